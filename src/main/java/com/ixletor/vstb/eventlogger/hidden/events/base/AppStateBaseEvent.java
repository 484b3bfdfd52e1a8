package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;

/**
 * Base Event for App state events.<br> Extends all properties from VstbBaseEvent
 */
public class AppStateBaseEvent extends VstbBaseEvent {

    /**
     * Passes false for collectPlayerInfo; use the three-argument constructor when it must be true.
     */
    public AppStateBaseEvent(int eventId, String eventName) {
        this(eventId, eventName, false);
    }

    public AppStateBaseEvent(int eventId, String eventName, boolean collectPlayerInfo) {
        super(eventId, eventName, collectPlayerInfo);
    }
}
