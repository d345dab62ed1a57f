package com.lorbelia.app.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorbelia.app.LoanApp;

/**
 * 本应用的版本与渠道
 */
public enum AppInfo {
    INSTANCE;

    private PackageInfo packageInfo() {
        Context context = LoanApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 版本名 */
    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** 版本号 */
    public int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    /** 清单中 WD_CHANNEL 给出的渠道 */
    public String getChannelId() {
        Context context = LoanApp.getContext();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String channel = appInfo.metaData.getString("WD_CHANNEL");
                return channel != null ? channel : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 查不到时没有渠道
        }
        return "";
    }
}
