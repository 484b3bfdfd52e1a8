/*
 * Download complete event: a download event tagged with the DWL_COMPLETE enum id and name, with
 * its inherited fields and validation unchanged.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DownloadBaseEvent;

public class DownloadCompleteEvent extends DownloadBaseEvent {

    public DownloadCompleteEvent() {
        super(VstbEventListEnum.DWL_COMPLETE.getEventId(), VstbEventListEnum.DWL_COMPLETE.getEventName());
    }
}
