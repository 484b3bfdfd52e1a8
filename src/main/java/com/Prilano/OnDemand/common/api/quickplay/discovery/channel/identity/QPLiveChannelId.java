/*
 * Wraps a channel id string so it can be compared, hashed and resolved through a
 * ChannelIdResolver; equality and hash depend only on the string, and two null ids count as equal.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity;

import com.Prilano.OnDemand.common.channel.identity.ChannelIdResolver;
import com.Prilano.OnDemand.common.channel.identity.ResolvableChannelId;

public class QPLiveChannelId extends ResolvableChannelId {

     private final String id;

     public QPLiveChannelId(String id) {
          this.id = id;
     }

     public String getId() {
          return id;
     }

     @Override
     public boolean equals(Object o) {
          if (this == o) return true;
          if (o == null || getClass() != o.getClass()) return false;
          QPLiveChannelId id1 = (QPLiveChannelId) o;
          return id != null ? id.equals(id1.id) : id1.id == null;
     }

     @Override
     public int hashCode() {
          return id != null ? id.hashCode() : 0;
     }

     @Override
     protected Object acceptUnTyped(ChannelIdResolver<?> resolver) {
          return resolver.visit(this);
     }

     @Override
     public String toString() {
          return id;
     }
}
