/*
 * Holds the logger shared across the SDK, an AndroidLogger created when the class loads; getLogger
 * and getInstance both return that same object.
 */
package com.galtador.chatsdk.logging;

/***
 * 默认：安卓Logger
 */
public final class LoggerHolder {
    private static Logger logger = new AndroidLogger();

    public static Logger getLogger() {
        return logger;
    }

    public static Logger getInstance() {
        return logger;
    }
}
