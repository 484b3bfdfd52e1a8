package com.Prilano.OnDemand.common.usecase.bookmark.dependency;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeriesEpisodeId;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPBookmarkEpisodeWithEpisodeData;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPBookmarkItemDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPBookmarkItemDTOToBookmarkableConverter;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPBookmarkMovieWithMovieData;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPGetAllBookmarksResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPGetBookmarkResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPSetBookmarkItemResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPBookmarkItemGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit.QPDeleteBookmarkRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit.QPGetAllBookmarksRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit.QPGetBookmarkRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit.QPSetBookmarkRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.QPPersonalizationHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationAllErrorResponseHandlerImpl;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl;
import com.Prilano.OnDemand.common.movie.identity.MovieIdResolver;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.tvseries.identity.EpisodeIdResolver;
import com.Prilano.OnDemand.common.usecase.QPPersonalizationGatewayAbs;
import com.Prilano.OnDemand.common.usecase.bookmark.cache.QPBookmarksCache;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.progress.NullProgress;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.channel.ChannelDetails;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.data.d.SeriesSummary;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.data.movie.MovieDetails;
import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.program.LiveEpisodeProgram;
import com.Prilano.OnDemand.domain.data.program.LiveEventProgram;
import com.Prilano.OnDemand.domain.data.program.LiveMovieProgram;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPEmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.util.Nulls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Bookmark gateway backed by the QP personalization API. After each successful set, get, load or
 * delete it also updates QPBookmarksCache, so the cache reflects the last server answer this
 * instance saw.
 */
public class QPBookmarkGateway extends QPPersonalizationGatewayAbs implements BookmarksGateway {
    private static final String LOG_TAG = "QPBookmarksGateway";
    private final Logger logger = Loggers.logger;
    private SearchGateway searchGateway;
    private QPBookmarksCache bookmarksCache;
    private QPBookmarkItemDTOToBookmarkableConverter qpBookmarkDTOToBookmarkableConverter;
    private ImageURLProviderFactory imageURLProviderGateway;


    public QPBookmarkGateway(HiddenSettings hiddenSettings, UmsSettings umsSettings,
                             RetrofitHolder retrofitHolder, QPUMSGateway qpumsGateway,
                             SearchGateway searchGateway, ImageURLProviderFactory imageURLProviderGateway,
                             QPBookmarksCache bookmarksCache) {
        super(hiddenSettings, umsSettings, retrofitHolder, qpumsGateway);
        this.searchGateway = searchGateway;
        this.bookmarksCache = bookmarksCache;
        // The converter is created here rather than passed in, so every instance has its own.
        qpBookmarkDTOToBookmarkableConverter = new QPBookmarkItemDTOToBookmarkableConverter();
        this.imageURLProviderGateway = imageURLProviderGateway;

    }

    @Override
    public void putBookmarkMovie(MovieId movieId, long progress)
            throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException,
            NetworkNotAvailableException {
        String movieContentId = extractQPVODMovieContentID(movieId);
        // Movie bookmarks are written with the "movies" resource type. The same string is also
        // kept in the cached item.
        String resourceTypes = "{\"resourceType\":\"movies\"}";
        setBookmark(movieContentId, progress, resourceTypes);
    }

    @Override
    public void putBookmarkEpisode(EpisodeId episodeId, long progress)
            throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException,
            NetworkNotAvailableException {
        String episodeContentId = extractQPVODEpisodeContentID(episodeId);
        // Episode bookmarks use the "tvepisodes" resource type. Otherwise this follows the same
        // path as movies.
        String resourceTypes = "{\"resourceType\":\"tvepisodes\"}";
        setBookmark(episodeContentId, progress, resourceTypes);
    }

    @SuppressWarnings("Duplicates")
    private void setBookmark(String contentId, long progress, String resourceType) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        // A null or empty content id, which the movie resolver returns for a null movie id, makes
        // this a silent no-op: no request is sent and the cache is not changed.
        if (!TextsUtils.isEmpty(contentId)) {
            BasePersonalizationRetrofitAPI<?, ?, QPSetBookmarkItemResponseDTO> apiCall = new QPSetBookmarkRetrofitAPI(
                    getRetrofitHolder(), contentId, progress, resourceType, new PersonalizationAllErrorResponseHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES,
                    BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES, BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "Bookmark set"));
            // Any error response is turned into an exception here, so the cache is only touched
            // after the server call returns normally.
            QPPersonalizationHeaderDTO resultHeader = executePersonalizationRequest(apiCall).getHeader();
            setBookmarkInCache(contentId, progress, resourceType, resultHeader);
        }
    }

    private void setBookmarkInCache(String contentId, long progress, String resourceType,
                                    QPPersonalizationHeaderDTO resultHeader) {
        // Only a header code of 0 updates the cache. The stored timestamp is the server's system
        // time from the response, not the device clock.
        if (resultHeader.getCode() == 0) {
            bookmarksCache.deposit(new QPBookmarkItemGSON(contentId, progress, resultHeader.getSystemTime(), resourceType));
        }
    }

    @Override
    public Progress getBookmark(MovieId movieId) throws LoginException, APIErrorException, InvalidSessionException
            , NotFoundException, IOException, NetworkNotAvailableException {
        String movieContentId = extractQPVODMovieContentID(movieId);
        return getBookmarkableById(movieContentId);
    }

    @Override
    public Progress getBookmark(EpisodeId episodeId) throws LoginException, APIErrorException,
            InvalidSessionException, NotFoundException, IOException, NetworkNotAvailableException {
        String episodeContentId = extractQPVODEpisodeContentID(episodeId);
        return getBookmarkableById(episodeContentId);
    }

    /**
     * Returns the server's bookmark for one content id and stores it in the cache. An empty or
     * null id returns NullProgress without a network call.
     */
    private Progress getBookmarkableById(String contentId) throws IOException, LoginException, InvalidSessionException, NetworkNotAvailableException, APIErrorException, NotFoundException {
        Progress bookmark;
        // The empty-id case skips the cache as well as the server.
        if (TextsUtils.isEmpty(contentId)) {
            bookmark = new NullProgress();
        } else {
            // Uses a different error handler class from set and delete, with the same
            // session-expired, other-error and not-found code lists.
            BasePersonalizationRetrofitAPI<?, ?, QPGetBookmarkResponseDTO> apiCall = new QPGetBookmarkRetrofitAPI(getRetrofitHolder(), contentId, new PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES,
                    BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES, BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "Get all bookmarks"));
            QPBookmarkItemDTO bookmarkItem = executePersonalizationRequest(apiCall).getBookmark();
            // The cache is refreshed with the fetched item before it is converted, so later cache
            // reads see the server value even if conversion is never used.
            bookmarksCache.deposit(bookmarkItem);
            bookmark = qpBookmarkDTOToBookmarkableConverter.convert(bookmarkItem);
        }
        return bookmark;
    }

    /**
     * Retrieves all bookmarks from QP, then fetches the metadata of up to numberOfResults bookmarked
     * resources through the search gateway and builds the bookmark items from them.
     */
    @Override
    public List<Progress> getBookmarksWithDetails(ContainerResourceType resourceType,
                                                  int numberOfResults)
            throws LoginException, APIErrorException, InvalidSessionException, NotFoundException, IOException,
            NetworkNotAvailableException {
        List<QPBookmarkItemDTO> bookmarksDTO = getAllBookmarks();
        // Sorts the fetched list in place by the DTO's natural order. That order decides the
        // sequence of content ids sent to the search gateway, and the list must be mutable.
        Collections.sort(bookmarksDTO);
        logger.debug(LOG_TAG, "got " + bookmarksDTO.size() + " bookmarks from QP");
        List<String> contentIds = new ArrayList<>(bookmarksDTO.size());
        for (QPBookmarkItemDTO dto : bookmarksDTO) {
            contentIds.add(dto.getContentId());
        }

        String resourceTypes = ContainerResourceType.getTypes(resourceType);
        // Requests only page 1 with numberOfResults items, so bookmarks beyond that count never
        // reach the result.
        List<Visitable> resources =
                searchGateway.getResources(contentIds, resourceTypes, 1, numberOfResults,
                        PaginationSupportGateway.SortBy.NONE, true).items;

        // The empty case returns an immutable list; otherwise callers get a new ArrayList.
        return resources.isEmpty() ? Collections.emptyList() : convertResourcesToBookmarkList(resources, bookmarksDTO);
    }

    @Override
    public List<Progress> getBookmarks()
            throws LoginException, APIErrorException, InvalidSessionException, NotFoundException, IOException,
            NetworkNotAvailableException {
        // Returns every bookmark without fetching metadata. Unlike getBookmarksWithDetails, this
        // list is not sorted.
        List<QPBookmarkItemDTO> allBookmarks = getAllBookmarks();
        return qpBookmarkDTOToBookmarkableConverter.convert(allBookmarks);
    }

    /**
     * Synchronized so that two full loads cannot interleave their fetch-and-deposit steps. Only
     * this method holds the lock, so set, get and delete calls can still run alongside it.
     */
    private synchronized List<QPBookmarkItemDTO> getAllBookmarks() throws IOException, LoginException, InvalidSessionException, NetworkNotAvailableException, APIErrorException, NotFoundException {
        BasePersonalizationRetrofitAPI<?, ?, QPGetAllBookmarksResponseDTO> apiCall = new QPGetAllBookmarksRetrofitAPI(
                getRetrofitHolder(), new PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES,
                BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES, BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "Get all bookmarks"));
        List<QPBookmarkItemDTO> bookmarksItems = executePersonalizationRequest(apiCall).getBookmarks();
        bookmarksCache.deposit(bookmarksItems);
        return bookmarksItems;
    }

    /**
     * Used only to warm the cache. The fetched list is discarded, and errors propagate like
     * getAllBookmarks.
     */
    public void loadAllBookmarks() throws InvalidSessionException, NetworkNotAvailableException, NotFoundException, IOException, LoginException, APIErrorException {
        getAllBookmarks();
    }

    /**
     * Builds a bookmark item for every movie or episode resource that has a matching bookmark.
     *
     * @param bookmarkedContentResponse the resources returned for the bookmarked content ids
     * @param bookmarksItems            the bookmarks retrieved from QP
     */
    private List<Progress> convertResourcesToBookmarkList(List<Visitable> bookmarkedContentResponse, List<QPBookmarkItemDTO> bookmarksItems) {
        // Indexes bookmarks by content id for lookup while visiting resources. If two bookmarks
        // share an id, the one later in the sorted list wins.
        Map<String, QPBookmarkItemDTO> bookmarkItemDTOMap = new HashMap<>();
        for (QPBookmarkItemDTO bookmarkItemDTO : bookmarksItems) {
            bookmarkItemDTOMap.put(bookmarkItemDTO.getContentId(), bookmarkItemDTO);
        }
        // The output follows the order of the search results, not the bookmark order. Resources
        // with no matching bookmark are dropped, so the result can be shorter than the search
        // results.
        final List<Progress> bookmarkables = new ArrayList<>(bookmarkedContentResponse.size());

        for (Visitable resource : bookmarkedContentResponse) {
            // The visitor's return value is ignored. Items are collected by adding to
            // bookmarkables, and live programs, channels, series and null content add nothing.
            resource.accept(new ContentVisitor<Progress>() {
                @Override
                public Progress visitEpisode(Episode episode) {
                    QPBookmarkItemDTO dto = bookmarkItemDTOMap.get(extractQPVODEpisodeContentID(episode.getId()));
                    if (dto != null) {
                        Progress resumeItem = convertBookmarkEpisodeItemToBookmarkableItem(episode, dto.getTimestamp(), dto.getOffsetInMillis());
                        bookmarkables.add(resumeItem);
                    }
                    return null;
                }


                @Override
                public Progress visitProgramSummary(LiveEpisodeProgram livePrimeTimeProgramSummary) {
                    return null;
                }

                @Override
                public Progress visitProgramGroup(LiveEventProgram programGroup) {
                    return null;
                }

                @Override
                public Progress visitProgramSchedule(LiveMovieProgram liveMovieProgram) {
                    return null;
                }

                @Override
                public Progress visitChannel(LiveChannel liveChannel) {
                    return null;
                }

                @Override
                public Progress visitSeriesSummary(SeriesSummary seriesSummary) {
                    return null;
                }

                @Override
                public Progress visitMovieSummary(MovieSummary movieSummary) {
                    // Matches by the QP VOD content id. A movie whose id resolves to null matches
                    // only a bookmark whose content id is null.
                    QPBookmarkItemDTO dto = bookmarkItemDTOMap.get(extractQPVODMovieContentID(movieSummary.getId()));
                    if (dto != null) {
                        Progress resumeItem = convertBookmarkMovieItemToBookmarkableItem(movieSummary, dto.getTimestamp(), dto.getOffsetInMillis());
                        bookmarkables.add(resumeItem);
                    }
                    return null;
                }

                @Override
                public Progress visitMovieDetails(MovieDetails movieDetails) {
                    // MovieDetails has its own overload because its image and rating come from
                    // different getters than MovieSummary.
                    QPBookmarkItemDTO dto = bookmarkItemDTOMap.get(extractQPVODMovieContentID(movieDetails.getId()));
                    if (dto != null) {
                        Progress resumeItem = convertBookmarkMovieItemToBookmarkableItem(movieDetails, dto.getTimestamp(), dto.getOffsetInMillis());
                        bookmarkables.add(resumeItem);
                    }
                    return null;
                }

                @Override
                public Progress visitChannelGuide(ChannelDetails channelDetails) {
                    return null;
                }

                @Override
                public Progress visitNull() {
                    return null;
                }
            });
        }
        return bookmarkables;
    }


    @Override
    public void deleteBookmarkEpisode(EpisodeId episodeId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        String episodeContentId = extractQPVODEpisodeContentID(episodeId);
        deleteBookmark(episodeContentId);
    }

    @Override
    public void deleteBookmarkMovie(MovieId movieId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        String movieContentId = extractQPVODMovieContentID(movieId);
        deleteBookmark(movieContentId);

    }

    @SuppressWarnings("Duplicates")
    private void deleteBookmark(String contentId) throws IOException, LoginException, InvalidSessionException, NetworkNotAvailableException, APIErrorException, NotFoundException {
        // Null or empty ids are ignored without contacting the server, the same rule as
        // setBookmark.
        if (!TextsUtils.isEmpty(contentId)) {
            BasePersonalizationRetrofitAPI<?, ?, ?> apiCall = new QPDeleteBookmarkRetrofitAPI(getRetrofitHolder(),
                    contentId, new PersonalizationAllErrorResponseHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES,
                    BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES, BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "Bookmark delete"));
            executePersonalizationRequest(apiCall);
            // The cache entry is removed only after the delete request returns without throwing. A
            // failed delete leaves the cached bookmark in place.
            bookmarksCache.remove(contentId);
        }
    }


    /**
     * The progress value appears in both the item and its playback metadata request, so both carry
     * the same seconds value.
     */
    private Progress convertBookmarkMovieItemToBookmarkableItem(MovieSummary movieContent, long timestamp, long offsetInMillis) {
        GetPlaybackMetaDataRequestModel moviePlaybackMetaDataRequestModel = getMoviePlaybackMetaDataRequestModel(movieContent, offsetToProgress(offsetInMillis));

        return new QPBookmarkMovieWithMovieData.Builder()
                .setId(movieContent.getId())
                .setName(movieContent.getName())
                .setIsNew(movieContent.isNew())
                .setContentProviderName(movieContent.getContentProviderName())
                .setImageUrl(movieContent.getImageUrl())
                .setProgress(offsetToProgress(offsetInMillis))
                .setDurationSec(movieContent.getDurationSec())
                .setTimestamp(timestamp)
                .setGetPlaybackMetaDataRequestModel(moviePlaybackMetaDataRequestModel)
                .setPlaybackData(setOffsetToPlaybackData(movieContent.getPlaybackData(), offsetInMillis))
                .setContentGenre(movieContent.getContentGenre())
                .setChannelLogoUrl(movieContent.getChannelLogoUrl())
                .build();
    }

    /**
     * The MovieDetails overload uses the artwork image and content rating, while the MovieSummary
     * overload uses getImageUrl and getRating. Keep them separate when changing either one.
     */
    private Progress convertBookmarkMovieItemToBookmarkableItem(MovieDetails movieContent, long timestamp, long offsetInMillis) {
        GetPlaybackMetaDataRequestModel moviePlaybackMetaDataRequestModel = getMovieDetailsPlaybackMetaDataRequestModel(movieContent, offsetToProgress(offsetInMillis));

        return new QPBookmarkMovieWithMovieData.Builder()
                .setId(movieContent.getId())
                .setName(movieContent.getName())
                .setIsNew(movieContent.isNew())
                .setContentProviderName(movieContent.getContentProviderName())
                .setImageUrl(movieContent.getArtworkImageUrl())
                .setProgress(offsetToProgress(offsetInMillis))
                .setDurationSec(movieContent.getDurationSec())
                .setTimestamp(timestamp)
                .setGetPlaybackMetaDataRequestModel(moviePlaybackMetaDataRequestModel)
                .setPlaybackData(setOffsetToPlaybackData(movieContent.getPlaybackData(), offsetInMillis))
                .setContentGenre(movieContent.getContentGenre())
                .setChannelLogoUrl(movieContent.getChannelLogoUrl())
                .build();
    }

    /**
     * Duration comes from the episode running time, and the image is the series image, not the
     * episode image.
     */
    private Progress convertBookmarkEpisodeItemToBookmarkableItem(Episode episodeContent, long timestamp, long offsetInMillis) {
        GetPlaybackMetaDataRequestModel episodePlaybackMetaDataRequestModel = getEpisodePlaybackMetaDataRequestModel(episodeContent, offsetToProgress(offsetInMillis));

        return new QPBookmarkEpisodeWithEpisodeData.Builder()
                .setId(episodeContent.getId())
                .setTitle(episodeContent.getTitle())
                .setName(episodeContent.getEpisodeName())
                .setSeasonNumber(episodeContent.getSeasonNumber())
                .setEpisodeNumber(episodeContent.getEpisodeNumber())
                .setIsNew(episodeContent.isNew())
                .setContentProviderName(episodeContent.getContentProviderName())
                .setSeriesId(episodeContent.getSeriesId())
                .setImageUrl(episodeContent.getSeriesImageUrl())
                .setProgress(offsetToProgress(offsetInMillis))
                .setDurationSec(episodeContent.getRunningTimeSeconds())
                .setTimestamp(timestamp)
                .setGetPlaybackMetaDataRequestModel(episodePlaybackMetaDataRequestModel)
                .setPlaybackData(setOffsetToPlaybackData(episodeContent.getPlaybackData(), offsetInMillis))
                .setSeriesName(episodeContent.getSeriesName())
                .setChannelLogoUrl(episodeContent.getChannelLogoUrl())
                .build();
    }

    /**
     * Converts a millisecond offset to whole seconds, truncating toward zero: 90,500 ms gives 90
     * and -1,500 ms gives -1. The cast to int is exact only while the quotient fits in an int.
     */
    private int offsetToProgress(long offsetInMillis) {
        return (int) (offsetInMillis / 1000);
    }

    private GetPlaybackMetaDataRequestModel getMoviePlaybackMetaDataRequestModel(MovieSummary movieContent, int progress) {
        GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder getPlaybackMetaDataRequestModelBuilder =
                new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder();
        VODPlaybackMetaData.Builder movieMetaDataBuilder = new VODPlaybackMetaData.Builder();
        MovieMetaData.MovieMetaDataBuilder movieContentBuilder = new MovieMetaData.MovieMetaDataBuilder();

        movieContentBuilder.movieId = movieContent.getId();
        movieContentBuilder.year = movieContent.getReleaseYear();
        movieContentBuilder.airDate = movieContent.getAirDate();
        movieContentBuilder.title = movieContent.getName();
        movieContentBuilder.contentRating = movieContent.getRating();
        movieContentBuilder.duration = movieContent.getDurationSec();
        movieContentBuilder.description = movieContent.getLongDescription();
        movieContentBuilder.network = movieContent.getNetwork();
        movieContentBuilder.offsetInSeconds = progress;
        // The content metadata and the outer VOD metadata each get their own image provider. Here
        // both use the same id and image URL.
        movieContentBuilder.imageProvider = imageURLProviderGateway.getImageURLProvider(movieContent.getId(), movieContent.getImageUrl());
        movieContentBuilder.contentProviderName = movieContent.getContentProviderName();

        movieMetaDataBuilder.content = movieContentBuilder.build();
        movieMetaDataBuilder.imageProvider = imageURLProviderGateway.getImageURLProvider(movieContent.getId(), movieContent.getImageUrl());
        movieMetaDataBuilder.asset = movieContent.getId();

        getPlaybackMetaDataRequestModelBuilder.playbackMetaData = movieMetaDataBuilder.build();

        return getPlaybackMetaDataRequestModelBuilder.build();
    }

    private GetPlaybackMetaDataRequestModel getMovieDetailsPlaybackMetaDataRequestModel(MovieDetails movieDetails, int progress) {
        GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder getPlaybackMetaDataRequestModelBuilder =
                new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder();
        VODPlaybackMetaData.Builder movieMetaDataBuilder = new VODPlaybackMetaData.Builder();
        MovieMetaData.MovieMetaDataBuilder movieContentBuilder = new MovieMetaData.MovieMetaDataBuilder();

        movieContentBuilder.movieId = movieDetails.getId();
        movieContentBuilder.year = movieDetails.getReleaseYear();
        movieContentBuilder.airDate = movieDetails.getAirDate();
        movieContentBuilder.title = movieDetails.getName();
        movieContentBuilder.contentRating = movieDetails.getContentRating();
        movieContentBuilder.duration = movieDetails.getDurationSec();
        movieContentBuilder.description = movieDetails.getLongDescription();
        movieContentBuilder.network = movieDetails.getNetwork();
        movieContentBuilder.offsetInSeconds = progress;
        movieContentBuilder.imageProvider = imageURLProviderGateway.getImageURLProvider(movieDetails.getId(),
                movieDetails.getArtworkImageUrl());
        movieContentBuilder.contentProviderName = movieDetails.getContentProviderName();
        movieContentBuilder.genres = movieDetails.getContentGenre();

        movieMetaDataBuilder.content = movieContentBuilder.build();
        // Unlike the summary version, the outer metadata uses the background image while the
        // content metadata uses the artwork image.
        movieMetaDataBuilder.imageProvider = imageURLProviderGateway.getImageURLProvider(movieDetails.getId(), movieDetails.getBgImageUrl());
        movieMetaDataBuilder.asset = movieDetails.getId();
        getPlaybackMetaDataRequestModelBuilder.playbackMetaData = movieMetaDataBuilder.build();

        return getPlaybackMetaDataRequestModelBuilder.build();
    }


    private GetPlaybackMetaDataRequestModel getEpisodePlaybackMetaDataRequestModel
            (Episode lastEpisodePlayed, int progress) {
        GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder getPlaybackMetaDataRequestModelBuilder =
                new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder();
        VODPlaybackMetaData.Builder episodeMetaDataBuilder = new VODPlaybackMetaData.Builder();
        EpisodeMetaData.EpisodeMetaDataBuilder episodeContentBuilder = new EpisodeMetaData.EpisodeMetaDataBuilder();

        episodeContentBuilder.seasonNumber = lastEpisodePlayed.getSeasonNumber();
        episodeContentBuilder.number = lastEpisodePlayed.getEpisodeNumber();
        episodeContentBuilder.title = lastEpisodePlayed.getEpisodeName();
        episodeContentBuilder.timestamp = lastEpisodePlayed.getOriginalAirDate();
        episodeContentBuilder.duration = lastEpisodePlayed.getRunningTimeSeconds();
        episodeContentBuilder.description = lastEpisodePlayed.getAnyDescription();
        episodeContentBuilder.network = lastEpisodePlayed.getNetwork();
        episodeContentBuilder.episodeId = lastEpisodePlayed.getId();
        episodeContentBuilder.seriesId = lastEpisodePlayed.getSeriesId();
        episodeContentBuilder.offsetInSeconds = progress;
        // The content image is keyed by the episode id and episode image. The outer metadata below
        // is keyed by the series id and series image.
        episodeContentBuilder.imageProvider = imageURLProviderGateway.getImageURLProvider(lastEpisodePlayed.getId(),
                lastEpisodePlayed.getImageUrl());
        episodeContentBuilder.contentProviderName = lastEpisodePlayed.getContentProviderName();
        episodeContentBuilder.genres = new HashSet<>(Nulls.orEmptyList(lastEpisodePlayed.getContentGenre()));

        episodeMetaDataBuilder.content = episodeContentBuilder.build();
        // The series id and series image are used here so the outer playback metadata shows series
        // art.
        episodeMetaDataBuilder.imageProvider = imageURLProviderGateway.getImageURLProvider(lastEpisodePlayed.getSeriesId(),
                lastEpisodePlayed.getSeriesImageUrl());
        // The asset is the episode id in the same form used for content lookups.
        episodeMetaDataBuilder.asset = lastEpisodePlayed.getId();

        getPlaybackMetaDataRequestModelBuilder.playbackMetaData = episodeMetaDataBuilder.build();

        return getPlaybackMetaDataRequestModelBuilder.build();
    }


    // Only QP VOD playback data is rebuilt with the offset; every other kind is returned unchanged.
    private PlaybackData setOffsetToPlaybackData(PlaybackData playbackData, long offset) {
        return playbackData.accept(new PlaybackDataVisitor<PlaybackData>() {
            @Override
            public PlaybackData visit(ABCPlaybackData abcPlaybackData) {
                return abcPlaybackData;
            }

            @Override
            public PlaybackData visit(EmptyPlaybackData emptyPlaybackData) {
                return emptyPlaybackData;
            }

            @Override
            public PlaybackData visit(NBCPlaybackData nbcPlaybackData) {
                return nbcPlaybackData;
            }

            @Override
            public PlaybackData visit(QPPlaybackData qpPlaybackData) {
                return qpPlaybackData.accept(new QPPlaybackDataVisitor<PlaybackData>() {

                    @Override
                    public PlaybackData visitEmpty(QPEmptyPlaybackData qpEmptyPlaybackData) {
                        return qpEmptyPlaybackData;
                    }

                    @Override
                    public PlaybackData visitLive(QPLivePlaybackData qpLivePlaybackData) {
                        return qpLivePlaybackData;
                    }

                    // Builds a new VOD playback object instead of changing the one passed in, so
                    // the resource's own playback data keeps its old offset. Every field is copied
                    // one by one, so a field added to QPVODPlaybackData is lost here unless it is
                    // also copied.
                    @Override
                    public PlaybackData visitVod(QPVODPlaybackData qpvodPlaybackData) {

                        QPVODPlaybackData.QPVODPlaybackDataBuilder builder = new QPVODPlaybackData.QPVODPlaybackDataBuilder();
                        // This offset stays in milliseconds. The progress built from the same
                        // value is in seconds, so the two must not be swapped.
                        builder.bookmark = offset;
                        // The cast is needed because setAsset, setMetaData and setContent hand
                        // back a builder of a more general type. Dropping the reassignment would
                        // also lose what those calls return.
                        builder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) builder.setAsset(qpvodPlaybackData.asset);
                        builder.channelId = qpvodPlaybackData.channelId;
                        builder.streamUrl = qpvodPlaybackData.streamUrl;
                        builder.licenseUrl = qpvodPlaybackData.licenseUrl;
                        builder.drmType = qpvodPlaybackData.drmType;
                        builder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) builder.setMetaData(qpvodPlaybackData.metaData);
                        builder.serviceId = qpvodPlaybackData.serviceId;
                        builder.sessionId = qpvodPlaybackData.sessionId;
                        builder.stream = qpvodPlaybackData.stream;
                        builder = (QPVODPlaybackData.QPVODPlaybackDataBuilder) builder.setContent(qpvodPlaybackData.content);
                        builder.ticket = qpvodPlaybackData.ticket;
                        return builder.build();
                    }
                });
            }
        });
    }


    /**
     * Returns the QP VOD content id, or null for a null movie id. Callers treat null as "no
     * bookmark".
     */
    private String extractQPVODMovieContentID(MovieId movieId) {
        return (String) movieId.accept(new MovieIdResolver<String>() {
            @Override
            public String visitNull() {
                return null;
            }

            @Override
            public String visit(QPVODMovieId qpvodMovieId) {
                return qpvodMovieId.getId();
            }

        });
    }

    /**
     * Only QP VOD episode ids are handled by this resolver.
     */
    private String extractQPVODEpisodeContentID(EpisodeId episodeId) {
        return (String) episodeId.accept(new EpisodeIdResolver<String>() {
            @Override
            public String visit(QPVODSeriesEpisodeId qpvodSeriesEpisodeId) {
                return qpvodSeriesEpisodeId.getId();
            }
        });
    }
}
