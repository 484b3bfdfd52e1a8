/*
 * Playback seek complete event tagged with its enum entry; it inherits the content and DRM
 * validation and the session stats handling.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public class PlaybackSeekCompleteEvent extends PlaybackBaseEvent {

    public PlaybackSeekCompleteEvent() {
        super(VstbEventListEnum.PLAYBACK_SEEK_COMPLETE.getEventId(), VstbEventListEnum.PLAYBACK_SEEK_COMPLETE.getEventName());
    }
}
