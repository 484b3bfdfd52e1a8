/*
 * Declares the playback event tied to the PLAYBACK_START entry of VstbEventListEnum.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

/**
 * Class representing Analytics Event: PLAYBACK_START
 */
public class PlaybackStartEvent extends PlaybackBaseEvent {
	/**
	 * Constructor of {@link PlaybackStartEvent}.
	 */
	public PlaybackStartEvent() {
		// Passes that entry's id and name to the base constructor; no other arguments are taken.
		super(VstbEventListEnum.PLAYBACK_START.getEventId(),
				VstbEventListEnum.PLAYBACK_START.getEventName());
	}
}
