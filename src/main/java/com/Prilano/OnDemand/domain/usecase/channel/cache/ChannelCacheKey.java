/*
 * Key for a channel cache entry, made of a name and a set of channel id strings. Two keys are
 * equal when each field is equal or both are null.
 */
package com.Prilano.OnDemand.domain.usecase.channel.cache;

import java.util.Set;

public final class ChannelCacheKey {
  public String name;
  public Set<String> channelIds;

  public ChannelCacheKey(String name,
      Set<String> channelIds) {
    this.name = name;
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

    ChannelCacheKey that = (ChannelCacheKey) obj;

    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (channelIds != null
        ? !channelIds.equals(that.channelIds)
        : that.channelIds != null) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    int result = name != null ? name.hashCode() : 0;
    // The two field hashes are combined with a multiplier of 31, and a null field counts as 0, so
    // a key with both fields null hashes to 0, matching equals.
    result = 31 * result + (channelIds != null ? channelIds.hashCode() : 0);
    return result;
  }

}
