/*
 * Contract for a store of live channels that is filled per ChannelCacheKey, read whole or by
 * channel id, cleared, and asked whether a key is dirty.
 */
package com.Prilano.OnDemand.domain.usecase.channel.cache;

import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

import java.util.List;

public interface ChannelCache {
  List<LiveChannel> get();

  void deposit(ChannelCacheKey key, List<LiveChannel> channels);

  void clear();

  List<LiveChannel> get(List<ChannelId> channelIds);

  LiveChannel get(ChannelId channelId);

  boolean isDirty(ChannelCacheKey key);
}
