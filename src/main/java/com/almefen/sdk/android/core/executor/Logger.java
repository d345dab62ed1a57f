package com.almefen.sdk.android.core.executor;

import android.util.Log;

/**
 * Debug log of the recorder and the recognizer.
 */
public final class Logger {
    private static final String TAG = "almefen";

    private Logger() {
    }

    public static void log(String event, String message) {
        Log.d(TAG, event + ": " + message);
    }
}
