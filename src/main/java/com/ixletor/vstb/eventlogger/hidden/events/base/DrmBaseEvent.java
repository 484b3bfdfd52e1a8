package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;

/**
 * Base Event for DRM events<br> Extends all properties from VstbBaseEvent
 */
public class DrmBaseEvent extends VstbBaseEvent {

    /**
     * Uses the two-argument VstbBaseEvent constructor and adds no fields.
     */
    public DrmBaseEvent(int eventId, String eventName) {
        super(eventId, eventName);
    }
}
