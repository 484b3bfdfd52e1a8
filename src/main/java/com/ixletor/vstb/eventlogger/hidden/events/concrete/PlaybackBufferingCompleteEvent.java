/*
 * Playback buffering complete event tagged with its enum entry; it inherits the content and DRM
 * validation and the session stats handling.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public class PlaybackBufferingCompleteEvent extends PlaybackBaseEvent {

    public PlaybackBufferingCompleteEvent() {
        super(VstbEventListEnum.PLAYBACK_BUFFERING_COMPLETE.getEventId(), VstbEventListEnum.PLAYBACK_BUFFERING_COMPLETE.getEventName());
    }
}
