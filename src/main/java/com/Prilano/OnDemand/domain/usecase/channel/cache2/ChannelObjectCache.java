package com.Prilano.OnDemand.domain.usecase.channel.cache2;

import com.Prilano.OnDemand.domain.data.channel.details.ChannelDetails;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

import java.util.List;

/**
 * Same shape as ChannelCache, but holds ChannelDetails and keys entries by a channel id set alone.
 */
public interface ChannelObjectCache {
  List<ChannelDetails> get();

  void deposit(ChannelObjectCacheKey key, List<ChannelDetails> channels);

  void clear();

  List<ChannelDetails> get(List<ChannelId> channelIds);

  ChannelDetails get(ChannelId channelId);

  boolean isDirty(ChannelObjectCacheKey key);
}
