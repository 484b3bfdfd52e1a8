package com.ixletor.vstb.eventlogger.hidden.events.property;

/**
 * Base event properties
 */
public interface BaseEventProperties {
    /**
     * Event name
     */
    String getEventName();

    /**
     * Schema version
     */
    int getSchemaVersion();

    /**
     * Fixed Event id
     */
    int getEventId();
}
