/*
 * Starts the customer-service SDK with app-wide options and a Fresco-backed image loader, and
 * relays unread message counts to a single static callback. Everything is static, so init takes
 * any context and uses its application context. logout ends the SDK session.
 */
package com.lorbelia.service;

import android.content.Context;

import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.lorbelia.loan.R;
import com.lorbelia.log.AppLog;

public class QiyuInitializer {

    public interface UnreadCountCallback {
        void onUnreadCountChange(int count);
    }

    private static UnreadCountCallback unreadCountCallback;

    /**
     * Forwards each count to unreadCountCallback only while that field is non-null; counts
     * arriving while it is null are dropped.
     */
    private static UnreadCountChangeListener unreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            if (unreadCountCallback != null)
                unreadCountCallback.onUnreadCountChange(count);
        }
    };

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        // A false return is only logged, and callers are not told that the SDK failed to start.
        boolean success = Unicorn.init(appContext, "YOUR_QIYU_APP_KEY",
                buildOptions(appContext),
                new FrescoImageLoader(appContext.getApplicationContext()));
        if (!success)
            AppLog.logError("init qiyu sdk error!");
    }

    private static YSFOptions buildOptions(Context context) {
        YSFOptions options = new YSFOptions();
        // Notification and power-saving settings use their default constructors; only the UI is
        // customized.
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.savePowerConfig = new SavePowerConfig();
        options.uiCustomization = buildUiCustomization(context);
        return options;
    }

    private static UICustomization buildUiCustomization(Context context) {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBackgroundColor = context.getResources().getColor(R.color.colorPrimary); // 设置顶部标题栏背景色
        // The style and orientation values are passed to the SDK as they stand.
        uiCustomization.titleBarStyle = 1;

        // 设定屏幕显示方向
        uiCustomization.screenOrientation = 0;
        return uiCustomization;
    }

    public static void logout() {
        Unicorn.logout();
    }
}
