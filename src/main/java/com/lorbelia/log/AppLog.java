package com.lorbelia.log;

/**
 * Static entry point for logging through a {@link LogAdapter}.
 */
public final class AppLog {

    /**
     * Starts as a DefaultLogAdapter, so the log methods work before any getLogger call.
     */
    private static LogAdapter delegate = new DefaultLogAdapter();

    private AppLog() {
    }

    /**
     * Returns the settings of a logger with the default tag.
     */
    public static LogSettings getLogger() {
        // Same as getTaggedLogger with the fixed tag "WDLoan".
        return getTaggedLogger("WDLoan");
    }

    /**
     * Replaces the adapter with a new one and returns its settings for the given tag.
     */
    public static LogSettings getTaggedLogger(String tag) {
        // Every call discards the previous adapter, so settings returned by an earlier call no
        // longer affect logging.
        delegate = new DefaultLogAdapter();
        return delegate.forTag(tag);
    }

    /**
     * Logs a message.
     *
     * @param format the format-string as log content.
     * @param args arguments refer by the format
     */
    public static void log(String format, Object... args) {
        delegate.log(format, args);
    }

    /**
     * Logs a message without a throwable.
     *
     * @param format the format-string as log content.
     * @param args arguments refer by the format
     */
    public static void logWithoutThrowable(String format, Object... args) {
        // Passes a null throwable.
        delegate.logThrowable(null, format, args);
    }

    /**
     * Logs a warning message.
     *
     * @param format the format-string as log content.
     * @param args arguments refer by the format
     */
    public static void logWarn(String format, Object... args) {
        delegate.logWarn(format, args);
    }

    /**
     * Logs an info message.
     *
     * @param format the format-string as log content.
     * @param args arguments refer by the format
     */
    public static void logInfo(String format, Object... args) {
        delegate.logInfo(format, args);
    }

    /**
     * Logs an error message.
     *
     * @param format the format-string as log content.
     * @param args arguments refer by the format
     */
    public static void logError(String format, Object... args) {
        delegate.logError(format, args);
    }
}
