/*
 * Logging contract used across the SDK: each method takes a tag and a message and returns an int
 * result.
 */
package com.galtador.chatsdk.logging;

public interface Logger {
    int debug(String tag, String msg);

    int info(String tag, String msg);

    int warn(String tag, String msg);

    int error(String tag, String msg);

    int d(String tag, String msg);

    int log(String tag, String msg);

    int logError(String tag, String msg);
}
