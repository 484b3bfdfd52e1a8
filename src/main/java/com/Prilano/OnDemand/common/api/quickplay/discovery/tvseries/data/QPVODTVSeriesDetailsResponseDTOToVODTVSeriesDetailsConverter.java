/*
 * Builds domain SeriesDetails from a full details response in one pass. The main resource supplies
 * the series fields and images, the response's season list is mapped to Season objects, and the
 * shared converter produces the entitlements. Every value goes into the QPVODTVSeriesDetailsData
 * builder, which fills defaults for nulls. The response must carry a non-null main resource,
 * details resource and season list, since each is dereferenced or iterated without a check.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeasonId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.domain.data.tvseries.SeriesDetails;
import com.Prilano.OnDemand.domain.data.tvseries.Season;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QPVODTVSeriesDetailsResponseDTOToVODTVSeriesDetailsConverter
    extends QPDiscoveryBaseDTOToModelConverter<QPVODTVSeriesDetailsResponseDTO, SeriesDetails> {

    @Override
    public SeriesDetails convert(final QPVODTVSeriesDetailsResponseDTO dto) {
        final QPVODTVSeriesDetailsMainResourceDTO vodtvSeriesDetailsMainResource = dto.getVODTVSeriesDetailsMainResource();
        final List<QPVODTVSeriesSeasonDTO> seasons = dto.getSeasons();

        final QPVODTVSeriesDetailsResourceDTO vodTVSeriesDetails = vodtvSeriesDetailsMainResource.getVodTVSeriesDetails();
        // The same image list feeds both the banner artwork lookup and the
        // getSecondBest16x9rImageUrl background lookup.
        final List<QPImageCompoundDTO> images = vodTVSeriesDetails.getImages();
        return new QPVODTVSeriesDetailsData.QPVODTVSeriesDetailsDataBuilder()
                     .setId(new QPVODTVSeriesId(vodTVSeriesDetails.getId()))
                     .setName(vodTVSeriesDetails.getName())
                     .setArtworkImageUrl(ItemImagesUtils.getBannerImageUrl(images))
                     .setBgImageUrl(ItemImagesUtils.getSecondBest16x9rImageUrl(images))
                     .setAttrTag(vodTVSeriesDetails.getAttrTag())
                     .setNetwork(vodTVSeriesDetails.getNetwork())
                     .setContentGenre(vodTVSeriesDetails.getContentGenres())
                     .setLocale(vodTVSeriesDetails.getLocale())
                     .setLongDescription(vodTVSeriesDetails.getLongDescription())
                     .setResourceType(vodTVSeriesDetails.getResourceType())
                     .setSeasons(convertSeasons(seasons))
                     .setEntitlements(getEntitlements(vodTVSeriesDetails))
                     .setContentProviderName(vodTVSeriesDetails.getContentProviderName())
                     .build();
    }

    /**
     * Makes sure the entitlements converter always gets a list: a null from the resource becomes
     * an empty list, so the entitlements are built from no attributes.
     */
    private Entitlements getEntitlements(final QPVODTVSeriesDetailsResourceDTO dto) {
        final List<QPEntitlementsCompoundAttributeDTO> entitlements = dto.getEntitlements();

        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(
            entitlements != null ? entitlements : Collections.<QPEntitlementsCompoundAttributeDTO>emptyList()
        );
    }

    /**
     * Maps each season DTO to one Season, keeping the input order. For example, a response listing
     * seasons 1 then 2 yields a two-element list with season 1 first. An empty input gives an
     * empty ArrayList, while a null input throws from the loop.
     */
    private List<Season> convertSeasons(final List<QPVODTVSeriesSeasonDTO> seasons) {
        final List<Season> result = new ArrayList<>();
        for (final QPVODTVSeriesSeasonDTO dto : seasons) {
            // Each season takes its series id from its own season DTO, not from the parent details
            // resource.
            result.add(new QPVODTVSeriesSeasonData.QPVODTVSeriesSeasonDataBuilder()
                .setSeriesId(new QPVODTVSeriesId(dto.getSeriesId()))
                .setId(new QPVODSeasonId(dto.getId()))
                .setName(dto.getName())
                .setSeasonNumber(dto.getSeasonNumber())
                .setNumOfEpisodes(dto.getNumOfEpisodes())
                .build());
        }
        return result;
    }

}
