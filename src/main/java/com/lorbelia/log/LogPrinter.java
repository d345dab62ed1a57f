package com.lorbelia.log;

/**
 * Prints log messages.
 */
public interface LogPrinter {

    /**
     * Logs a message at the debug level.
     *
     * @param tag the log tag
     * @param message the content of the log
     */
    void debug(String tag, String message);

    /**
     * Logs a message at the error level.
     *
     * @param tag the log tag
     * @param message the content of the log
     */
    void error(String tag, String message);

    /**
     * Logs a message at the warning level.
     *
     * @param tag the log tag
     * @param message the content of the log
     */
    void warn(String tag, String message);

    /**
     * Logs a message at the info level.
     *
     * @param tag the log tag
     * @param message the content of the log
     */
    void info(String tag, String message);

    /**
     * Logs a message at the verbose level.
     *
     * @param tag the log tag
     * @param message the content of the log
     */
    void verbose(String tag, String message);

    /**
     * Logs a message at the What a Terrible Failure level.
     *
     * @param tag the log tag
     * @param message the content of the log
     */
    void fatal(String tag, String message);

}
