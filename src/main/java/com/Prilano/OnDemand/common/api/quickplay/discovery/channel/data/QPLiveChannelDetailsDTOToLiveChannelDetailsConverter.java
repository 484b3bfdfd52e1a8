package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.playback.PlaybackDataResolver;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.domain.data.channel.ChannelDetails;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.Collections;
import java.util.List;

/**
 * The type Qp live channel details dto to live channel details converter.
 */
public class QPLiveChannelDetailsDTOToLiveChannelDetailsConverter extends QPDiscoveryBaseDTOToModelConverter<QPLiveChannelDetailsDTO, ChannelDetails> {

    /**
     * Builds the domain channel from one details DTO. When the DTO's entitlement list is null or
     * empty no distribution rights are set; otherwise they are read from its first element only. Playback
     * data is resolved from the brand id, sdk, playback id, channel id and audience measurement
     * list together.
     */
    @Override
    public ChannelDetails convert(final QPLiveChannelDetailsDTO liveChannelDetailsDTO) {
        return new QPLiveChannelDetailsData.LiveChannelDataBuilder()
                .setId(new QPLiveChannelId(liveChannelDetailsDTO.getId()))
                .setName(liveChannelDetailsDTO.getName())
                .setExternalId(liveChannelDetailsDTO.getExternalId())
                .setImageUrl(ItemImagesUtils.getIconicImageUrl(liveChannelDetailsDTO.getImages()))
                .setSdk(liveChannelDetailsDTO.getSdk())
                .setBrandId(liveChannelDetailsDTO.getBrandId())
                .setPlaybackData(new PlaybackDataResolver().getLivePlaybackData(liveChannelDetailsDTO.getBrandId(), liveChannelDetailsDTO.getSdk(), liveChannelDetailsDTO.getPlaybackId(), new QPLiveChannelId(liveChannelDetailsDTO.getId()), liveChannelDetailsDTO.getAudienceMeasurementSDK()))
                .setDoesSupportBlackout(liveChannelDetailsDTO.isManualBlackoutEnabled())
                .setEntitlements(getEntitlements(liveChannelDetailsDTO))
                .setDistributionRights(liveChannelDetailsDTO.getEntitlements() != null && !liveChannelDetailsDTO.getEntitlements().isEmpty() ? liveChannelDetailsDTO.getEntitlements().get(0).getDistributionRights() : null)
                .setStreamEnabled(liveChannelDetailsDTO.getStreamEnabled())
                .build();
    }

    /**
     * Gets entitlements from liveChannelDetailDTO
     *
     * @param liveChannelDetailsDTO the live channel details dto
     * @return the entitlements
     */
    private Entitlements getEntitlements(QPLiveChannelDetailsDTO liveChannelDetailsDTO) {
        final List<QPEntitlementsCompoundAttributeDTO> dtoEntitlements = liveChannelDetailsDTO.getEntitlements();
        // The DTO may return null here; an empty list is passed on instead, so the entitlements
        // converter always receives a list.
        final List<QPEntitlementsCompoundAttributeDTO> entitlementsDTO = dtoEntitlements != null ? dtoEntitlements : Collections.<QPEntitlementsCompoundAttributeDTO>emptyList();
        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(entitlementsDTO);
    }
}
