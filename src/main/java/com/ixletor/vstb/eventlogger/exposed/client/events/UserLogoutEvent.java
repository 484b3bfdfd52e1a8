package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.UserAuthActionBaseEvent;

/** The UserLogoutEvent class represents the user logout event */

public class UserLogoutEvent extends UserAuthActionBaseEvent {

    /**
     * Instantiates a new user logout event.
     */
    public UserLogoutEvent() {
        // Id and name are read from USER_LOGOUT together, so the pair stays consistent.
        super(VstbEventListEnum.USER_LOGOUT.getEventId(), VstbEventListEnum.USER_LOGOUT.getEventName());
    }

}
