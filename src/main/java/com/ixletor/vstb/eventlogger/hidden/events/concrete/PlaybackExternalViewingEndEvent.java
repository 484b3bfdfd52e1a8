/*
 * External viewing end event tagged with its enum entry; as a playback event it inherits the
 * content and DRM validation and the session stats.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public class PlaybackExternalViewingEndEvent extends PlaybackBaseEvent {

    public PlaybackExternalViewingEndEvent() {
        super(VstbEventListEnum.EXTERNAL_VIEWING_END.getEventId(), VstbEventListEnum.EXTERNAL_VIEWING_END.getEventName());
    }
}
