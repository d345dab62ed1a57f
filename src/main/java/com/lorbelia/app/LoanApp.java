package com.lorbelia.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorbelia.CrashReportInit;
import com.lorbelia.analytics.SensorsAnalyticsInit;
import com.lorbelia.framework.app.BaseApp;
import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.log.AppLog;
import com.lorbelia.log.LogLevel;
import com.lorbelia.map.MapInitializer;
import com.lorbelia.mobile.keyboard.SafeKBInitializer;
import com.lorbelia.push.PushInitializer;
import com.lorbelia.service.QiyuInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用入口：设置日志级别，初始化图片加载、崩溃上报、统计、推送、地图、客服与安全键盘
 */
public class LoanApp extends BaseApp {
    private static LoanApp instance;

    /** 本次启动中埋点事件的序号 */
    private final AtomicInteger counter = new AtomicInteger();

    public static LoanApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // 可调试的包打印日志，正式包不打印
        AppLog.getLogger().setLogLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? LogLevel.FULL : LogLevel.NONE);
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 每次启动生成新的埋点主 id，崩溃上报以它作用户 id
        BasePointApi.initialize();
        CrashReportInit.setup(this, BasePointApi.getMainId());
        SensorsAnalyticsInit.initSensors(this);
        new PushInitializer().init(this);
        MapInitializer.initialize(this);
        QiyuInitializer.init(this);
        SafeKBInitializer.init();

        registerActivityLifecycleCallbacks(new AppLifecycleGuard());
    }

    /** 下一个埋点序号 */
    public int incrementCounter() {
        return counter.incrementAndGet();
    }
}
