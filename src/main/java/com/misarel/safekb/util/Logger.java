package com.misarel.safekb.util;

import android.util.Log;

/**
 * 安全键盘日志
 */
public class Logger {
    private static final String TAG = "SafeKB";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, Throwable e) {
        Log.d(TAG, message, e);
    }
}
