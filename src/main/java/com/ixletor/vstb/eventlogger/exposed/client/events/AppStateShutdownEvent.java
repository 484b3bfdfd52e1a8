package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AppStateBaseEvent;

/** The AppStateShutdownEvent class . */

public final class AppStateShutdownEvent extends AppStateBaseEvent {

    /**
     * Instantiates a new app state shutdown event.
     */
    public AppStateShutdownEvent() {
        // Id and name come from the same APP_SHUTDOWN constant, so the two always stay paired.
        super(VstbEventListEnum.APP_SHUTDOWN.getEventId(), VstbEventListEnum.APP_SHUTDOWN.getEventName());
    }

}
