package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AppStateBaseEvent;

/** The AppStateForegroundEvent class . */

public final class AppStateForegroundEvent extends AppStateBaseEvent {

    /**
     * Instantiates a new app state foreground event.
     */
    public AppStateForegroundEvent() {
        // The trailing true is passed by this app-state event alone; the other three use the
        // two-argument constructor.
        super(VstbEventListEnum.APP_FOREGROUND.getEventId(), VstbEventListEnum.APP_FOREGROUND.getEventName(), true);
    }

}
