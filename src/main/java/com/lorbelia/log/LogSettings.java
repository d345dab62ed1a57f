package com.lorbelia.log;

/**
 * Log settings.
 */
public final class LogSettings {

    /**
     * Only the log level has a setter; the other defaults hold for every instance.
     */
    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;
    private LogPrinter printer;
    /**
     * With NONE as the default, nothing is printed unless the level is changed elsewhere.
     */
    private LogLevel logLevel = LogLevel.NONE;

    /**
     * Gets the method count. The default method count is <b>2</b>.
     *
     * @return The method count
     */
    public int getMethodCount() {
        return methodCount;
    }

    /**
     * Whether the thread info is shown. The default value is <b>true</b>.
     *
     * @return true if the thread info is shown
     */
    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    /**
     * Gets the {@link LogLevel} of current logger. By default {@link LogLevel#NONE} is used.
     *
     * @return The log level
     */
    public LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Sets the {@link LogLevel}: {@link LogLevel#NONE} prints nothing.
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Gets the method offset. The default offset is <b>0</b>.
     *
     * @return The method offset
     */
    public int getMethodOffset() {
        return methodOffset;
    }

    /**
     * Gets the current {@link LogPrinter}. By default {@link AndroidLogPrinter}
     * is used.
     *
     * @return The current {@link LogPrinter}
     */
    public LogPrinter getPrinter() {
        // Created on first call and reused afterwards.
        if (printer == null) {
            printer = new AndroidLogPrinter();
        }
        return printer;
    }

}
