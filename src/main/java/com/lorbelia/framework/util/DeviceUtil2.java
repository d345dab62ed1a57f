/*
 * Reads the device's Wi‑Fi IPv4 address from the DHCP info, and detects root by looking for an su
 * binary in a fixed set of directories. The root answer is kept in a static flag, so later calls
 * skip the file checks.
 */
package com.lorbelia.framework.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.io.File;

public class DeviceUtil2 {
    /**
     * 获取移动设备的局域网上的ip地址
     */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // The address is the int DhcpInfo.ipAddress, which Formatter.formatIpAddress renders as
        // dotted-decimal text.
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        wifiManager.getConnectionInfo();
        String ipAddress = Formatter.formatIpAddress(dhcpInfo.ipAddress);
        return ipAddress;
    }

    /**
     * -1 means not yet checked, 1 means rooted and 0 means not rooted. An exception while probing
     * is also cached as 0.
     */
    private static int rootStatus = -1;

    /**
     * 判断当前设备是否root
     */
    public static boolean  isRooted()
    {
        if (rootStatus == 1)
        {
            return true;
        }
        else if (rootStatus == 0)
        {
            return false;
        }

        // Each directory is probed for a file named su, and the first hit caches 1.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try
        {
            for (String path : paths) {
                File file = new File(path + "su");
                if (file != null && file.exists())
                {
                    rootStatus = 1;
                    return true;
                }
            }
            rootStatus = 0;
            return false;
        }
        catch (Exception e)
        {
            rootStatus = 0;
            return false;
        }
    }
}
