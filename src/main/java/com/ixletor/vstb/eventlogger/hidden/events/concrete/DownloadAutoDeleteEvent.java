/*
 * Download auto-delete event: a download event tagged with the DWL_AUTO_DELETE enum id and name,
 * with its inherited fields unchanged.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DownloadBaseEvent;

public class DownloadAutoDeleteEvent extends DownloadBaseEvent {

    public DownloadAutoDeleteEvent() {
        super(VstbEventListEnum.DWL_AUTO_DELETE.getEventId(), VstbEventListEnum.DWL_AUTO_DELETE.getEventName());
    }
}
