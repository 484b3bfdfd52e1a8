/*
 * Declares the playback event bound to the PLAYBACK_TIME entry of VstbEventListEnum.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

/**
 * Class representing Analytics Event: PLAYBACK_TIME
 */
public class PlaybackTimeEvent extends PlaybackBaseEvent {
	/**
	 * Constructor of {@link PlaybackTimeEvent}.
	 */
	public PlaybackTimeEvent() {
		// The id and name both come from this single enum constant, which keeps them paired.
		super(VstbEventListEnum.PLAYBACK_TIME.getEventId(),
				VstbEventListEnum.PLAYBACK_TIME.getEventName());
	}
}
