package com.lorbelia.app;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * Robolectric's test stand-in for LoanApp (found by its name), which then starts LoanApp itself.
 * Robolectric leaves the application's native library folder empty, which Fresco's SoLoader reads,
 * and creates a new application for every test in one process, where LeakCanary installs once.
 * The crash reporter's handler ends the process on an uncaught exception, as on a phone; here the
 * process is the test run, so the test host's own handler is put back after the start.
 */
public class TestLoanApp extends LoanApp {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        LeakCanaryInternals.installedRefWatcher = null;
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(host);
    }
}
