/*
 * Declares the playback event tied to the PLAYBACK_SETTINGS_UPDATE entry of VstbEventListEnum.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

/**
 * Class representing Analytics Event: PLAYBACK_SETTINGS_UPDATE
 */
public class PlaybackSettingsUpdateEvent extends PlaybackBaseEvent {
	/**
	 * Constructor of {@link PlaybackSettingsUpdateEvent}.
	 */
	public PlaybackSettingsUpdateEvent() {
		// The id and the name are both read from one enum constant, so they cannot drift apart.
		super(VstbEventListEnum.PLAYBACK_SETTINGS_UPDATE.getEventId(),
				VstbEventListEnum.PLAYBACK_SETTINGS_UPDATE.getEventName());
	}
}
