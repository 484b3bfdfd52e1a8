/*
 * Maps one discovery-service movie entry (QPVODMovieDTO) to a MovieSummary. It fills
 * QPVODMovieData's builder with the display fields and a QPVODPlaybackData builder with the
 * playback fields. It then attaches the built playback data, the entitlements and the channel logo
 * URL. The ad markers and the logo URL are computed first so they are ready for the final
 * assembly. The movie id string is wrapped in two separate QPVODMovieId instances, one for the
 * summary id and one for the playback content.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.common.utils.NewBadgeAssetChecker;
import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerData;
import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerMarkerDataImpl;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Supplies the QPVODMovieDTO-to-MovieSummary mapping to QPDiscoveryBaseDTOToModelConverter by
 * overriding convert.
 */
public class QPVODMovieDTOToVODMovieConverter extends QPDiscoveryBaseDTOToModelConverter<QPVODMovieDTO, MovieSummary> {
    @Override
    public MovieSummary convert(final QPVODMovieDTO source) {
        List<AdMarkerData> adMarkers = new ArrayList<>();

        // A null ad-marker list throws NullPointerException here, while an empty list yields no
        // markers. Each entry becomes one AdMarkerData with six fields copied, in source order, so
        // two source markers give a two-element list.
        for (QPAdMarkersCompoundDTO qpAdMarkersCompoundDTO : source.getAdMarkers()) {
            AdMarkerMarkerDataImpl.AdMarkerDataBuilder adMarkerDataBuilder = new AdMarkerMarkerDataImpl.AdMarkerDataBuilder();
            adMarkerDataBuilder.startPosition = qpAdMarkersCompoundDTO.getStartPosition();
            adMarkerDataBuilder.endPosition = qpAdMarkersCompoundDTO.getEndPosition();
            adMarkerDataBuilder.adProvider = qpAdMarkersCompoundDTO.getAdProvider();
            adMarkerDataBuilder.adProviderUrl = qpAdMarkersCompoundDTO.getAdProviderUrl();
            adMarkerDataBuilder.type = qpAdMarkersCompoundDTO.getType();
            adMarkerDataBuilder.position = qpAdMarkersCompoundDTO.getPosition();
            AdMarkerData adMarkerData = adMarkerDataBuilder.build();
            adMarkers.add(adMarkerData);
        }
        // Stays "" when the logo list is null or empty; with three logos only the one at index 0
        // is used.
        String channelLogoUrl = "";

        List<QPChannelLogoDTO> channelLogo = source.getChannelLogo();
        if (channelLogo != null && channelLogo.size() > 0) {
            channelLogoUrl = ItemImagesUtils.getChannelLogoUrl(channelLogo.get(0));
        }

        // isNew combines the release timestamp and the creation time through NewBadgeAssetChecker,
        // rating comes from getContentRating, and durationSec comes from getRunningTimeSeconds.
        QPVODMovieData.VODMovieDataBuilder builder = new QPVODMovieData.VODMovieDataBuilder()
                .setId(new QPVODMovieId(source.getId()))
                .setName(source.getName())
                .setIsNew(NewBadgeAssetChecker.isNewMovie(source.getReleaseDateTimestamp(), source.getCreationDateTime()))
                .setImageUrl(ItemImagesUtils.getPosterImageUrl(source.getImages()))
                .setReleaseYear(source.getReleaseYear())
                .setAirDate(source.getAirDate())
                .setRating(source.getContentRating())
                .setNetwork(source.getNetwork())
                .setDurationSec(source.getRunningTimeSeconds())
                .setContentGenre(source.getContentGenre())
                .setLongDescription(source.getLongDescription())
                .setContentProviderName(source.getContentProviderName());

        // The cast keeps the chained result typed as QPVODPlaybackDataBuilder so its public fields
        // can be assigned below.
        QPVODPlaybackData.QPVODPlaybackDataBuilder playbackDataBuilder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) new QPVODPlaybackData.QPVODPlaybackDataBuilder()
                .setNumber(source.getPlaybackId());
        playbackDataBuilder.adMarkers = adMarkers;
        // Playback content gets its own QPVODMovieId built from the same id string as the summary
        // id; contentId below carries the raw string as well.
        playbackDataBuilder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) playbackDataBuilder.setContent(new QPVODMovieId(source.getId()));
        playbackDataBuilder.adContentId = source.getAdContentId();
        playbackDataBuilder.adEnabled = source.isAdEnabled();
        playbackDataBuilder.sectionBrandId = source.getSectionBrandId();
        playbackDataBuilder.contentId = source.getId();
        playbackDataBuilder.freewheelVideoAssetId = source.getFreewheelVideoAssetId();
        playbackDataBuilder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) playbackDataBuilder.setItems(source.getAudienceMeasurementSDK());
        // The running time is written both here and as the summary's durationSec, so both report
        // the same number of seconds.
        playbackDataBuilder.duration = source.getRunningTimeSeconds();
        playbackDataBuilder.fastForwardEligible = source.isFastForwardEligible();

        // Playback data is built only after all its fields are set. Any null passed to the outer
        // builder is replaced with an empty default by QPVODMovieData's build.
        return builder
                .setPlaybackData(playbackDataBuilder.build())
                .setEntitlements(getEntitlements(source))
                .setChannelLogoUrl(channelLogoUrl).build();
    }

    /**
     * A null entitlements list from the DTO is swapped for an empty list, so the entitlements
     * converter always receives a list.
     */
    private com.Prilano.OnDemand.domain.entitlements.Entitlements getEntitlements(QPVODMovieDTO source) {
        List<QPEntitlementsCompoundAttributeDTO> entitlementsCompoundAttributeDTOList = source.getEntitlements();

        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(entitlementsCompoundAttributeDTOList != null? entitlementsCompoundAttributeDTOList: Collections.<QPEntitlementsCompoundAttributeDTO>emptyList());

    }

}
