/*
 * Turns discovery episode DTOs into domain Episode objects, one at a time or as lists, and can
 * apply saved watch progress. The list-with-progress call first re-keys the progress map by plain
 * string id. It then converts each DTO with the matching offset in milliseconds, or zero when
 * there is no entry. The single-episode conversion builds the ad marker list, picks a channel logo
 * URL and assembles a QPVODPlaybackData whose bookmark equals that offset. It attaches that
 * playback data to a QPVODTVSeriesEpisodeData filled from the DTO's fields. The converter holds no
 * state between calls.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.common.api.quickplay.QPUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTOToCastMemberConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeasonId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeriesEpisodeId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.common.utils.NewBadgeAssetChecker;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerData;
import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerMarkerDataImpl;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPVODTVSeriesEpisodeDTOToVODTVSeriesEpisodeConverter {

    /**
     * Converts each DTO in order with a zero offset. An empty input gives an empty list, and a
     * null list throws NullPointerException at episodes.size().
     */
    public List<Episode> convert(List<QPVODTVSeriesEpisodeDTO> episodes) {
        List<Episode> convertedEpisodes = new ArrayList<>(episodes.size());
        for (QPVODTVSeriesEpisodeDTO episode : episodes) {
            Episode episodeData = convert(episode);
            convertedEpisodes.add(episodeData);
        }
        return convertedEpisodes;
    }

    /**
     * Re-keys progressMap by string id first, so each DTO can be looked up directly by
     * episode.getId(). Episodes with no matching entry start at offset zero.
     */
    public List<Episode> convert(List<QPVODTVSeriesEpisodeDTO> episodes, Map<EpisodeId, Progress> progressMap) {
        Map<String, Progress> progress = convertMapEpisodeIdToMapStringId(progressMap);
        List<Episode> convertedEpisodes = new ArrayList<>(episodes.size());
        for (QPVODTVSeriesEpisodeDTO episode : episodes) {
            Progress episodeProgress = progress.get(episode.getId());
            // Progress is kept in seconds, but the episode offset and the playback bookmark use
            // milliseconds, so 90 seconds of progress becomes an offset of 90000.
            long offsetInMillis = episodeProgress != null ? episodeProgress.getOffsetInSeconds() * 1000 : 0L;
            Episode episodeData = convert(episode, offsetInMillis);
            convertedEpisodes.add(episodeData);
        }
        return convertedEpisodes;
    }

    /**
     * Equivalent to convert(episode, 0L), so the episode starts from the beginning.
     */
    public Episode convert(QPVODTVSeriesEpisodeDTO episode) {
        return convert(episode, 0L);
    }

    /**
     * Builds the episode fields and the playback data separately, then attaches the built playback
     * data to the episode builder. offsetInMillis feeds both the episode offset and the playback
     * bookmark, so the two always agree.
     */
    public Episode convert(QPVODTVSeriesEpisodeDTO episode, long offsetInMillis) {
        List<AdMarkerData> adMarkerDataList = new ArrayList<>();
        // Copies every ad marker field one-to-one into a new AdMarkerData. getAdMarkers must not
        // return null, because the loop iterates it directly.
        for (QPAdMarkersCompoundDTO adMarker : episode.getAdMarkers()) {
            AdMarkerMarkerDataImpl.AdMarkerDataBuilder builder = new AdMarkerMarkerDataImpl.AdMarkerDataBuilder();
            builder.startPosition = adMarker.getStartPosition();
            builder.endPosition = adMarker.getEndPosition();
            builder.adProvider = adMarker.getAdProvider();
            builder.adProviderUrl = adMarker.getAdProviderUrl();
            builder.type = adMarker.getType();
            builder.position = adMarker.getPosition();
            AdMarkerData convertedAdMarker = builder.build();
            adMarkerDataList.add(convertedAdMarker);
        }
        List<QPChannelLogoDTO> channelLogo = episode.getChannelLogo();
        // Only the first logo in the list is used. A null or empty list gives an empty URL rather
        // than null.
        String channelLogoUrl = channelLogo != null && channelLogo.size() > 0
                ? ItemImagesUtils.getChannelLogoUrl(channelLogo.get(0)) : "";

        QPCastMemberDTOToCastMemberConverter castConverter = new QPCastMemberDTOToCastMemberConverter();
        // isNew is derived from the creation date by NewBadgeAssetChecker. The series image URL is
        // the href of whichever image getSeriesImageOverEpisodeImage picks from the series and
        // episode images.
        QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder episodeBuilder = new QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder()
                .setId(new QPVODSeriesEpisodeId(episode.getId()))
                .setEpisodeName(episode.getEpisodeName())
                .setTitle(episode.getTitle())
                .setIsNew(NewBadgeAssetChecker.isNewAsset(episode.getCreationDateTime()))
                .setLongDescription(episode.getLongDescription())
                .setShortDescription(episode.getShortDescription())
                .setSeries(new QPVODTVSeriesId(episode.getSeries()))
                .setSeasonNumber(episode.getSeasonNumber())
                .setEpisodeNumber(episode.getEpisodeNumber())
                .setRunningTimeSeconds(episode.getRunningTimeSeconds())
                .setOffsetInMillis(offsetInMillis)
                .setImageUrl(ItemImagesUtils.getEpisodeImageUrl(episode.getImages()))
                .setSeriesImageUrl(ItemImagesUtils.getSeriesImageOverEpisodeImage(episode.getSeriesImage(), episode.getImages()).getHref());
        // Each chained setter result is cast back to QPVODPlaybackDataBuilder, so the builder's
        // own public fields can still be assigned after the call.
        QPVODPlaybackData.QPVODPlaybackDataBuilder singleEpisodeBuilder =
                (QPVODPlaybackData.QPVODPlaybackDataBuilder) new QPVODPlaybackData.QPVODPlaybackDataBuilder()
                        .setNumber(episode.getPlaybackId());
        singleEpisodeBuilder.adMarkers = adMarkerDataList;
        singleEpisodeBuilder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) singleEpisodeBuilder
                .setContent(new QPVODSeriesEpisodeId(episode.getId()));
        singleEpisodeBuilder.adContentId = episode.getAdContentId();
        singleEpisodeBuilder.adEnabled = episode.isAdEnabled();
        singleEpisodeBuilder.sectionBrandId = episode.getSectionBrandId();
        // duration is in seconds and comes from the same running time the episode reports. The
        // bookmark below is in milliseconds.
        singleEpisodeBuilder.duration = episode.getRunningTimeSeconds();
        singleEpisodeBuilder.freewheelVideoAssetId = episode.getFreewheelVideoAssetId();
        // The raw string id is stored here alongside the typed QPVODSeriesEpisodeId given to
        // setContent.
        singleEpisodeBuilder.contentId = episode.getId();
        singleEpisodeBuilder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) singleEpisodeBuilder
                .setItems(episode.getAudienceMeasurementSDK());
        singleEpisodeBuilder.bookmark = offsetInMillis;
        singleEpisodeBuilder.fastForwardEligible = episode.isFastForwardEligible();

        // The playback data is built first and then attached. The season id is wrapped from the
        // DTO's raw string, as the episode and series ids were above.
        return episodeBuilder.setPlaybackData(singleEpisodeBuilder.build())
                .setCast(castConverter.convert(episode.getCast()))
                .setSeason(new QPVODSeasonId(episode.getSeason()))
                .setOriginalAirDate(episode.getOriginalAirDate())
                .setNetwork(episode.getNetwork())
                .setRating(episode.getContentRating())
                .setEntitlements(getEntitlements(episode))
                .setContentProviderName(episode.getContentProviderName())
                .setContentGenre(episode.getContentGenres())
                .setDtvRatings(episode.getDtvRatings())
                .setSeriesName(episode.getSeriesName())
                .setChannelLogo(channelLogoUrl)
                .build();
    }

    /**
     * A missing entitlements list is replaced by an empty list, so the entitlements converter
     * always receives a non-null list.
     */
    private Entitlements getEntitlements(QPVODTVSeriesEpisodeDTO episode) {
        List<QPEntitlementsCompoundAttributeDTO> entitlementDTO = episode.getEntitlements();
        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(
                entitlementDTO == null ? Collections.<QPEntitlementsCompoundAttributeDTO>emptyList() : entitlementDTO);
    }

    /**
     * If two EpisodeIds extract to the same string, the one visited later in progressMap's
     * iteration order wins, because HashMap.put replaces the earlier value.
     */
    private Map<String, Progress> convertMapEpisodeIdToMapStringId(Map<EpisodeId, Progress> progressMap) {
        HashMap<String, Progress> episodeProgressMap = new HashMap<>();
        for (Map.Entry<EpisodeId, Progress> progress : progressMap.entrySet()) {
            episodeProgressMap.put(QPUtils.extractIdFromEpisodeID(progress.getKey()), progress.getValue());
        }
        return episodeProgressMap;
    }
}
