/*
 * Maps one entitlement response entry to a LinearChannel by copying its fields into the
 * QPEntitlementLiveChannelData builder, which replaces missing values with defaults, and derives
 * live playback data from the entry's playback id and CMS resource id.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.entitlement;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPEntitlementEntitlementsResponseDTO;
import com.Prilano.OnDemand.common.playback.PlaybackDataResolver;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;

public class QPEntitlementDTOToLiveChannelConverter extends QPDiscoveryBaseDTOToModelConverter<QPEntitlementEntitlementsResponseDTO, LinearChannel> {

     @Override
     public LinearChannel convert(QPEntitlementEntitlementsResponseDTO channels) {

          return new QPEntitlementLiveChannelData.QPEntitlementLiveChannelDataBuilder()
                  .setName(channels.getName())
                  .setCallSign(channels.getCallSign())
                  .setChannelNumber(channels.getChannelNumber())
                  .setResourceId(new QPLiveChannelId(channels.getCmsResourceId()))
                  .setPlaybackData(new PlaybackDataResolver().getLivePlaybackData(null, null,channels.getPlaybackId(), new QPLiveChannelId(channels.getCmsResourceId()), null))
                  .setStreamEnabled(channels.getStreamEnabledFlag())
                  .setDistributionRights(channels.getDistributionRights())
                  .setLogoUrl(channels.getLogoUrl())
                  .build();
     }
}
