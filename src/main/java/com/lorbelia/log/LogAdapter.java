package com.lorbelia.log;

/**
 * Abstraction for {@link DefaultLogAdapter} and other classes that log
 * formatted messages.
 */
public interface LogAdapter {

    /**
     * Returns the log settings for the given tag.
     *
     * @param tag the log tag
     * @return the log settings
     */
    LogSettings forTag(String tag);

    /**
     * Logs a message.
     *
     * @param format the format string
     * @param args arguments for the format string
     */
    void log(String format, Object... args);

    /**
     * Logs a message with an exception.
     *
     * @param throwable the exception instance
     * @param format the format string
     * @param args arguments for the format string
     */
    void logThrowable(Throwable throwable, String format, Object... args);

    /**
     * Logs an error message.
     *
     * @param format the format string
     * @param args arguments for the format string
     */
    void logError(String format, Object... args);

    /**
     * Logs a warning message.
     *
     * @param format the format string
     * @param args arguments for the format string
     */
    void logWarn(String format, Object... args);

    /**
     * Logs an information message.
     *
     * @param format the format string
     * @param args arguments for the format string
     */
    void logInfo(String format, Object... args);

}
