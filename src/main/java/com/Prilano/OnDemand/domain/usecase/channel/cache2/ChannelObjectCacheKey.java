/*
 * Key for a channel object cache entry, identified only by its set of channel id strings. Equality
 * and hashing both use that set, and a null set equals only another null set and hashes to 0.
 */
package com.Prilano.OnDemand.domain.usecase.channel.cache2;

import java.util.Set;

public final class ChannelObjectCacheKey {
  private Set<String> channelIds;

  public ChannelObjectCacheKey(Set<String> channelIds) {
    this.channelIds = channelIds;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    ChannelObjectCacheKey that = (ChannelObjectCacheKey) obj;

    if (channelIds != null
        ? !channelIds.equals(that.channelIds)
        : that.channelIds != null) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    return channelIds != null ? channelIds.hashCode() : 0;
  }

}
