package com.lorbelia.app;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * Robolectric's test stand-in for LoanApp (found by its name), which then starts LoanApp itself.
 * Robolectric leaves the application's native library folder empty, which Fresco's SoLoader reads,
 * and creates a new application for every test in one process, where LeakCanary installs once.
 */
public class TestLoanApp extends LoanApp {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
