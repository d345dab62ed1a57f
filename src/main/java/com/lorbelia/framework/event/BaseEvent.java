package com.lorbelia.framework.event;

/**
 * Base type of the events received through the event bus.
 */
public class BaseEvent {
}
