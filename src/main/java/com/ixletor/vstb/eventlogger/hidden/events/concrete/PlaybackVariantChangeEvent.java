/*
 * Declares the playback event bound to the PLAYBACK_VARIANT_CHANGE entry of VstbEventListEnum.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

/**
 * Class representing Analytics Event: PLAYBACK_VARIANT_CHANGE
 */
public class PlaybackVariantChangeEvent extends PlaybackBaseEvent {
	/**
	 * Constructor of {@link PlaybackVariantChangeEvent}.
	 */
	public PlaybackVariantChangeEvent() {
		// The constructor takes no arguments, so the id and name it passes up are fixed by that
		// single enum constant.
		super(VstbEventListEnum.PLAYBACK_VARIANT_CHANGE.getEventId(),
				VstbEventListEnum.PLAYBACK_VARIANT_CHANGE.getEventName());
	}
}
