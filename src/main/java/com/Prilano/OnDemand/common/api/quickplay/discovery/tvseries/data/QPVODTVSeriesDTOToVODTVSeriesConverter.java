/*
 * Turns one series list entry into the domain Series by copying fields into the QPVODTVSeriesData
 * builder. The builder's build step replaces null strings through Nulls.orEmpty and a null id or
 * null entitlements with shared defaults. ItemImagesUtils picks the image URLs from the entry's
 * image list, and the shared entitlements converter produces the entitlements.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.domain.data.tvseries.Series;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.Collections;
import java.util.List;

public class QPVODTVSeriesDTOToVODTVSeriesConverter extends QPDiscoveryBaseDTOToModelConverter<QPVODTVSeriesDTO , Series> {
    @Override
    public Series convert(final QPVODTVSeriesDTO dto) {
        // Fetched once so that the banner lookup and the background lookup both work on the same
        // list.
        final List<QPImageCompoundDTO> images = dto.getImages();
        return new QPVODTVSeriesData.VODTVSeriesDataBuilder()
            .setId(new QPVODTVSeriesId(dto.getId()))
            .setName(dto.getName())
            .setArtworkImageUrl(ItemImagesUtils.getBannerImageUrl(images))
            .setBgImageUrl(ItemImagesUtils.getSecondBest16x9rImageUrl(images))
            .setEntitlements(getEntitlements(dto))
            .setContentProviderName(dto.getContentProviderName())
            .build();
    }

    /**
     * Wraps the entitlements converter so it always receives a list: a null from the DTO becomes
     * an empty list.
     */
    private Entitlements getEntitlements(final QPVODTVSeriesDTO dto) {
        final List<QPEntitlementsCompoundAttributeDTO> entitlements = dto.getEntitlements();

        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(
            entitlements != null ? entitlements : Collections.<QPEntitlementsCompoundAttributeDTO>emptyList()
        );
    }
}
