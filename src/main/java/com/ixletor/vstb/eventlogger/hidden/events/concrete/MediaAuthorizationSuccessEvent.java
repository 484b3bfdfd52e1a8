/*
 * Media authorization success event: a DRM event tagged with the MEDIA_AUTH_SUCCESS enum id and
 * name.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DrmBaseEvent;

/**
 * MediaAuthorizationSuccess extends all parameters from {@link DrmBaseEvent}
 */
public final class MediaAuthorizationSuccessEvent extends DrmBaseEvent {

    public MediaAuthorizationSuccessEvent() {
        super(VstbEventListEnum.MEDIA_AUTH_SUCCESS.getEventId(), VstbEventListEnum.MEDIA_AUTH_SUCCESS.getEventName());
    }

    @Override
    public final boolean validateRequiredData() {
        // Adds no conditions of its own, so the result is exactly the inherited check.
        return super.validateRequiredData();
    }
}
