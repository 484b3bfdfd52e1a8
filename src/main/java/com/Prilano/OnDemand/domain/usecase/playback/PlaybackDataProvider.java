/*
 * Supplies the PlaybackData for a playback, with no parameter to select it.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

public interface PlaybackDataProvider {
	PlaybackData getPlaybackData();
}
