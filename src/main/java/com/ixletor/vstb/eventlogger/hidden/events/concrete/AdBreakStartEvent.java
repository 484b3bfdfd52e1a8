/*
 * Ad break start event: its id and name come from the event enum, and it keeps the inherited
 * validation, so advertising may stay null.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AdvertisingBaseEvent;

/**
 * AdBreakStart event extends all parameters from {@link AdvertisingBaseEvent}
 */
public class AdBreakStartEvent extends AdvertisingBaseEvent {

    public AdBreakStartEvent() {
        super(VstbEventListEnum.AD_BREAK_START.getEventId(), VstbEventListEnum.AD_BREAK_START.getEventName());
    }
}
