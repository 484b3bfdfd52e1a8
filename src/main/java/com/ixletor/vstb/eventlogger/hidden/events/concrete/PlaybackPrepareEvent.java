/*
 * Playback prepare event tagged with the PLAYBACK_PREPARE enum entry; it inherits the content and
 * DRM validation and the session stats handling.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public class PlaybackPrepareEvent extends PlaybackBaseEvent {

    public PlaybackPrepareEvent() {
        super(VstbEventListEnum.PLAYBACK_PREPARE.getEventId(), VstbEventListEnum.PLAYBACK_PREPARE.getEventName());
    }
}
