/*
 * Marks playback data as live and adds no members to PlaybackData.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface LivePlaybackData extends PlaybackData
{

}
