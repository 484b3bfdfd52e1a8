/*
 * Turns QPContainerDTO records into domain ContainerItem objects, choosing a builder by the DTO's
 * resource type and, for nested containers, by the parent layout given to the constructor. Movie,
 * series and episode items come only from DTO fields. Channel items also call the EPG tiles API
 * through executeGetEpgGridApi and copy program details from its response.
 * getContainerChannelItemForLiveCarousel does this for a whole list of channels in one request and
 * matches programs back to their DTOs by channel id. convert records each DTO in the static
 * CommonDTO holder.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.CommonDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.identity.QPExplorableContainerId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeriesEpisodeId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.GetPlaybackMetaDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveChannelProgramDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.retrofit.QPGetEpgTilesPlaybackMetaDataRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.common.utils.NewBadgeAssetChecker;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.container.ChannelContainerItem;
import com.Prilano.OnDemand.domain.data.container.ChannelContainerItemBuilder;
import com.Prilano.OnDemand.domain.data.container.ContainerItem;
import com.Prilano.OnDemand.domain.data.container.ContainerType;
import com.Prilano.OnDemand.domain.data.container.EpisodeContainerBuilder;
import com.Prilano.OnDemand.domain.data.container.EpisodeContainerItem;
import com.Prilano.OnDemand.domain.data.container.ExplorableContainerBuilder;
import com.Prilano.OnDemand.domain.data.container.MovieContainerBuilder;
import com.Prilano.OnDemand.domain.data.container.MovieContainerItem;
import com.Prilano.OnDemand.domain.data.container.SeriesContainerBuilder;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance is bound to one parent layout and container name and can convert many DTOs, but
 * channelLogo is instance state shared by those calls.
 */
public class QPContainerDTOToContainerItemConverter
    extends QPDiscoveryBaseDTOToModelConverter<QPContainerDTO, ContainerItem> {

    /**
     * Read in convert only for the container resource type; null or an unlisted value yields
     * ContainerItem.EMPTY.
     */
    private String parentContainerLayout;
    /**
     * Copied into ownerId of every channel item this instance builds.
     */
    private String containerName;
    /**
     * Scratch value that each movie, series and episode builder resets to an empty string and then
     * fills from the first channel logo.
     */
    private String channelLogo;

    private RetrofitHolder discoveryRetrofitHolder;
    private RetrofitHolder retrofitHolder;

    /**
     * The EPG request uses retrofitHolder, not discoveryRetrofitHolder.
     */
    public QPContainerDTOToContainerItemConverter(String parentContainerLayout, String containerName,
        DiscoveryRetrofitHolder discoveryRetrofitHolder, RetrofitHolder retrofitHolder) {
        this.parentContainerLayout = parentContainerLayout;
        this.discoveryRetrofitHolder = discoveryRetrofitHolder;
        this.retrofitHolder = retrofitHolder;
        this.containerName = containerName;
    }

    /**
     * Returns ContainerItem.EMPTY rather than null for any unrecognised resource type or parent
     * layout. getResourceType must be non-null, because a switch on a null String throws
     * NullPointerException. For example, resource type "container" with parent layout
     * "all_networks" gives an explorable item of type NETWORK, while "genres_movies" gives
     * GENRES_MOVIE.
     */
    @Override public ContainerItem convert(QPContainerDTO dto) {

        ContainerItem gridItems = null;
        // Stored before branching, so CommonDTO holds the latest DTO passed in even when the
        // result is EMPTY.
        CommonDTO.setQpContainerDTO(dto);

        switch (dto.getResourceType()) {
            case "movies":

                gridItems = createContainerMovieItem(dto);
                break;
            case "tvseries":
                gridItems = createContainerSeriesItem(dto);
                break;
            case "tvepisodes":
                gridItems = createContainerEpisodeItem(dto);
                break;
            case "channels":
                gridItems = createContainerChannelItem(dto);
                break;
            case "container":
                // Guards the inner switch, which would throw on a null layout string.
                if (parentContainerLayout == null) {
                    gridItems = ContainerItem.EMPTY;
                    break;
                }
                switch (parentContainerLayout) {
                    case "genres_movies":

                        gridItems = createExplorableContainerItem(dto, ContainerType.GENRES_MOVIE);
                        break;
                    case "genres_shows":

                        gridItems = createExplorableContainerItem(dto, ContainerType.GENRES_SHOW);
                        break;
                    // These four layouts fall through to a single branch, and all of them map to
                    // NETWORK.
                    case "premium_networks":
                    case "all_networks":
                    case "channels_tab":
                    case "curated_list":

                        gridItems = createExplorableContainerItem(dto, ContainerType.NETWORK);
                        break;

                    default:
                        gridItems = ContainerItem.EMPTY;
                        break;
                }
                break;
            default:
                gridItems = ContainerItem.EMPTY;
                break;
        }
        return gridItems;
    }

    /**
     * Builds a browsable container entry for a genre or network layout. The iconic image record is
     * dereferenced without a null check, so getIconicImageRecord must return a record for these
     * images. Its aspect ratio and href become synopsis and subtitle, the call sign becomes
     * imageUrl and the sub-resource count becomes position.
     */
    private ContainerItem createExplorableContainerItem(QPContainerDTO dto,
        ContainerType containerType) {
        QPExplorableContainerId explorableId = new QPExplorableContainerId(dto.getId());
        QPImageCompoundDTO posterImage = ItemImagesUtils.getIconicImageRecord(dto.getImages());

        ExplorableContainerBuilder builder = new ExplorableContainerBuilder();
        builder.explorableId = explorableId;
        builder.title = dto.getName();
        builder.synopsis = posterImage.getAspectRatio();
        builder.subtitle = posterImage.getHref();
        builder.containerType = containerType;
        builder.tags = dto.getAudienceMeasurementSDK();
        builder.entitlements = getEntitlements(dto);
        builder.imageUrl = dto.getCallSign();
        builder.position = dto.getNumOfSubResources();
        return builder.build();
    }

    /**
     * Builds one EPG tiles request for the given channel ids and time range, adds the
     * subscriptions from the UMS settings and the lookback flag, and returns the result of
     * execute. The checked exceptions pass through to the two callers, which catch them and fall
     * back to having no program data.
     */
    private GetPlaybackMetaDataResponseDTO executeGetEpgGridApi(long startDateTimestamp,
        long endTimestamp, int numberOfProgramsPerChannel, List<String> parentListQPLiveChannelID)
        throws IOException, APIErrorException, NetworkNotAvailableException {

        UmsSettings umsSettings =
            CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

        QPGetEpgTilesPlaybackMetaDataRetrofitAPI mQPGetEpgTilesPlaybackMetaDataRetrofitAPI =
            new QPGetEpgTilesPlaybackMetaDataRetrofitAPI(retrofitHolder,
                parentListQPLiveChannelID, startDateTimestamp, endTimestamp,
                numberOfProgramsPerChannel,
                umsSettings.getSubscriptionsFromEntitlement(),
                isOnlyLookback(startDateTimestamp, endTimestamp));

        return mQPGetEpgTilesPlaybackMetaDataRetrofitAPI.execute();
    }

    /**
     * Returns true only when the range ends before the current wall-clock time and is not
     * zero-length. With now at 1000, start 100 and end 500 give true, but start 500 and end 500
     * give false. Both callers pass the current time as both start and end, so for them the result
     * is false.
     */
    private boolean isOnlyLookback(long startTimestamp, long endTimestamp) {

        long currentTimeStamp = System.currentTimeMillis();

        // The range ends before the current time
        boolean onlyLookBackProgram = (endTimestamp < currentTimeStamp);

        // A range with the same start and end time
        boolean isStartTimeSameAsEndTime = (startTimestamp == endTimestamp);

        if (onlyLookBackProgram && !isStartTimeSameAsEndTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a live channel item for one DTO. It asks the EPG API for up to 15 programs on that
     * channel and copies only the first program returned. If the request throws, the error is
     * printed and the item is still built, with null program strings and zeros for the times and
     * numbers.
     */
    private ChannelContainerItem createContainerChannelItem(QPContainerDTO dto) {
        long mCurrentTime = System.currentTimeMillis();
        // Start and end are the same instant, which also makes isOnlyLookback return false for
        // this request.
        long mStartDateTimestampOfTheDay = mCurrentTime;
        int PROGRAMS_PER_CHANNEL = 15;

        QPLiveChannelId qpLiveChannelId = new QPLiveChannelId(dto.getId());
        GetPlaybackMetaDataResponseDTO parentQPGetEpgGridResponseDTO = null;
        // The request carries the string form of the channel id object, not the raw DTO id.
        List<String> parentListQPLiveChannelID = new ArrayList<String>(1);
        parentListQPLiveChannelID.add(qpLiveChannelId.toString());

        try {
            parentQPGetEpgGridResponseDTO =
                executeGetEpgGridApi(mCurrentTime, mStartDateTimestampOfTheDay,
                    PROGRAMS_PER_CHANNEL, parentListQPLiveChannelID);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (APIErrorException e) {
            e.printStackTrace();
        } catch (NetworkNotAvailableException e) {
            e.printStackTrace();
        }
        // A failed request leaves the response null, so an empty list stands in and the defaults
        // below are kept.
        List<QPLiveChannelProgramDTO> programDTOResponseList =
            parentQPGetEpgGridResponseDTO != null ? parentQPGetEpgGridResponseDTO.getElements()
                : Collections.<QPLiveChannelProgramDTO>emptyList();

        String programName = null, programImagePortrait = null, channelImagePortrait = null;
        long startTime = 0, endTime = 0;
        String episodeTitle = null;
        int episodeNumber = 0, seasonNumber = 0;

        // Only element 0 is read; any further programs in the response are ignored.
        if ((!programDTOResponseList.isEmpty()) && (programDTOResponseList.size() > 0)) {
            programName = programDTOResponseList.get(0).getProgramName();
            programImagePortrait = programDTOResponseList.get(0).getProgramImageUrl();
            channelImagePortrait = programDTOResponseList.get(0).getChannelImageUrl();
            startTime = programDTOResponseList.get(0).getStartTime();
            endTime = programDTOResponseList.get(0).getEndTime();
            episodeNumber = programDTOResponseList.get(0).getEpisodeNumber();
            seasonNumber = programDTOResponseList.get(0).getSeasonNumber();
            episodeTitle = programDTOResponseList.get(0).getEpisodeTitle();
        }

        // Dereferenced below without a null check, as in the explorable builder.
        QPImageCompoundDTO posterImage = ItemImagesUtils.getIconicImageRecord(dto.getImages());

        ChannelContainerItemBuilder builder = new ChannelContainerItemBuilder();
        builder.channelId = qpLiveChannelId;
        builder.title = dto.getName();
        builder.ownerId = containerName;
        builder.description = posterImage.getAspectRatio();
        builder.subtitle = posterImage.getHref();
        // Besides the program data, other DTO getters fill these builder fields: playback id as
        // rank, sdk as key, external id as displayName, call sign as networkName and the
        // stream-enabled value as programTitle.
        builder.rank = dto.getPlaybackId();
        builder.key = dto.getSdk();
        builder.tags = dto.getAudienceMeasurementSDK();
        builder.entitlements = getEntitlements(dto);
        builder.displayName = dto.getExternalId();
        builder.networkName = dto.getCallSign();
        builder.imageUrl = programImagePortrait;
        builder.sortKey = programName;
        builder.logoUrl = channelImagePortrait;
        builder.programTitle = dto.getStreamEnabled();
        // Element 0 is read only when getEntitlements() is non-null and non-empty; otherwise
        // programId keeps its default.
        if (dto.getEntitlements() != null && !dto.getEntitlements().isEmpty()) {
            builder.programId = dto.getEntitlements().get(0).getDistributionRights();
        }
        // The first program's remaining fields fill the last slots: episode number goes to
        // position, season number to channelNumber and episode title to callSign.
        builder.startTime = startTime;
        builder.endTime = endTime;
        builder.position = episodeNumber;
        builder.channelNumber = seasonNumber;
        builder.callSign = episodeTitle;
        return builder.build();
    }

    /**
     * Builds an episode item from DTO fields only, with no network call. The episode id comes from
     * getId and the series id from getSeriesId. The poster is chosen from the series and episode
     * image lists through ItemImagesUtils and is dereferenced without a null check.
     */
    private EpisodeContainerItem createContainerEpisodeItem(QPContainerDTO qpContainerDTO) {

        QPContainerDTO dto = qpContainerDTO;
        QPVODSeriesEpisodeId qpvodSeriesEpisodeId = new QPVODSeriesEpisodeId(dto.getId());
        QPVODTVSeriesId qpvodTvSeriesId = new QPVODTVSeriesId(dto.getSeriesId());
        List<QPChannelLogoDTO> qpChannelLogoDTOList = dto.getChannelLogo();
        // Reset first so that a logo from a previously converted DTO is not reused when this DTO
        // has no logos; only the first logo entry is read.
        channelLogo = "";
        if ((qpChannelLogoDTOList != null) && qpChannelLogoDTOList.size() > 0) {
            channelLogo = ItemImagesUtils.getChannelLogoUrl(qpChannelLogoDTOList.get(0));
        }
        List<QPImageCompoundDTO> seriesImages = dto.getSeriesImages();
        List<QPImageCompoundDTO> episodeImages = dto.getImages();
        QPImageCompoundDTO posterImage = null;
        posterImage = ItemImagesUtils.getSeriesImageOverEpisodeImage(seriesImages, episodeImages);

        EpisodeContainerBuilder builder = new EpisodeContainerBuilder();
        builder.episodeId = qpvodSeriesEpisodeId;
        builder.seriesName = dto.getTitle();
        builder.title = dto.getName();
        builder.seasonNumber = dto.getSeasonNumber();
        builder.episodeNumber = dto.getEpisodeNumber();
        // hasSubtitles holds the new-asset check on creation time, durationSeconds holds the
        // playback id and airDate holds the channel logo URL.
        builder.hasSubtitles = NewBadgeAssetChecker.isNewAsset(dto.getCreationDateTime());
        builder.seriesId = qpvodTvSeriesId;
        builder.subtitle = dto.getCallSign();
        builder.synopsis = posterImage.getAspectRatio();
        builder.durationSeconds = dto.getPlaybackId();
        builder.tags = dto.getAudienceMeasurementSDK();
        builder.entitlements = getEntitlements(dto);
        builder.imageUrl = posterImage.getHref();
        builder.airDate = channelLogo;
        return builder.build();
    }

    /**
     * Builds a series item the same way as the episode builder, keyed by getId as the series id.
     * isFollowed holds the new-asset check and episodeCount holds the playback id.
     */
    private ContainerItem createContainerSeriesItem(QPContainerDTO qpContainerDTO) {
        QPContainerDTO dto = qpContainerDTO;

        QPVODTVSeriesId qpvodTvSeriesId = new QPVODTVSeriesId(dto.getId());

        List<QPChannelLogoDTO> qpChannelLogoDTOList = dto.getChannelLogo();

        // Same reset-then-first-logo rule as in the episode builder.
        channelLogo = "";
        if ((qpChannelLogoDTOList != null) && qpChannelLogoDTOList.size() > 0) {
            channelLogo = ItemImagesUtils.getChannelLogoUrl(qpChannelLogoDTOList.get(0));
        }
        List<QPImageCompoundDTO> seriesImages = dto.getSeriesImages();
        List<QPImageCompoundDTO> episodeImages = dto.getImages();
        QPImageCompoundDTO posterImage = null;
        posterImage = ItemImagesUtils.getSeriesImageOverEpisodeImage(seriesImages, episodeImages);
        SeriesContainerBuilder builder = new SeriesContainerBuilder();
        builder.seriesId = qpvodTvSeriesId;
        builder.title = dto.getName();
        builder.isFollowed = NewBadgeAssetChecker.isNewAsset(dto.getCreationDateTime());
        builder.subtitle = dto.getCallSign();
        builder.synopsis = posterImage.getAspectRatio();
        builder.episodeCount = dto.getPlaybackId();
        builder.tags = dto.getAudienceMeasurementSDK();
        builder.entitlements = getEntitlements(dto);
        builder.imageUrl = posterImage.getHref();
        builder.trailerUrl = channelLogo;// Show channel logo here
        return builder.build();
    }

    /**
     * Builds a movie item. Unlike the series and episode builders, it picks its image with
     * getPosterImageRecord from the DTO images alone. isFeatured uses isNewMovie with both the
     * release and creation timestamps, and the playback id is stored as durationMinutes.
     */
    private MovieContainerItem createContainerMovieItem(QPContainerDTO dto) {
        QPVODMovieId qpvodMovieId = new QPVODMovieId(dto.getId());

        QPImageCompoundDTO posterImage = ItemImagesUtils.getPosterImageRecord(dto.getImages());

        List<QPChannelLogoDTO> qpChannelLogoDTOList = dto.getChannelLogo();
        // Reset for the same reason as in the episode builder.
        channelLogo = "";
        if ((qpChannelLogoDTOList != null) && qpChannelLogoDTOList.size() > 0) {
            channelLogo = ItemImagesUtils.getChannelLogoUrl(qpChannelLogoDTOList.get(0));
        }


        MovieContainerBuilder builder = new MovieContainerBuilder();
        builder.movieId = qpvodMovieId;
        builder.title = dto.getName();
        builder.isFeatured =
            NewBadgeAssetChecker.isNewMovie(dto.getReleaseDateTimestamp(),
                dto.getCreationDateTime());
        builder.subtitle = dto.getCallSign();
        builder.synopsis = posterImage.getAspectRatio();
        builder.durationMinutes = dto.getPlaybackId();
        builder.tags = dto.getAudienceMeasurementSDK();
        builder.entitlements = getEntitlements(dto);
        builder.imageUrl = posterImage.getHref();
        builder.trailerUrl = channelLogo;// Show channel logo here
        return builder.build();
    }

    /**
     * Builds channel items for a whole carousel with one EPG request covering every DTO's channel
     * id, and returns an empty list if that request throws. The output follows dtolist order and
     * has one item per matching program, not per channel. A channel with three returned programs
     * yields three items, and a channel with none yields nothing.
     */
    public List<ContainerItem> getContainerChannelItemForLiveCarousel(List<QPContainerDTO> dtolist) {
        List<ContainerItem> parentList = new ArrayList<>();
        long mCurrentTime = System.currentTimeMillis();
        // Start and end are both the current time, so the lookback flag is false.
        long endTime = mCurrentTime;
        int PROGRAMS_PER_CHANNEL = 15;
        List<String> parentListQPLiveChannelID = new ArrayList<String>();
        // Keyed by raw DTO id for the lookup in the build loop; a repeated id keeps its first
        // position, but the later DTO replaces the value.
        Map<String, QPContainerDTO> qpContainerDTOHashMap = new LinkedHashMap<>();
        QPLiveChannelId qpLiveChannelId = null;
        for (QPContainerDTO containerDTO : dtolist) {
            qpLiveChannelId = new QPLiveChannelId(containerDTO.getId());
            qpContainerDTOHashMap.put(containerDTO.getId(), containerDTO);
            parentListQPLiveChannelID.add(qpLiveChannelId.toString());

        }


        GetPlaybackMetaDataResponseDTO parentQPGetEpgGridResponseDTO = null;
        try {
            parentQPGetEpgGridResponseDTO =
                executeGetEpgGridApi(mCurrentTime, endTime, PROGRAMS_PER_CHANNEL,
                    parentListQPLiveChannelID);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (APIErrorException e) {
            e.printStackTrace();
        } catch (NetworkNotAvailableException e) {
            e.printStackTrace();
        }
        if (parentQPGetEpgGridResponseDTO == null) {
            return parentList;
        }
        List<QPLiveChannelProgramDTO> programDTOResponseList =
            parentQPGetEpgGridResponseDTO.getElements();

        // Reorders programs into dtolist order: for dtolist [A, B] and programs [B1, A1, A2] the
        // result is [A1, A2, B1]. Programs whose channel id matches no DTO are dropped, and a DTO
        // id listed twice adds its programs twice.
        List<QPLiveChannelProgramDTO> smallList = new ArrayList<>();
        for (QPContainerDTO dto : dtolist) {
            for (QPLiveChannelProgramDTO main : programDTOResponseList) {
                String channelId = main.getChannelId();
                if (dto.getId().equals(channelId)) {
                    smallList.add(main);
                }
            }
        }
        // Replaces the response list's contents in place, so getElements must return a mutable
        // list; clear throws UnsupportedOperationException on an unmodifiable one.
        programDTOResponseList.clear();
        programDTOResponseList.addAll(smallList);
        String programName = null, programImagePortrait = null, channelImagePortrait = null;
        long startTime = 0, endTime_ = 0;
        String episodeTitle = null;
        int episodeNumber = 0, seasonNumber = 0;
        if ((!programDTOResponseList.isEmpty()) && (programDTOResponseList.size() > 0)) {

            // The variables declared above are overwritten on every iteration, so each item
            // carries only its own program's values.
            for (QPLiveChannelProgramDTO search : programDTOResponseList) {
                QPContainerDTO dto = qpContainerDTOHashMap.get(search.getChannelId());
                if (dto != null) {
                    programName = search.getProgramName();
                    programImagePortrait = search.getProgramImageUrl();
                    channelImagePortrait = search.getChannelImageUrl();
                    startTime = search.getStartTime();
                    endTime_ = search.getEndTime();
                    episodeNumber = search.getEpisodeNumber();
                    seasonNumber = search.getSeasonNumber();
                    episodeTitle = search.getEpisodeTitle();

                    QPImageCompoundDTO posterImage =
                        ItemImagesUtils.getIconicImageRecord(dto.getImages());

                    // Same field mapping as createContainerChannelItem, with this program's data
                    // in place of the first program.
                    ChannelContainerItemBuilder builder = new ChannelContainerItemBuilder();
                    builder.channelId = new QPLiveChannelId(dto.getId());
                    builder.title = dto.getName();
                    builder.ownerId = containerName;
                    builder.description = posterImage.getAspectRatio();
                    builder.subtitle = posterImage.getHref();
                    builder.rank = dto.getPlaybackId();
                    builder.key = dto.getSdk();
                    builder.tags = dto.getAudienceMeasurementSDK();
                    builder.entitlements = getEntitlements(dto);
                    builder.displayName = dto.getExternalId();
                    builder.networkName = dto.getCallSign();
                    builder.imageUrl = programImagePortrait;
                    builder.sortKey = programName;
                    builder.logoUrl = channelImagePortrait;
                    builder.programTitle = dto.getStreamEnabled();
                    if (dto.getEntitlements() != null && !dto.getEntitlements().isEmpty()) {
                        builder.programId = dto.getEntitlements().get(0).getDistributionRights();
                    }
                    builder.startTime = startTime;
                    builder.endTime = endTime_;
                    builder.position = episodeNumber;
                    builder.channelNumber = seasonNumber;
                    builder.callSign = episodeTitle;
                    final ContainerItem liveChannelGridItem = builder.build();
                    parentList.add(liveChannelGridItem);
                }

            }
        }
        return parentList;
    }

    /**
     * Passes an empty list instead of null, so the entitlements converter always receives a list.
     */
    private Entitlements getEntitlements(QPContainerDTO dto) {
        List<QPEntitlementsCompoundAttributeDTO> dtoList = dto.getEntitlements();
        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(
            dtoList != null ? dtoList : Collections.<QPEntitlementsCompoundAttributeDTO>emptyList());
    }


}
