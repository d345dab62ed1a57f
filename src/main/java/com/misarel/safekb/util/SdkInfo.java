/*
 * Loads key/value properties from a classpath resource on a background thread started when the
 * class is first initialized, and serves lookups with a default. If the resource is missing or
 * fails to load, the table is cleared so every lookup returns its default.
 */
package com.misarel.safekb.util;

import android.util.Log;

public class SdkInfo {
    private static final java.util.Properties properties = new java.util.Properties();

    static {
        // 在后台线程加载配置文件
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                initialize();
            }
        };
        thread.start();
    }

    static void initialize() {
        loadProperties();
    }

    private static void loadProperties() {
        try {
            java.io.InputStream in = SdkInfo.class.getResourceAsStream("/com/misarel/safekb/base/sdk.properties");
            if (in == null) {
                throw new Exception("Cann't open: [" + "/com/misarel/safekb/base/sdk.properties" + "]");
            }
            properties.load(in);
            in.close();
        } catch (Exception e) {
            Log.e("Project", "Project initialize, Error.", e);
            properties.clear();
        }
        Log.i("Project", "Project.initialize(), Properties=" + properties);
        Log.i("Project", "SDK_VERSION=" + getProperty("SDK_VERSION", "SDK-Version-Unknown"));
    }

    /**
     * 获得属性值（来源于配置文件/com/misarel/safekb/base/sdk.properties）
     */
    public static String getProperty(String key, String defVal) {
        // Lookups made before the background load has filled the table also get defVal.
        return properties.getProperty(key, defVal);
    }
}
