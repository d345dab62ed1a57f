package com.galtador.chatsdk;

// TEMP until LoanApp starts under Robolectric: Fresco's SoLoader needs a native library folder, and
// LeakCanary installs once per class loader while Robolectric makes a new application per test.
public class TempApp extends com.lorbelia.app.LoanApp {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        com.squareup.leakcanary.internal.LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
