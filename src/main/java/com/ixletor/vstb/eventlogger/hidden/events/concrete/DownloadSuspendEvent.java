/*
 * Download suspend event: a download event tagged with the DWL_SUSPEND enum id and name, with its
 * inherited fields and validation unchanged.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DownloadBaseEvent;

public class DownloadSuspendEvent extends DownloadBaseEvent {

    public DownloadSuspendEvent() {
        super(VstbEventListEnum.DWL_SUSPEND.getEventId(), VstbEventListEnum.DWL_SUSPEND.getEventName());
    }
}
