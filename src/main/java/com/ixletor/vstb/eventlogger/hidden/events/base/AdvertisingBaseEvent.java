package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.ixletor.vstb.eventlogger.hidden.events.model.AdvertisingParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.AdvertisingEventProperties;

/**
 * Base Event for Advertising Events.<br> Extends properties from {@link com.ixletor.vstb.eventlogger.hidden.events.base.DrmBaseEvent +
 * DrmBaseEvent}<br> and manages the properties for {@link com.ixletor.vstb.eventlogger.hidden.events.model.AdvertisingParam + AdvertisingParam}
 */
public class AdvertisingBaseEvent extends DrmBaseEvent implements AdvertisingEventProperties {

    /**
     * Starts null and is never defaulted here, unlike the download and playback params.
     * getAdvertising returns null until set, which the ad playback events reject in
     * validateRequiredData.
     */
    private AdvertisingParam advertising;

    public AdvertisingBaseEvent(int eventId, String eventName) {
        super(eventId, eventName);
    }

    @Override
    public AdvertisingParam getAdvertising() {
        return advertising;
    }

    @Override
    public void setAdvertising(AdvertisingParam advertising) {
        this.advertising = advertising;
    }
}
