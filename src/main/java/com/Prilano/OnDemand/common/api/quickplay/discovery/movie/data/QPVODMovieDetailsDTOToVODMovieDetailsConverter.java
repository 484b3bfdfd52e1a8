/*
 * Maps a detailed movie entry (QPVODMovieDetailsDTO) to MovieDetails in the same way as the
 * summary converter. It adds detail-only fields such as cast, short description, background image,
 * resource type, locale, attribute tag and DTV ratings. The ad markers and the channel logo URL
 * are computed first, then the details builder and the playback builder are filled from the DTO.
 * The finished playback data, entitlements and logo URL are attached last. Both convert overloads
 * go through the two-argument form, and unlike the summary converter this class extends no base
 * converter.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTOToCastMemberConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.common.utils.NewBadgeAssetChecker;
import com.Prilano.OnDemand.domain.data.movie.MovieDetails;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerData;
import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerMarkerDataImpl;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QPVODMovieDetailsDTOToVODMovieDetailsConverter {

    /**
     * offset becomes the playback data's bookmark. The one-argument overload passes 0.
     */
    public MovieDetails convert(QPVODMovieDetailsDTO source, long offset) {
        // A new cast converter is created on each call; it maps the DTO's cast list for setCast
        // below.
        QPCastMemberDTOToCastMemberConverter dto = new QPCastMemberDTOToCastMemberConverter();

        List<AdMarkerData> adMarkers = new ArrayList<>();

        // A null ad-marker list throws NullPointerException here. Each marker's six fields are
        // copied into one AdMarkerData, keeping source order.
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
        // Stays "" unless the logo list has at least one entry, in which case only the first
        // logo's URL is used.
        String channelLogoUrl = "";

        List<QPChannelLogoDTO> channelLogo = source.getChannelLogo();
        if (channelLogo != null && channelLogo.size() > 0) {
            channelLogoUrl = ItemImagesUtils.getChannelLogoUrl(channelLogo.get(0));
        }

        // The same image list feeds two lookups: the poster URL becomes the artwork image and the
        // iconic URL becomes the background image.
        List<QPImageCompoundDTO> images = source.getImages();
        // contentProviderName comes from getProviderName rather than getContentProviderName, and
        // genres come from getContentGenres; the summary converter reads different getters for
        // these fields.
        QPVODMovieDetailsData.VODMovieDetailsDataBuilder builder = new QPVODMovieDetailsData.VODMovieDetailsDataBuilder()
                .setId(new QPVODMovieId(source.getId()))
                .setResourceType(source.getResourceType())
                .setLocale(source.getLocale())
                .setAttrTag(source.getAttrTag())
                .setArtworkImageUrl(ItemImagesUtils.getPosterImageUrl(images))
                .setBgImageUrl(ItemImagesUtils.getIconicImageUrl(images))
                .setReleaseYear(source.getReleaseYear())
                .setAirDate(source.getAirDate())
                .setName(source.getName())
                .setIsNew(NewBadgeAssetChecker.isNewMovie(source.getReleaseDateTimestamp(), source.getCreationDateTime()))
                .setLongDescription(source.getLongDescription())
                .setShortDescription(source.getShortDescription())
                .setDurationSec(source.getRunningTimeSeconds())
                .setContentRating(source.getContentRating())
                .setCast(dto.convert(source.getCast()))
                .setContentGenre(source.getContentGenres())
                .setDtvRatings(source.getDtvRatings())
                .setNetwork(source.getNetwork())
                .setContentProviderName(source.getProviderName());

        // Both casts keep the chain typed as QPVODPlaybackDataBuilder so its public fields can be
        // assigned directly.
        QPVODPlaybackData.QPVODPlaybackDataBuilder playbackDataBuilder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) ((QPVODPlaybackData.QPVODPlaybackDataBuilder) new QPVODPlaybackData.QPVODPlaybackDataBuilder()
                .setNumber(source.getPlaybackId()))
                .setContent(new QPVODMovieId(source.getId()));
        playbackDataBuilder.adMarkers = adMarkers;
        // Matches setDurationSec above, since both come from getRunningTimeSeconds.
        playbackDataBuilder.duration = source.getRunningTimeSeconds();
        playbackDataBuilder.adContentId = source.getAdContentId();
        playbackDataBuilder.adEnabled = source.isAdEnabled();
        playbackDataBuilder.sectionBrandId = source.getSectionBrandId();
        playbackDataBuilder.freewheelVideoAssetId = source.getFreewheelVideoAssetId();
        // contentId holds the raw id string, while setContent above received a QPVODMovieId
        // wrapping the same string.
        playbackDataBuilder.contentId = source.getId();
        playbackDataBuilder.bookmark = offset;
        playbackDataBuilder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) playbackDataBuilder.setItems(source.getAudienceMeasurementSDK());
        playbackDataBuilder.fastForwardEligible = source.isFastForwardEligible();

        // Playback data is built only after all its fields are set. It is then attached with the
        // entitlements and the logo URL in one final build.
        return builder
                .setPlaybackData(playbackDataBuilder.build())
                .setEntitlements(getEntitlements(source))
                .setChannelLogoUrl(channelLogoUrl).build();
    }

    /**
     * Null entitlements from the DTO become an empty list before conversion, so the entitlements
     * converter never receives null.
     */
    private Entitlements getEntitlements(QPVODMovieDetailsDTO source) {
        List<QPEntitlementsCompoundAttributeDTO> entitlementsCompoundAttributeDTOList = source.getEntitlements();

        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(entitlementsCompoundAttributeDTOList != null? entitlementsCompoundAttributeDTOList: Collections.<QPEntitlementsCompoundAttributeDTO>emptyList());
    }


    /**
     * Shares the whole mapping with the two-argument form, so any change there also applies here.
     */
    public MovieDetails convert(final QPVODMovieDetailsDTO source) {
        return convert(source, 0L);
    }
}
