/*
 * Turns one live-channel DTO from the discovery service into the domain LiveChannel. It copies the
 * scalar fields straight into a QPLiveChannelData builder. It derives three values: the channel
 * image from the first image, the entitlements from the compound attribute list, and the playback
 * data from PlaybackDataResolver. Any value left null is replaced by the builder's defaults in
 * build().
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageDTO;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.playback.PlaybackDataResolver;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.Collections;
import java.util.List;

public class QPLiveChannelDTOToLiveChannelConverter extends QPDiscoveryBaseDTOToModelConverter<QPLiveChannelDTO, LiveChannel> {
    @Override
    public LiveChannel convert(QPLiveChannelDTO dto) {
        return new QPLiveChannelData.LiveChannelDataBuilder()
                .setId(new QPLiveChannelId(dto.getId()))
                .setName(dto.getName())
                .setContentProviderName(dto.getContentProviderName())
                .setImageUrl(resolveImageUrl(dto))
                .setWhiteLogoUrl(dto.getWhiteLogo())
                .setIsPlaybackRestartEnabled(dto.isRestartLookbackEnabled())
                .setDoesSupportBlackout(dto.isManualBlackoutEnabled())
                .setSdk(dto.getSdk())
                .setBrandId(dto.getBrandId())
                .setPlaybackData(new PlaybackDataResolver().getLivePlaybackData(dto.getBrandId(), dto.getSdk(), dto.getPlaybackId(), new QPLiveChannelId(dto.getId()), dto.getAudienceMeasurementSDK()))
                .setEntitlements(getEntitlements(dto))
                .setExternalId(dto.getExternalId())
                .setExternalSystemId(dto.getExternalSystemId())
                .setDistributionRights(dto.getDistributionRights())
                .setStreamEnabled(dto.getStreamEnabled())
                .build();

    }

    private Entitlements getEntitlements(QPLiveChannelDTO dto) {
        List<QPEntitlementsCompoundAttributeDTO> entitlements = dto.getEntitlements();
        if (entitlements == null) {
            // A null entitlement list is replaced by an empty list, so the shared entitlements
            // converter always receives a list.
            entitlements = Collections.emptyList();
        }
        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(entitlements);
    }

    private String resolveImageUrl(QPLiveChannelDTO dto){
        String url = null;
        List<QPImageDTO> images = dto.getImages();
        // Only the first image is used. With images [a, b], the URL is a's href. A null or empty
        // list leaves url null, and the builder then handles that value.
        if(images != null && images.size() != 0){
            url = images.get(0).getHref();
        }
        return url;
    }
}
