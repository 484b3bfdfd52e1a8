/*
 * Download manual-delete event: a download event tagged with the DWL_MAN_DELETE enum id and name,
 * with its inherited fields unchanged.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DownloadBaseEvent;

public class DownloadManualDeleteEvent extends DownloadBaseEvent {

    public DownloadManualDeleteEvent() {
        super(VstbEventListEnum.DWL_MAN_DELETE.getEventId(), VstbEventListEnum.DWL_MAN_DELETE.getEventName());
    }
}
