package com.lorbelia.framework.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lorbelia.framework.util.encrypt.EncryptUtils;

/**
 * 应用资源管理：持有应用Context，生成设备指纹id
 */
public class ResourceManager {

    private static Context appContext;
    private static String deviceUuid;
    private static String fingerPrintDeviceId;

    /**
     * 应用启动时调用，保存应用Context
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 保存设备uuid，设备指纹id随之重新生成
     */
    public static void init(Context context, String uuid) {
        init(context);
        deviceUuid = uuid;
        fingerPrintDeviceId = null;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 设备指纹id：设备uuid、ANDROID_ID与系统指纹的摘要
     */
    public static String getFingerPrintDeviceId(Context context) {
        if (fingerPrintDeviceId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            fingerPrintDeviceId = EncryptUtils.encrypt(deviceUuid + "|" + androidId + "|" + Build.FINGERPRINT);
        }
        return fingerPrintDeviceId;
    }
}
