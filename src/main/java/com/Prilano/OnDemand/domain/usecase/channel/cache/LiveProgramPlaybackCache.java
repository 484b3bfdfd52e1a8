/*
 * Contract for caching live program playback per channel: deposit stores items under one channel
 * id, and get reads several channels within a window of epoch milliseconds.
 */
package com.Prilano.OnDemand.domain.usecase.channel.cache;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;

import java.util.List;

public interface LiveProgramPlaybackCache {

  List<LiveProgramPlayback> get(List<ChannelId> channelIds, long startEpochMillis, long endEpochMillis);

  void deposit(ChannelId channelId, LiveProgramPlayback items);

  void clear();
}
