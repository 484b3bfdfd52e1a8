/*
 * Adds, removes and checks a user's favorite movies, series and channels through personalization
 * requests, and keeps a local favorites cache in step with them. Each public set, delete or check
 * call turns a domain id into a string content id with a visitor, returns early when that id is
 * empty, sends one request, then deposits or removes the item in the shared cache. Checks read the
 * cache instead of the network while it is not dirty. The listing path fetches every favorite,
 * deposits and sorts them, asks the search gateway for matching content, and pairs each result
 * with its favorite's timestamp by content id.
 */
package com.Prilano.OnDemand.common.usecase.favorites.dependency;

import com.Prilano.OnDemand.common.api.abc.identity.ABCChannelID;
import com.Prilano.OnDemand.common.api.quickplay.QPUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.QPPersonalizationHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteChannel;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteItemDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteMovie;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteSeries;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteableItemDTOToFavoriteableItemConverter;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPGetAllFavoritesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPGetFavoriteableItemResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPGetNonFavoriteItemData;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPSetFavoriteItemResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPFavoriteItemGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit.QPDeleteFavoritesRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit.QPGetAllFavoritesRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit.QPGetFavoritesRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit.QPSetFavoritesRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationAllErrorResponseHandlerImpl;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl;
import com.Prilano.OnDemand.common.channel.identity.ChannelIdResolver;
import com.Prilano.OnDemand.common.movie.identity.MovieIdResolver;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.tvseries.identity.SeriesIdResolver;
import com.Prilano.OnDemand.common.usecase.QPPersonalizationGatewayAbs;
import com.Prilano.OnDemand.common.usecase.favorites.cache.QPFavoritesCache;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.data.catalog.Node;
import com.Prilano.OnDemand.domain.data.channel.ChannelDetails;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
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
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * QuickPlay implementation of creating, deleting and getting favorites
 */
public class QPFavoritesGateway extends QPPersonalizationGatewayAbs implements FavoritesGateway {
    /**
     * Tag passed to every debug log call in this gateway.
     */
    private static final String LOG_TAG = "QPFavoritesGateway";

    /**
     * Only appears in the log text of searchFavoriteItems; the types actually searched come from
     * ContainerResourceType.getTypes.
     */
    private static final String RESOURCE_TYPES_VALUE = "movies tvseries channels";

    private final Logger logger;
    /**
     * Built once in the constructor and reused by getFavoriteItem to turn a cached or fetched
     * favorite DTO into the Node returned by the isFavorite methods.
     */
    private final QPFavoriteableItemDTOToFavoriteableItemConverter qpFavoriteableItemDTOToFavoriteableItemConverter;
    /**
     * Shared cache: items are deposited after a successful set, a single fetch and a fetch of all
     * favorites, and removed after a delete; it is read only while isDirty is false.
     */
    private final QPFavoritesCache favoritesCache;
    /**
     * Resolves the favorite content ids into full content objects for getFavorites.
     */
    private final SearchGateway searchGateway;

    /**
     * The base class receives the settings, Retrofit holder and UMS gateway, and supplies
     * getRetrofitHolder and executePersonalizationRequest to the methods below.
     */
    public QPFavoritesGateway(HiddenSettings hiddenSettings, UmsSettings umsSettings, RetrofitHolder retrofitHolder, QPUMSGateway umsGateway, SearchGateway searchGateway, QPFavoritesCache favoritesCache) {
        super(hiddenSettings, umsSettings, retrofitHolder, umsGateway);
        logger = Loggers.logger;
        qpFavoriteableItemDTOToFavoriteableItemConverter = new QPFavoriteableItemDTOToFavoriteableItemConverter();
        this.searchGateway = searchGateway;
        this.favoritesCache = favoritesCache;
    }

    /**
     * The resource type is passed as a small JSON body string rather than a bare type name, and
     * the same string is later stored in the cached item.
     */
    @Override
    public void setFavoriteChannel(ChannelId channelId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        setFavorite(extractFromChannelId(channelId), "{\"resourceType\":\"channels\"}");
    }

    /**
     * Same path as the channel variant, with the movie resource type body.
     */
    @Override
    public void setFavoriteMovie(MovieId movieId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        setFavorite(extractFromMovieId(movieId), "{\"resourceType\":\"movies\"}");
    }

    /**
     * Same path as the channel variant, with the series resource type body.
     */
    @Override
    public void setFavoriteSeries(SeriesId seriesId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        setFavorite(extractFromSeriesId(seriesId), "{\"resourceType\":\"tvseries\"}");
    }

    /**
     * A null or empty id, such as the null a resolver returns for a null id, returns without a
     * request or cache change. The request comes before the cache update, so when the request
     * throws, the cache is left as it was. Its error handler reports all error categories,
     * including not found, under the label "Favorite set".
     */
    private void setFavorite(String qpId, String resourceType) throws IOException, LoginException, InvalidSessionException, NetworkNotAvailableException, APIErrorException, NotFoundException {
        if (TextsUtils.isEmpty(qpId)) {
            return;
        }

        QPSetFavoritesRetrofitAPI setFavoritesRequest = new QPSetFavoritesRetrofitAPI(getRetrofitHolder(), qpId, resourceType , new PersonalizationAllErrorResponseHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES, BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES, BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "Favorite set"));
        final QPSetFavoriteItemResponseDTO qpSetFavoriteItemResponseDTO = executePersonalizationRequest(setFavoritesRequest);
        final QPPersonalizationHeaderDTO responseHeader = qpSetFavoriteItemResponseDTO.getHeader();
        // The response header decides whether the item is cached and supplies its timestamp.
        setFavoriteInCache(qpId, resourceType, responseHeader);
    }

    /**
     * The cached item takes the server's system time from the response header as its timestamp, so
     * it reflects the server clock and not the device clock.
     */
    private void setFavoriteInCache(String qpId, String resourceType, QPPersonalizationHeaderDTO responseHeader) {
        // only a successful response (code 0) is stored in the cache
        if(responseHeader.getCode() == 0) {
            // The deposited item combines the content id, that server time and the JSON resource
            // type string passed in by the caller.
            favoritesCache.deposit(new QPFavoriteItemGSON(qpId, responseHeader.getSystemTime(), resourceType));
        }
    }

    /**
     * The movie id is reduced to its string id; an id with no string id yields the non-favorite
     * result without any request.
     */
    @Override
    public Node isFavoriteMovie(MovieId movieId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        final String qpId = extractFromMovieId(movieId);
        return getFavoriteItem(qpId);
    }

    /**
     * Same lookup as isFavoriteMovie, using the series id resolver.
     */
    @Override
    public Node isFavoriteSeries(SeriesId seriesId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        final String qpId = extractFromSeriesId(seriesId);
        return getFavoriteItem(qpId);
    }

    /**
     * Has three outcomes. An empty id gives a QPGetNonFavoriteItemData with no request. A clean
     * cache answers from the cache, and whatever it returns for the id goes straight to the
     * converter. A dirty cache sends a single-item request, deposits the returned item and
     * converts it.
     */
    private Node getFavoriteItem(String qpId) throws InvalidSessionException, NetworkNotAvailableException, NotFoundException, IOException, LoginException, APIErrorException {
        if (TextsUtils.isEmpty(qpId)) {
            return new QPGetNonFavoriteItemData();
        } else {
            if(!favoritesCache.isDirty()) {
                //caching: if we locally have all the favorites, then we'll use that snapshot instead of requesting each time
                final QPFavoriteItemDTO qpFavoriteableItem = favoritesCache.get(qpId);
                return qpFavoriteableItemDTOToFavoriteableItemConverter.convert(qpFavoriteableItem);
            } else {
                // Uses the handler variant whose name says not found is not reported, with the
                // same code lists as the set and delete requests, labelled "Favorite get".
                final QPGetFavoritesRetrofitAPI getFavoritesRetrofitAPI = new QPGetFavoritesRetrofitAPI(getRetrofitHolder(), qpId, new PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES, BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES, BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "Favorite get"));
                final QPGetFavoriteableItemResponseDTO executePersonalizationRequest = executePersonalizationRequest(getFavoritesRetrofitAPI);
                final QPFavoriteItemDTO qpFavoriteableItem = executePersonalizationRequest.getQPFavoriteableItem();
                // Deposited before conversion, so the cache holds the server's answer for this id
                // even if conversion throws.
                favoritesCache.deposit(qpFavoriteableItem);
                return qpFavoriteableItemDTOToFavoriteableItemConverter.convert(qpFavoriteableItem);
            }
        }
    }

    /**
     * Maps a QP VOD movie id to its string id and a null id to null; the cast is needed because
     * accept's result is taken as a plain object.
     */
    private String extractFromMovieId(MovieId movieId) {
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
     * Maps both ABC and QP live channel ids to their getId string and a null id to null. It is
     * used only when matching search results back to favorite DTOs.
     */
    private String extractQPChannelContentID(ChannelId channelId){
        return (String) channelId.accept(new ChannelIdResolver<String>() {
            @Override
            public String visit(ABCChannelID abcChannelId) {
                return abcChannelId.getId();
            }

            @Override
            public String visitNull() {
                return null;
            }

            @Override
            public String visit(QPLiveChannelId qpLiveChannelId) {
                return qpLiveChannelId.getId();
            }
        });
    }

    /**
     * Same delete path for every type: resolve to a string id, then deleteFavorite.
     */
    @Override
    public void deleteFavoriteMovie(MovieId movieId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        deleteFavorite(extractFromMovieId(movieId));
    }


    /**
     * Uses the series resolver; a null series id resolves to null and ends in an early return.
     */
    @Override
    public void deleteFavoriteSeries(SeriesId seriesId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        deleteFavorite(extractFromSeriesId(seriesId));
    }

    /**
     * Uses the channel resolver, so both ABC and QP live channel ids can be deleted.
     */
    @Override
    public void deleteFavoriteChannel(ChannelId channelId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        deleteFavorite(extractFromChannelId(channelId));
    }

    /**
     * An empty id returns with no request. Because the cache entry is removed only after the
     * request returns, a failed delete leaves the item cached, and a clean-cache check still
     * reports it as a favorite.
     */
    private void deleteFavorite(String qpId) throws IOException, LoginException, InvalidSessionException, NetworkNotAvailableException, APIErrorException, NotFoundException {
        if (TextsUtils.isEmpty(qpId)) {
            return;
        }

        final QPDeleteFavoritesRetrofitAPI deleteFavoritesRequest = new QPDeleteFavoritesRetrofitAPI(getRetrofitHolder(), qpId, new PersonalizationAllErrorResponseHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES, BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES, BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "Favorite delete"));
        executePersonalizationRequest(deleteFavoritesRequest);
        //note that in case of failure will throw an exception
        favoritesCache.remove(qpId);
    }

    /**
     * The resolver's getValue callback is its fallback and yields null; only a QP VOD series id
     * gives a string id.
     */
    private String extractFromSeriesId(SeriesId seriesId) {
        return (String) seriesId.accept(new SeriesIdResolver<String>() {
            @Override
            public String getValue() {
                return null;
            }

            @Override
            public String visit(QPVODTVSeriesId qpvodtvSeriesId) {
                return qpvodtvSeriesId.getId();
            }
        });
    }


    /**
     * Same mapping as extractQPChannelContentID; this copy serves the set and delete paths.
     */
    private String extractFromChannelId(ChannelId channelId) {
        return (String) channelId.accept(new ChannelIdResolver<String>() {
            @Override
            public String visit(ABCChannelID abcChannelId) {
                return abcChannelId.getId();
            }

            @Override
            public String visitNull() {
                return null;
            }

            @Override
            public String visit(QPLiveChannelId liveChannelId) {
                return liveChannelId.getId();
            }
        });
    }

    /**
     * Runs fetch-all, then search, then matching. Only page 1 of the search is requested, with
     * itemPerPage as its size. For example, 30 favorites with itemPerPage 20 give at most 20
     * catalog items. The output follows the order of the search results.
     */
    @Override
    public List<CatalogItem2> getFavorites(ContainerResourceType containerResourceType, int itemPerPage) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        List<QPFavoriteItemDTO> qpFavoriteItems = getAllFavorites();
        logger.debug(LOG_TAG, "getFavorites: got "+qpFavoriteItems.size()+" favorites from QP");
        final List<Visitable> searchableFavorites = searchFavoriteItems(qpFavoriteItems, containerResourceType, itemPerPage);
        return convertSearchableToFavorites(searchableFavorites, qpFavoriteItems);
    }

    /**
     * Synchronized on the gateway instance, so concurrent callers from getFavorites,
     * loadAllFavorites and the channel timestamp map run fetch, deposit and sort one at a time.
     * The list is sorted in place after it is deposited.
     */
    private synchronized List<QPFavoriteItemDTO> getAllFavorites() throws IOException, LoginException, InvalidSessionException, NetworkNotAvailableException, APIErrorException, NotFoundException {
        final QPGetAllFavoritesRetrofitAPI qpGetAllFavoritesRetrofitAPI = new QPGetAllFavoritesRetrofitAPI(getRetrofitHolder(),
                new PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl(BasePersonalizationRetrofitAPI.SESSION_EXPIRED_ERROR_RESPONSE_CODES, BasePersonalizationRetrofitAPI.OTHER_ERROR_HTTP_RESPONSE_CODES, BasePersonalizationRetrofitAPI.NOT_FOUND_HTTP_RESPONSE_CODES, "Get all favorites"));

        final QPGetAllFavoritesResponseDTO qpGetAllFavoritesResponseDTO = executePersonalizationRequest(qpGetAllFavoritesRetrofitAPI);
        final List<QPFavoriteItemDTO> qpFavoriteItems = qpGetAllFavoritesResponseDTO.getFavorites();
        favoritesCache.deposit(qpFavoriteItems);
        // Requires QPFavoriteItemDTO to be Comparable; the resulting order is defined by its
        // compareTo.
        Collections.sort(qpFavoriteItems);
        return qpFavoriteItems;
    }

    /**
     * Public but not an interface override; fetches and caches all favorites and discards the
     * list, so callers can fill the cache ahead of later checks.
     */
    public void loadAllFavorites() throws InvalidSessionException, NetworkNotAvailableException, NotFoundException, IOException, LoginException, APIErrorException {
        getAllFavorites();
    }

    /**
     * Keys the map by favorite timestamp. Two channel favorites with the same timestamp keep only
     * the one later in the sorted list, and the HashMap holds no order. Each value is wrapped as a
     * QPLiveChannelId whatever kind of channel id was first favorited.
     */
    @Override
    public Map<Long, ChannelId> getFavoriteChannelTimestampToIdMap() throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException {
        List<QPFavoriteItemDTO> qpFavoriteItems = getAllFavorites();
        final List<QPFavoriteItemDTO> channels = filterChannels(qpFavoriteItems);
        final Map<Long, ChannelId> result = new HashMap<>();
        for (QPFavoriteItemDTO channel : channels) {
            result.put(channel.getTimestamp(), new QPLiveChannelId(channel.getContentId()));
        }
        return result;
    }


    /**
     * Returns a new list of the items whose properties QPUtils.isChannel accepts, keeping their
     * sorted order and leaving the input list unchanged.
     */
    private List<QPFavoriteItemDTO> filterChannels(List<QPFavoriteItemDTO> favorites) {
        final List<QPFavoriteItemDTO> result = new ArrayList<>();
        for (QPFavoriteItemDTO favorite : favorites) {
            if (QPUtils.isChannel(favorite.getProperties())) {
                result.add(favorite);
            }
        }
        return result;
    }

    /**
     * Collects the content ids in the sorted favorite order and asks the search gateway for page 1
     * of matching resources, unsorted. An empty favorites list passes an empty id list.
     */
    private List<Visitable> searchFavoriteItems(List<QPFavoriteItemDTO> qpFavoriteItems, ContainerResourceType resourceType, int itemsPerPage) throws IOException, APIErrorException, NetworkNotAvailableException {
        List<String> qpIds = new ArrayList<>(qpFavoriteItems.size());
        for (QPFavoriteItemDTO dto : qpFavoriteItems) {
            qpIds.add(dto.getContentId());
        }
        // ContainerResourceType.getTypes turns the requested container type into the resource
        // types the search is limited to.
        final Page<Visitable> asPage = searchGateway.getResources(qpIds, ContainerResourceType.getTypes(resourceType), 1, itemsPerPage, PaginationSupportGateway.SortBy.NONE, true);
        logger.debug(LOG_TAG, "searchFavoriteItems: got "+asPage.items.size()+" "+ RESOURCE_TYPES_VALUE+" favorites from QP");
        return asPage.items;
    }

    /**
     * Indexes the favorites by content id; if two items share one, the later one wins. The visitor
     * appends an item for movie summaries and details, series summaries, channels and channel
     * guides, each carrying its favorite's timestamp. Episodes, programs and null content add
     * nothing.
     */
    private List<CatalogItem2> convertSearchableToFavorites(List<Visitable> searchableFavorites,  List<QPFavoriteItemDTO> qpFavoriteItems) {
        final Map<String, QPFavoriteItemDTO> dtoByContentId = new HashMap<>();
        for (QPFavoriteItemDTO qpFavoriteItem : qpFavoriteItems) {
            dtoByContentId.put(qpFavoriteItem.getContentId(), qpFavoriteItem);
        }
        final List<CatalogItem2> result = new ArrayList<>();
        final ContentVisitor visitor = new ContentVisitor() {
            @Override
            public Object visitMovieSummary(MovieSummary movieSummary) {
                // The lookup key is the plain string id from the same resolver used when favorites
                // are set, so search results and DTOs match on that string.
                final QPFavoriteItemDTO dto = dtoByContentId.get(extractFromMovieId(movieSummary.getId()));
                result.add(convertSearchableToFavoriteable(movieSummary, dto.getTimestamp()));
                return null;
            }

            @Override
            public Object visitMovieDetails(MovieDetails movieDetails) {
                final QPFavoriteItemDTO dto = dtoByContentId.get(extractFromMovieId(movieDetails.getId()));
                result.add(convertSearchableToFavoriteable(movieDetails, dto.getTimestamp()));
                return null;
            }

            @Override
            public Object visitEpisode(Episode episode) {
                return null;
            }

            @Override
            public Object visitSeriesSummary(SeriesSummary seriesSummary) {
                final QPFavoriteItemDTO dto = dtoByContentId.get(extractFromSeriesId(seriesSummary.getId()));
                result.add(convertSearchableToFavoriteable(seriesSummary, dto.getTimestamp()));
                return null;
            }

            @Override
            public Object visitChannel(LiveChannel liveChannel) {
                // Uses the ABC-aware channel resolver, so ABC and QP live channel results both
                // find their DTO.
                final QPFavoriteItemDTO dto = dtoByContentId.get(extractQPChannelContentID(liveChannel.getId()));
                result.add(convertSearchableToFavoriteable(liveChannel, dto.getTimestamp()));
                return null;
            }

            @Override
            public Object visitChannelGuide(ChannelDetails channelDetails) {
                final QPFavoriteItemDTO dto = dtoByContentId.get(extractQPChannelContentID(channelDetails.getId()));
                result.add(convertSearchableToFavoriteable(channelDetails, dto.getTimestamp()));
                return null;
            }

            @Override
            public Object visitProgramSummary(LiveEpisodeProgram liveEpisodeProgram) {
                return null;
            }

            @Override
            public Object visitProgramGroup(LiveEventProgram liveEventProgram) {
                return null;
            }

            @Override
            public Object visitProgramSchedule(LiveMovieProgram liveMovieProgram) {
                return null;
            }

            @Override
            public Object visitNull() {
                return null;
            }
        };
        // Each accept call dispatches to the matching visitor method, which appends to result; the
        // visitor's return values are ignored.
        for (Visitable searchableFavorite : searchableFavorites) {
            searchableFavorite.accept(visitor);
        }
        return result;
    }

    /**
     * The playback request model is resolved from the channel's playback data together with its id
     * and external id.
     */
    private CatalogItem2 convertSearchableToFavoriteable(LiveChannel liveChannel, long timestamp) {
        return new QPFavoriteChannel.Builder()
                .id(liveChannel.getId())
                .timestamp(timestamp)
                .imageUrl(liveChannel.getImageUrl())
                .name(liveChannel.getName())
                .playbackRequestModel(QPUtils.resolvePlaybackRequestModel(liveChannel.getPlaybackData(), liveChannel.getId(), liveChannel.getExternalId()))
                .build();
    }

    /**
     * Takes the same fields as the LiveChannel overload, read from the channel guide details.
     */
    private CatalogItem2 convertSearchableToFavoriteable(ChannelDetails liveChannel, long timestamp) {
        return new QPFavoriteChannel.Builder()
                .id(liveChannel.getId())
                .timestamp(timestamp)
                .imageUrl(liveChannel.getImageUrl())
                .name(liveChannel.getName())
                .playbackRequestModel(QPUtils.resolvePlaybackRequestModel(liveChannel.getPlaybackData(), liveChannel.getId(), liveChannel.getExternalId()))
                .build();
    }

    /**
     * Copies the summary's fields and takes its rating from getRating; unlike the details
     * overload, it sets no air date.
     */
    private CatalogItem2 convertSearchableToFavoriteable(MovieSummary movieSummary, long timestamp) {
        return new QPFavoriteMovie.Builder()
                .setId(movieSummary.getId())
                .setName(movieSummary.getName())
                .setIsNew(movieSummary.isNew())
                .setImageUrl(movieSummary.getImageUrl())
                .setTimestamp(timestamp)
                .setPlaybackData(movieSummary.getPlaybackData())
                .setReleaseYear(movieSummary.getReleaseYear())
                .setNetwork(movieSummary.getNetwork())
                .setRating(movieSummary.getRating())
                .setDurationSec(movieSummary.getDurationSec())
                .setLongDescription(movieSummary.getLongDescription())
                .setContentProviderName(movieSummary.getContentProviderName())
                .setEntitlements(movieSummary.getEntitlements())
                .setContentGenre(movieSummary.getContentGenre())
                .setChannelLogoUrl(movieSummary.getChannelLogoUrl())
                .build();

    }

    /**
     * Takes the image from the artwork image URL and the rating from getContentRating, and also
     * sets the air date, which summaries do not carry.
     */
    private CatalogItem2 convertSearchableToFavoriteable(MovieDetails movieDetails, long timestamp) {
        return new QPFavoriteMovie.Builder()
                .setId(movieDetails.getId())
                .setName(movieDetails.getName())
                .setIsNew(movieDetails.isNew())
                .setImageUrl(movieDetails.getArtworkImageUrl())
                .setTimestamp(timestamp)
                .setPlaybackData(movieDetails.getPlaybackData())
                .setReleaseYear(movieDetails.getReleaseYear())
                .setAirDate(movieDetails.getAirDate())
                .setNetwork(movieDetails.getNetwork())
                .setRating(movieDetails.getContentRating())
                .setDurationSec(movieDetails.getDurationSec())
                .setLongDescription(movieDetails.getLongDescription())
                .setContentProviderName(movieDetails.getContentProviderName())
                .setEntitlements(movieDetails.getEntitlements())
                .setContentGenre(movieDetails.getContentGenre())
                .setChannelLogoUrl(movieDetails.getChannelLogoUrl())
                .build();
    }

    /**
     * Copies both title and name, since the series builder takes them separately, plus the
     * entitlements and channel logo used by the other favorite types.
     */
    private CatalogItem2 convertSearchableToFavoriteable(SeriesSummary seriesSummary, long timestamp) {
        return new QPFavoriteSeries.Builder()
                .setId(seriesSummary.getId())
                .setTitle(seriesSummary.getTitle())
                .setName(seriesSummary.getName())
                .setImageUrl(seriesSummary.getImageUrl())
                .setTimestamp(timestamp)
                .setContentProviderName(seriesSummary.getContentProviderName())
                .setIsNew(seriesSummary.isNew())
                .setEntitlements(seriesSummary.getEntitlements())
                .setChannelLogoUrl(seriesSummary.getChannelLogoUrl())
                .build();
    }

}
