/*
 * Base for user action events; adds nothing beyond a constructor that forwards id and name.
 */
package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;

public class UserActionBaseEvent extends VstbBaseEvent {

    public UserActionBaseEvent(int eventId, String eventName) {
        super(eventId, eventName);
    }
}
