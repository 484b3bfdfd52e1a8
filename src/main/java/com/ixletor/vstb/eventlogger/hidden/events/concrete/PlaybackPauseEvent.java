/*
 * Playback pause event tagged with the PLAYBACK_PAUSE enum entry; it inherits the content and DRM
 * validation and the session stats handling.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public class PlaybackPauseEvent extends PlaybackBaseEvent {

    public PlaybackPauseEvent() {
        super(VstbEventListEnum.PLAYBACK_PAUSE.getEventId(), VstbEventListEnum.PLAYBACK_PAUSE.getEventName());
    }
}
