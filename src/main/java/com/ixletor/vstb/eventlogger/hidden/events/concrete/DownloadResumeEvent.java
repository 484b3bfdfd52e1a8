/*
 * Download resume event: a download event tagged with the DWL_RESUME enum id and name, with its
 * inherited fields and validation unchanged.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DownloadBaseEvent;

public class DownloadResumeEvent extends DownloadBaseEvent {

    public DownloadResumeEvent() {
        super(VstbEventListEnum.DWL_RESUME.getEventId(), VstbEventListEnum.DWL_RESUME.getEventName());
    }
}
