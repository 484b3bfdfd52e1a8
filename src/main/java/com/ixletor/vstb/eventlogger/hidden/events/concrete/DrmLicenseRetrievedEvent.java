/*
 * DRM license retrieved event: a plain DRM event tagged with the DRM_LICENSE_RETRIEVED enum id and
 * name, adding no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DrmBaseEvent;

public final class DrmLicenseRetrievedEvent extends DrmBaseEvent {

    public DrmLicenseRetrievedEvent() {
        super(VstbEventListEnum.DRM_LICENSE_RETRIEVED.getEventId(), VstbEventListEnum.DRM_LICENSE_RETRIEVED.getEventName());
    }
}
