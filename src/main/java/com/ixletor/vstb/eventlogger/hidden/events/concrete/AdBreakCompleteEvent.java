/*
 * Ad break complete event: its id and name come from the event enum, and it keeps the inherited
 * validation, so advertising may stay null.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AdvertisingBaseEvent;

/**
 * AdBreakComplete event extends all parameters from {@link AdvertisingBaseEvent}
 */
public class AdBreakCompleteEvent extends AdvertisingBaseEvent {

    public AdBreakCompleteEvent() {
        super(VstbEventListEnum.AD_BREAK_COMPLETE.getEventId(), VstbEventListEnum.AD_BREAK_COMPLETE.getEventName());
    }
}
