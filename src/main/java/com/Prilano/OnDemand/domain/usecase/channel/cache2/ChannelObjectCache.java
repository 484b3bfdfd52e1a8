package com.Prilano.OnDemand.domain.usecase.channel.cache2;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

import java.util.List;

/**
 * Same shape as ChannelCache, but holds LinearChannel and keys entries by a channel id set alone.
 */
public interface ChannelObjectCache {
  List<LinearChannel> get();

  void deposit(ChannelObjectCacheKey key, List<LinearChannel> channels);

  void clear();

  List<LinearChannel> get(List<ChannelId> channelIds);

  LinearChannel get(ChannelId channelId);

  boolean isDirty(ChannelObjectCacheKey key);
}
