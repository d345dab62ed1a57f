package com.lorbelia.framework.app.rxlifecycle;

/**
 * Represents a lifecycle event of an {@link android.app.Activity}.
 */
public enum ActivityEvent {
    /**
     * Declared in lifecycle order. bindUntilEvent matches one event by equality, not by order.
     */
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
