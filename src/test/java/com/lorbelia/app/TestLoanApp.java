package com.lorbelia.app;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * Robolectric's test stand-in for LoanApp (found by its name), which then starts LoanApp itself.
 * Robolectric leaves the application's native library folder empty, which Fresco's SoLoader reads; SoLoader
 * then finds the stand-in of Fresco's libimagepipeline in target/native, the LD_LIBRARY_PATH of the test run.
 * LeakCanary would dump the test run's heap when a finished screen lingers, so the test host reads as
 * its analyzer process, where the app skips installing it. The crash reporter's handler ends the
 * process on an uncaught exception, as on a phone; here the process is the test run, so the test
 * host's own handler is put back after the start.
 */
public class TestLoanApp extends LoanApp {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        LeakCanaryInternals.isInAnalyzerProcess = Boolean.TRUE;
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(host);
    }
}
