/*
 * Playback seek start event tagged with its enum entry; it inherits the content and DRM validation
 * and the session stats handling.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public class PlaybackSeekStartEvent extends PlaybackBaseEvent {

    public PlaybackSeekStartEvent() {
        super(VstbEventListEnum.PLAYBACK_SEEK_START.getEventId(), VstbEventListEnum.PLAYBACK_SEEK_START.getEventName());
    }
}
