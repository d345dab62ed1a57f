/*
 * Application base that installs MultiDex before anything else loads, then in onCreate sets up
 * LeakCanary and the shared resource, logging and download components.
 */
package com.lorbelia.framework.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.squareup.leakcanary.LeakCanary;
import com.lorbelia.download.DownloadManager;
import com.lorbelia.framework.utils.ResourceManager;
import com.lorbelia.log.AppLog;

public class BaseApp extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initLeakCanary();
        initComponents();
    }

    /**
     * Overridable hook; a subclass that overrides it without calling super skips the resource,
     * logger and download setup.
     */
    protected void initComponents() {
        ResourceManager.init(getApplicationContext());
        // The returned logger is not used here.
        AppLog.getLogger();

        DownloadManager.init(this);
    }

    private void initLeakCanary() {
        // LeakCanary runs its heap analysis in a separate process, and the app must not install it
        // there.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
    }
}
