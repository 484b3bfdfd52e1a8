/*
 * Ad playback progress event built from the matching enum entry; unlike the ad break events, it
 * fails validation when no advertising parameter is set.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AdvertisingBaseEvent;

/**
 * AdPlaybackProgress event extends all parameters from {@link AdvertisingBaseEvent}
 */
public final class AdPlaybackProgressEvent extends AdvertisingBaseEvent {

    public AdPlaybackProgressEvent() {
        super(VstbEventListEnum.AD_PLAYBACK_PROGRESS.getEventId(), VstbEventListEnum.AD_PLAYBACK_PROGRESS.getEventName());
    }

    @Override
    public final boolean validateRequiredData() {
        // The parent checks run first, then advertising must be non-null.
        return super.validateRequiredData() && super.getAdvertising() != null;
    }
}
