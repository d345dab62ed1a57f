package com.lorbelia.framework.app.rxlifecycle;

/**
 * Represents a lifecycle event of a fragment.
 */
public enum FragmentEvent {
    /**
     * Declared in lifecycle order. Subscribers match an event by equality, not by position.
     */
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
