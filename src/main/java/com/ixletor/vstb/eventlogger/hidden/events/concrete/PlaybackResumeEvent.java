/*
 * Playback resume event tagged with the PLAYBACK_RESUME enum entry; it inherits the content and
 * DRM validation and the session stats handling.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public class PlaybackResumeEvent extends PlaybackBaseEvent {

    public PlaybackResumeEvent() {
        super(VstbEventListEnum.PLAYBACK_RESUME.getEventId(), VstbEventListEnum.PLAYBACK_RESUME.getEventName());
    }
}
