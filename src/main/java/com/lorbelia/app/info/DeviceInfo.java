package com.lorbelia.app.info;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lorbelia.app.LoanApp;
import com.lorbelia.framework.pref.PreferenceStore;

import java.io.File;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {
    private static String deviceUuid;

    /** 本机的唯一标识：首次生成后保存在偏好中 */
    public static synchronized String getDeviceUuid() {
        if (deviceUuid == null) {
            PreferenceStore store = new PreferenceStore(LoanApp.getContext(), "device_info", Context.MODE_PRIVATE);
            deviceUuid = store.getString("device_uuid", "");
            if (deviceUuid.isEmpty()) {
                deviceUuid = UUID.randomUUID().toString();
                store.putString("device_uuid", deviceUuid).commit();
            }
        }
        return deviceUuid;
    }

    /** 定位服务（GPS 或网络）是否打开 */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) LoanApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private static WifiInfo wifiInfo() {
        WifiManager manager = (WifiManager) LoanApp.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return manager != null ? manager.getConnectionInfo() : null;
    }

    public static String getMacAddress() {
        WifiInfo info = wifiInfo();
        return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
    }

    public static String getWifiSsid() {
        WifiInfo info = wifiInfo();
        return info != null && info.getSSID() != null ? info.getSSID() : "";
    }

    /** 系统中有 su 即视为已 root */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** 屏幕像素，宽x高 */
    public static String getScreenSize() {
        DisplayMetrics metrics = LoanApp.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
