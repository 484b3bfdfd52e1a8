/*
 * Download start event: a download event tagged with the DWL_START enum id and name, with its
 * inherited fields and validation unchanged.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DownloadBaseEvent;

public class DownloadStartEvent extends DownloadBaseEvent {

    public DownloadStartEvent() {
        super(VstbEventListEnum.DWL_START.getEventId(), VstbEventListEnum.DWL_START.getEventName());
    }
}
