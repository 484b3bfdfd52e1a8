package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AppStateBaseEvent;

/** The AppStateStartEvent class . */

public final class AppStateStartEvent extends AppStateBaseEvent {

    /**
     * Instantiates a new app state start event.
     */
    public AppStateStartEvent() {
        // Id and name both come from APP_START; keep them on one constant when editing.
        super(VstbEventListEnum.APP_START.getEventId(), VstbEventListEnum.APP_START.getEventName());
    }

}
