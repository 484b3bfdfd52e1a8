package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AppStateBaseEvent;

/** The AppStateBackgroundEvent class . */

public final class AppStateBackgroundEvent extends AppStateBaseEvent {

    /**
     * Instantiates a new app state background event.
     */
    public AppStateBackgroundEvent() {
        // Uses the two-argument base constructor; only the foreground event passes the extra true
        // flag.
        super(VstbEventListEnum.APP_BACKGROUND.getEventId(), VstbEventListEnum.APP_BACKGROUND.getEventName());
    }

}
