package com.lorbelia.log;

import android.util.Log;

/**
 * {@link LogAdapter} that prints through the {@link LogPrinter} of its {@link LogSettings}.
 */
public class DefaultLogAdapter implements LogAdapter {

    private String tag = "WDLoan";
    private LogSettings settings = new LogSettings();

    @Override
    public LogSettings forTag(String tag) {
        this.tag = tag;
        return settings;
    }

    @Override
    public void log(String format, Object... args) {
        if (isEnabled()) {
            settings.getPrinter().debug(tag, buildMessage(null, format, args));
        }
    }

    @Override
    public void logThrowable(Throwable throwable, String format, Object... args) {
        if (isEnabled()) {
            settings.getPrinter().error(tag, buildMessage(throwable, format, args));
        }
    }

    @Override
    public void logError(String format, Object... args) {
        if (isEnabled()) {
            settings.getPrinter().error(tag, buildMessage(null, format, args));
        }
    }

    @Override
    public void logWarn(String format, Object... args) {
        if (isEnabled()) {
            settings.getPrinter().warn(tag, buildMessage(null, format, args));
        }
    }

    @Override
    public void logInfo(String format, Object... args) {
        if (isEnabled()) {
            settings.getPrinter().info(tag, buildMessage(null, format, args));
        }
    }

    private boolean isEnabled() {
        return settings.getLogLevel() != LogLevel.NONE;
    }

    /**
     * The formatted message, after the thread name when the settings ask for it, followed by the
     * throwable's stack trace.
     */
    private String buildMessage(Throwable throwable, String format, Object... args) {
        StringBuilder builder = new StringBuilder();
        if (settings.isShowThreadInfo()) {
            builder.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        builder.append(args == null || args.length == 0 ? format : String.format(format, args));
        if (throwable != null) {
            builder.append('\n').append(Log.getStackTraceString(throwable));
        }
        return builder.toString();
    }
}
