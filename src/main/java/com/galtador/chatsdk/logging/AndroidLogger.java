/*
 * Implements Logger by passing every call straight to android.util.Log and returning its result.
 * debug, d and log all go to Log.d, and error and logError both go to Log.e, so each pair writes
 * at the same level.
 */
package com.galtador.chatsdk.logging;

import android.util.Log;

public class AndroidLogger implements Logger {
    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int log(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int logError(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
