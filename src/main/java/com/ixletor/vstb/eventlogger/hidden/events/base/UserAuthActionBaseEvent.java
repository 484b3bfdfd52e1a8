/*
 * Groups authentication actions under user actions, with no fields or checks of its own.
 */
package com.ixletor.vstb.eventlogger.hidden.events.base;

public class UserAuthActionBaseEvent extends UserActionBaseEvent {

    public UserAuthActionBaseEvent(int eventId, String eventName) {
        super(eventId, eventName);
    }
}
