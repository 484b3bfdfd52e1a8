/*
 * Declares the final app-state event bound to the VSTB_LIB_START entry of VstbEventListEnum.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AppStateBaseEvent;

/**
 * Class representing Analytics Event: VSTB_LIB_START.
 */
public final class VstbLibraryStartEvent extends AppStateBaseEvent {

    /**
     * Constructor of {@link VstbLibraryStartEvent}.
     */
    public VstbLibraryStartEvent() {
        // The id and name both come from that one enum constant.
        super(VstbEventListEnum.VSTB_LIB_START.getEventId(),
                VstbEventListEnum.VSTB_LIB_START.getEventName());
    }
}
