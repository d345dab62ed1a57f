/*
 * Starts crash reporting through Bugly: it builds a user strategy from the application context
 * with a 20-second report delay, sets the reporting channel from the manifest meta-data key
 * WD_CHANNEL when that data is present, then initializes the reporter and tags reports with the
 * given user id.
 */
package com.lorbelia;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashReportInit {

    public static void setup(Context context, String mainId) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
        // 延迟 20 秒上报
        strategy.setAppReportDelay(20000L);
        try {
            String channelId;
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // getString returns null when the key is absent, and that null is still passed
                    // to setAppChannel.
                    channelId = appInfo.metaData.getString("WD_CHANNEL");
                    strategy.setAppChannel(channelId);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        // The user id is set only after initCrashReport has run.
        CrashReport.setUserId(mainId);
    }
}
