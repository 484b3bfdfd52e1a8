/*
 * Holds an immutable live-channel record built from entitlement data and exposes it through the
 * LinearChannel getters. Instances come from the nested builder, whose build() substitutes
 * defaults for unset values before calling the constructor, so the getters return what build()
 * chose. Equality and hashing look at only some of the fields, so two records that differ only in
 * stream flag, distribution rights or logo count as equal.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.entitlement;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;

import java.util.Set;

public class QPEntitlementLiveChannelData extends LinearChannel {

     private final String name;
     private final String callSign;
     private final ChannelId resourceId;
     private final int channelNumber;
     private final PlaybackData playbackData;
     private final String streamEnabled;
     private final String distributionRights;
     private final String logoUrl;


     /**
      * Stores the arguments as given, with no null substitution; values passed straight here
      * rather than through the builder may be null, which equals() and hashCode() tolerate.
      */
     public QPEntitlementLiveChannelData(String name, String callSign, ChannelId resourceId, int channelNumber,
                                         PlaybackData playbackData, String streamEnabled, String distributionRights,
                                         String logoUrl) {
          this.name = name;
          this.callSign = callSign;
          this.resourceId = resourceId;
          this.channelNumber = channelNumber;
          this.playbackData = playbackData;
          this.streamEnabled = streamEnabled;
          this.distributionRights = distributionRights;
          this.logoUrl = logoUrl;

     }

     @Override
     public PlaybackData getPlaybackData() {
          return this.playbackData;
     }

     @Override
     public String getName() {
          return this.name;
     }

     @Override
     public String getStreamEnabledFlag() {
          return streamEnabled;
     }

     @Override
     public String getDistributionRights() {
          return distributionRights;
     }

     @Override
     public String getLogoUrl() {
          return logoUrl;
     }

     @Override
     public String getCallSign() {
          return callSign;
     }

     @Override
     public int getChannelNumber() {
          return channelNumber;
     }

     @Override
     public ChannelId getcmsResourceId() {
          return resourceId;
     }

     /**
      * Combines resourceId, name, callSign and playbackData with the usual multiply-by-31 scheme,
      * a null contributing 0. channelNumber is compared in equals() but left out here, which still
      * keeps the contract: every field hashed is also compared, so equal objects hash equally.
      */
     @Override
     public int hashCode() {
          int result = resourceId != null ? resourceId.hashCode() : 0;
          result = 31 * result + (name != null ? name.hashCode() : 0);
          result = 31 * result + (callSign != null ? callSign.hashCode() : 0);
          result = 31 * result + (playbackData != null ? playbackData.hashCode() : 0);
          return result;
     }

     @Override
     public boolean equals(Object o) {
          if (this == o) return true;
          if (o == null || getClass() != o.getClass()) return false;

          QPEntitlementLiveChannelData that = (QPEntitlementLiveChannelData) o;

          // Null-safe comparison: two null names match, while a null and a non-null name do not.
          if (name != null ? !name.equals(that.name) : that.name != null) return false;
          if (callSign != null ? !callSign.equals(that.callSign) : that.callSign != null) return false;
          if (channelNumber != (that.channelNumber)) return false;
          if (playbackData != null ? !playbackData.equals(that.playbackData) : that.playbackData != null)
               return false;

          return resourceId != null ? resourceId.equals(that.resourceId) : that.resourceId == null;
     }

     /**
      * Mutable, non-thread-safe accumulator; every setter stores its argument and returns the same
      * builder, so calls can be chained in any order, and any value left unset falls back to the
      * defaults in build().
      */
     public static class QPEntitlementLiveChannelDataBuilder {

          private String name;
          private String callSign;
          private ChannelId resourceId;
          /**
           * Holds 0, the Java default for an int field, when setChannelNumber is never called.
           */
          private int channelNumber;
          private PlaybackData playbackData;
          private String streamEnabled;
          private String distributionRights;
          private String logoUrl;
          private Set<String> subscriptionPackageFromEntitlement;

          public QPEntitlementLiveChannelDataBuilder setName(String name) {
               this.name = name;
               return this;
          }

          public QPEntitlementLiveChannelDataBuilder setCallSign(String callSign) {
               this.callSign = callSign;
               return this;
          }

          public QPEntitlementLiveChannelDataBuilder setResourceId(ChannelId resourceId) {
               this.resourceId = resourceId;
               return this;
          }

          public QPEntitlementLiveChannelDataBuilder setChannelNumber(int channelNumber) {
               this.channelNumber = channelNumber;
               return this;
          }

          public QPEntitlementLiveChannelDataBuilder setPlaybackData(PlaybackData playbackData) {
               this.playbackData = playbackData;
               return this;
          }

          public QPEntitlementLiveChannelDataBuilder setStreamEnabled(String streamEnabled) {
               this.streamEnabled = streamEnabled;
               return this;
          }

          public QPEntitlementLiveChannelDataBuilder setDistributionRights(String distributionRights) {
               this.distributionRights = distributionRights;
               return this;
          }

          public QPEntitlementLiveChannelDataBuilder setLogoUrl(String logoUrl) {
               this.logoUrl = logoUrl;
               return this;
          }

          /**
           * Null strings become empty, a missing id becomes QPLiveChannelId.NULL and missing
           * playback data becomes PlaybackData.EMPTY. Callers can then read every getter without
           * null checks. The builder is not reset, so calling build() again yields a separate
           * object that is equal to the first.
           */
          public QPEntitlementLiveChannelData build() {
               String name = Nulls.orEmpty(this.name);
               String callSign = Nulls.orEmpty(this.callSign);
               // For example, a builder whose setResourceId was never called, or was called with
               // null, yields a record whose getcmsResourceId() returns QPLiveChannelId.NULL.
               ChannelId resourceId = (ChannelId) (this.resourceId != null ?this.resourceId : QPLiveChannelId.NULL);
               int channelNumber = Nulls.intOrZero(this.channelNumber);
               PlaybackData playbackData = (this.playbackData != null ? this.playbackData : PlaybackData.EMPTY);
               String streamEnabled = Nulls.orEmpty(this.streamEnabled);
               String distributionRights = Nulls.orEmpty(this.distributionRights);
               String logoUrl = Nulls.orEmpty(this.logoUrl);


               return new QPEntitlementLiveChannelData(name, callSign, resourceId, channelNumber,
                          playbackData, streamEnabled, distributionRights, logoUrl);
          }

     }
}
