/*
 * Download pause event: a download event tagged with the DWL_PAUSE enum id and name, with its
 * inherited fields and validation unchanged.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DownloadBaseEvent;

public class DownloadPauseEvent extends DownloadBaseEvent {

    public DownloadPauseEvent() {
        super(VstbEventListEnum.DWL_PAUSE.getEventId(), VstbEventListEnum.DWL_PAUSE.getEventName());
    }
}
