/*
 * Playback data that can also report whether it is playable.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface VODPlaybackData extends PlaybackData {

    boolean isPlayable();
}
