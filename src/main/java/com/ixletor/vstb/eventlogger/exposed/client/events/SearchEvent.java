package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;

/** The SearchEvent class represents the search event */

public final class SearchEvent extends VstbBaseEvent {

    /**
     * Instantiates a new search event.
     */
    public SearchEvent() {
        // Id and name come from the single SEARCH constant, keeping them in step.
        super(VstbEventListEnum.SEARCH.getEventId(), VstbEventListEnum.SEARCH.getEventName());
    }

}
