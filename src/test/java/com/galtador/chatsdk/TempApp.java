package com.galtador.chatsdk;

// TEMP until LoanApp starts under Robolectric
public class TempApp extends com.lorbelia.app.LoanApp {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
