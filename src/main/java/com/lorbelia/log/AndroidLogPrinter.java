/*
 * Forwards each LogPrinter level to the matching android.util.Log call, with tag and message
 * unchanged.
 */
package com.lorbelia.log;

import android.util.Log;

/**
 * Implementation of {@link LogPrinter} that logs to Android console.
 */
public class AndroidLogPrinter implements LogPrinter {

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void fatal(String tag, String message) {
        // Log.wtf reports a condition that should never happen; depending on system settings it
        // may end the process.
        Log.wtf(tag, message);
    }

}
