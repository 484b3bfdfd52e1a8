/*
 * Turns pages of container items from the container gateway into curated response models for a
 * networks listing. Two paths share the same fetch and conversion helpers. The PaginatedUseCase
 * hooks serve the base class's flow. fetch, from Fetcher, runs its own flow: it maps gateway
 * errors to error responses, converts every item, keeps only the network container items and picks
 * a last or non-last page response. toCuratedItems is the core converter: per item, a visitor
 * builds a channel, episode, movie, series, genre or network model with its image provider,
 * detail, playback and bookmark requests, or the EMPTY placeholder. Both paths cast incoming
 * requests to GetPaginatedNetworkRequestModel, so callers must pass that type.
 */
package com.Prilano.OnDemand.domain.usecase.networks;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.Content;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.data.container.ChannelContainerItem;
import com.Prilano.OnDemand.domain.data.container.ContainerItem;
import com.Prilano.OnDemand.domain.data.container.ContainerItemVisitor;
import com.Prilano.OnDemand.domain.data.container.EpisodeContainerItem;
import com.Prilano.OnDemand.domain.data.container.ExplorableContainerItem;
import com.Prilano.OnDemand.domain.data.container.MovieContainerItem;
import com.Prilano.OnDemand.domain.data.container.SeriesContainerItem;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.PaginatedUseCase;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedChannelItemBuilder;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedChannelItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedEpisodeItemBuilder;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedEpisodeItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedExplorableContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedMovieItemBuilder;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedMovieItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedSeriesItemBuilder;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedSeriesItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.ExplorableContainerItemBuilder;
import com.Prilano.OnDemand.domain.usecase.container.data.GenreContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackRequestBuilder;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a page of network container items and keeps only the network items of it.
 */
final class PaginatedNetworksUseCase
        extends PaginatedUseCase<GetPaginatedElementsRequestModel, ContainerItem, CuratedItemResponseModel, Object>
        implements Fetcher {

    /**
     * Set once by the constructor. Its gateway is used by every page fetch and its image URL
     * factory by every conversion visitor.
     */
    Dependencies dependencies;

    PaginatedNetworksUseCase(final Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Builds the base class's follow-up request by copying the network request with the new page
     * index. The cast throws ClassCastException if the base class passes any other request type.
     */
    @Override
    protected final GetPaginatedElementsRequestModel buildNextRequest(
            final GetPaginatedElementsRequestModel request,
            int nextPageIndex,
            List<CuratedItemResponseModel> items) {
        return withPageIndex((GetPaginatedNetworkRequestModel) request, nextPageIndex);
    }

    /**
     * Built with no arguments, so this result holds neither items nor a follow-up request.
     */
    @Override
    protected final Object emptyResult() {
        return new GetPaginatedNetworkEmptyResponseModel();
    }

    /**
     * Wraps the converted items in a last-page response, which, unlike the non-last response, is
     * built without a follow-up request.
     */
    @Override
    protected final GetPaginatedNetworkResponseModel buildResult(
            List<CuratedItemResponseModel> items,
            int pageIndex) {
        return lastPageResponse(items);
    }

    /**
     * Wraps the items with the request the base class passes in, cast to the network request type;
     * that request also supplies the name stored in the response.
     */
    @Override
    protected final GetPaginatedNetworkResponseModel buildResultWithNext(
            List<CuratedItemResponseModel> items,
            GetPaginatedElementsRequestModel request, int nextPageIndex) {
        return nonLastPageResponse(items, (GetPaginatedNetworkRequestModel) request);
    }

    /**
     * Base-class fetch hook. It delegates to fetchNetworksPage after the same cast as the other
     * hooks, so IOException, APIErrorException and NetworkNotAvailableException propagate to the
     * hook's caller instead of being mapped to responses as fetch does.
     */
    @Override
    protected final Page fetchPage(final GetPaginatedElementsRequestModel r)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        return fetchNetworksPage((GetPaginatedNetworkRequestModel) r);
    }

    /**
     * The only place the gateway is called. Name, page, page size, direction and resource type
     * pass straight from the request, and the sort key is first converted by toSortBy.
     */
    private Page<ContainerItem> fetchNetworksPage(GetPaginatedNetworkRequestModel r)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        return dependencies.containerGateway.getNetworksItems(r.name, r.page, r.pageSize, toSortBy(r.sortBy), r.ascending, r.resourceType);
    }

    /**
     * Base-class conversion hook. Unlike fetch, it returns every converted item, including EMPTY
     * placeholders and non-network items, with no filtering.
     */
    @Override
    protected final List<CuratedItemResponseModel> convertElements(
            final List<ContainerItem> items) {

        return toCuratedItems(items);
    }

    private static GetPaginatedNetworkResponseModel lastPageResponse(
            final List<CuratedItemResponseModel> items
    ) {
        return new GetLastPaginatedNetworkResponseModel(items);
    }

    /**
     * Stores the request's name next to the items together with the request itself. In
     * fetchPaginatedResponse, the request passed here has already been advanced to the next page.
     */
    private static GetPaginatedNetworkResponseModel nonLastPageResponse(
            final List<CuratedItemResponseModel> items,
            final GetPaginatedNetworkRequestModel baseRequest
    ) {
        return new GetNonLastPaginatedNetworkValidResponseModel(baseRequest.name, items, baseRequest);
    }

    /**
     * Copies every request field except the page. For example, a page 2 request with pageIndex 3
     * yields a new request with the same name, sort key, direction, resource type and section
     * type, but page 3. The original request is left unchanged.
     */
    private static GetPaginatedNetworkRequestModel withPageIndex(
            final GetPaginatedNetworkRequestModel request,
            final int pageIndex
    ) {
        return new GetPaginatedNetworkRequestModel(request.name, pageIndex, request.sortBy, request.ascending, request.resourceType, request.sectionType);
    }

    /**
     * Entry point for the Fetcher interface; each call fetches and answers exactly one page.
     */
    @Override
    public final GetPaginatedNetworkResponseModel fetch(final GetPaginatedNetworkRequestModel request) {
        return fetchPaginatedResponse(request);
    }

    private  GetPaginatedNetworkResponseModel fetchPaginatedResponse(
            final GetPaginatedNetworkRequestModel request
    ) {
        final Page<ContainerItem> result;
        // Error mapping: IOException and APIErrorException both become a ServerErrorResponseModel,
        // and NetworkNotAvailableException becomes a NetworkNotAvailableResponseModel. In either
        // case nothing is converted and no page response is built.
        try {
            result = fetchNetworksPage(request);
        } catch (IOException | APIErrorException e) {
            return new ServerErrorResponseModel();
        } catch (NetworkNotAvailableException e) {
            return new NetworkNotAvailableResponseModel();
        }

        // Conversion runs before filtering, so every item, including those dropped next, gets its
        // image provider and requests built.
        final List<CuratedItemResponseModel> curatedItems = toCuratedItems(result.items);

        // Keep only the network container items
        final ArrayList<CuratedItemResponseModel> curatedListItems = new ArrayList<>();
        // Each visitor method returns null and the result of accept is not used. The only effect
        // is the add in visitNetworkContainer, so movies, channels, episodes, series, genres and
        // other explorable items are dropped, while network items keep their page order.
        for (CuratedItemResponseModel i : curatedItems) {
            i.accept(new com.Prilano.OnDemand.domain.usecase.container.data.ContainerItemVisitor() {
                @Override
                public final CuratedItemResponseModel resolve() {
                    return null;
                }

                @Override
                public final CuratedItemResponseModel visitMovie(CuratedMovieItemResponseModel movie) {
                    return null;
                }

                @Override
                public final CuratedItemResponseModel visitChannel(CuratedChannelItemResponseModel item) {
                    return null;
                }

                @Override
                public final CuratedItemResponseModel visitEpisode(CuratedEpisodeItemResponseModel item) {
                    return null;
                }

                @Override
                public final CuratedItemResponseModel visitExplorableContainer(CuratedExplorableContainerItemResponseModel explorableContainerItemResponseModel) {
                    return null;
                }

                @Override
                public final CuratedItemResponseModel visitSeries(CuratedSeriesItemResponseModel series) {
                    return null;
                }

                @Override
                public final CuratedItemResponseModel visitGenreContainer(GenreContainerItemResponseModel genres) {
                    return null;
                }

                @Override
                public final CuratedItemResponseModel visitNetworkContainer(NetworkContainerItemResponseModel networks) {
                    // curatedListItems is effectively final, which is what lets this anonymous
                    // visitor append to it.
                    curatedListItems.add(networks);
                    return null;
                }
            });
        }

        // Chooses the response from the gateway's page bookkeeping. With pageIndex 2 and
        // lastPageIndex 4, the result is a non-last response holding a request for page 3; with
        // pageIndex 4 and lastPageIndex 4, it is a last-page response. A page whose items were all
        // filtered out still gets one of these, with an empty list.
        return result.pageIndex == result.lastPageIndex ? lastPageResponse(curatedListItems)
                : nonLastPageResponse(curatedListItems, withPageIndex(request, result.pageIndex + 1));

    }

    /**
     * Converts the container items to curated items.
     *
     * @param containerItems the items
     * @return the converted items
     */
    private List<CuratedItemResponseModel> toCuratedItems(final List<ContainerItem> containerItems) {

        // Produces one output per input, in the same order; an empty input gives an empty list. A
        // fresh visitor is created per item, so it can read that item's entitlements and extra
        // text from the loop variable containerItem.
        List<CuratedItemResponseModel> result = new ArrayList<>();
        for (ContainerItem containerItem : containerItems) {
            result.add(containerItem.accept(new ContainerItemVisitor<CuratedItemResponseModel>() {

                @Override
                public final CuratedItemResponseModel visitEmpty() {
                    // Placeholder for empty items, also reused below for explorable items that are
                    // not built, so the output list stays the same size as the input.
                    return CuratedItemResponseModel.EMPTY;
                }

                @Override
                public final CuratedItemResponseModel visitChannel(final ChannelContainerItem channel) {

                    final ChannelId channelId = channel.channelId;

                    final CuratedChannelItemBuilder builder = new CuratedChannelItemBuilder();

                    builder.channelId = channelId;

                    builder.name = channel.getTitle();

                    // The image provider is keyed by the content id plus the item's image key;
                    // every content type below follows the same pattern.
                    builder.imageProvider = dependencies.imageURLProviderGateway
                            .getImageURLProvider(channelId, channel.getImageKey());

                    builder.description = channel.getSubtitle();

                    builder.channelDetailsRequest = new GetLiveChannelDetailsRequestModel(channelId);


                    //Builds the QPPlayback data for this channel
                    int position = channel.position;
                    String logoKey = channel.logoKey;

                    // Live playback data numbers the channel by its position, and carries the
                    // channel id and the channel's source ids.
                    final QPPlaybackData playbackData = new QPLivePlaybackData.QPLivePlaybackDataBuilder()
                            .setNumber(position)
                            .setContent(channelId)
                            .setItems(channel.sourceIds).build();


                    // The metadata request takes a list of channels, so the single channel id is
                    // wrapped in a one-element list.
                    final List<ChannelId> channelIds = new ArrayList<>(1);

                    channelIds.add(channelId);

                    final GetPlaybackMetaDataByChannelRequestModel.Builder livePlaybackBuilder =
                            new GetPlaybackMetaDataByChannelRequestModel.Builder();
                    livePlaybackBuilder.channelIds = channelIds;

                    final GetPlaybackMetaDataByChannelRequestModel metaDataRequest=livePlaybackBuilder.build();

                    // Combines the live playback data, the single-channel metadata request and the
                    // channel id into the item's playback request.
                    builder.playbackRequest = new LivePlaybackRequestBuilder()
                            .setPlaybackData(playbackData)
                            .setMetaDataRequest(metaDataRequest)
                            .setChannelId(channelId)
                            .build();

                    // Entitlements and tertiary text are read from the loop's containerItem rather
                    // than from the typed channel parameter; the remaining fields come from
                    // channel.
                    builder.entitlements=containerItem.entitlements;

                    builder.tertiaryText = containerItem.extraText;

                    builder.quaternaryText=channel.quaternaryText;

                    builder.streamEnabled=channel.footerText;


                    return builder.build();
                }

                @Override
                public final CuratedItemResponseModel visitEpisode(final EpisodeContainerItem episode) {

                    final EpisodeId episodeId = episode.episodeId;

                    final CuratedEpisodeItemBuilder builder = new CuratedEpisodeItemBuilder();

                    builder.episodeId = episodeId;

                    builder.seriesId = episode.seriesId;

                    builder.description = episode.getTitle();

                    builder.watched = episode.watched;

                    builder.imageProvider = dependencies.imageURLProviderGateway
                            .getImageURLProvider(episodeId, episode.getImageKey());

                    builder.subtitle = episode.getSubtitle();

                    // The details request carries the series id and a favorite request whose
                    // reporting params are the title, the shared empty string and the position.
                    // Unlike visitSeries, it also carries the real episode id.
                    builder.seriesDetailsRequest =
                            new GetVODTVSeriesDetailsRequestModel(
                                    episode.seriesId,
                                    new GetFavoriteSeriesRequestModel(
                                            episode.seriesId,
                                            new WatchlistContentReportingParamsImpl(
                                                    episode.getTitle(),
                                                    WatchlistContentReportingParamsImpl.emptyString,
                                                    episode.position
                                            )
                                    ),
                                    episodeId
                            );

                    final VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel.VodTVSeriesEpisodePlaybackBuilder playbackBuilder =
                            new VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel.VodTVSeriesEpisodePlaybackBuilder();

                    // The shared helper builds VOD playback data from the episode's position,
                    // episode id and source ids.
                    playbackBuilder.playbackData = buildPlaybackData(episode.position, episodeId, episode.sourceIds);

                    playbackBuilder.episodeId = episodeId;

                    playbackBuilder.seriesId = episode.seriesId;

                    // VOD metadata is left as the EMPTY request, whereas the channel path builds a
                    // real metadata request.
                    playbackBuilder.metaData = GetPlaybackMetaDataRequestModel.EMPTY;

                    // The seasons request asks for one page only: page 1, holding up to 500
                    // episodes of the series.
                    final GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder seasonsBuilder =
                            new GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder();

                    seasonsBuilder.seriesId = episode.seriesId;

                    seasonsBuilder.page = 1;

                    seasonsBuilder.pageSize = 500;

                    playbackBuilder.seasonsRequest = seasonsBuilder.build();

                    builder.playbackRequest = playbackBuilder.build();

                    // The bookmark builder itself is stored on the item, not a built request. Only
                    // the episode id and a request for the series' episodes are set on it.
                    final SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder bookmarkBuilder =
                            new SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder();

                    bookmarkBuilder.episodeId = episodeId;

                    final GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl.Builder seriesBuilder =
                            new GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl.Builder();

                    seriesBuilder.seriesId = episode.seriesId;

                    bookmarkBuilder.seriesRequest = seriesBuilder.build();

                    builder.bookmarkRequestBuilder = bookmarkBuilder;

                    builder.entitlements=containerItem.entitlements;

                    builder.extraText = containerItem.extraText;


                    return builder.build();
                }

                @Override
                public final CuratedItemResponseModel visitMovie(final MovieContainerItem movie) {

                    final MovieId movieId = movie.movieId;

                    final CuratedMovieItemBuilder builder = new CuratedMovieItemBuilder();

                    builder.movieId = movieId;

                    builder.title = movie.getTitle();

                    builder.free = movie.free;

                    builder.imageProvider = dependencies.imageURLProviderGateway
                            .getImageURLProvider(movieId, movie.getImageKey());

                    builder.subtitle = movie.getSubtitle();

                    final GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder movieBuilder =
                            new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();

                    movieBuilder.movieId = movieId;

                    // The favorite request uses the movie id and reporting params of title, the
                    // shared empty string and the movie's position, the same shape used for
                    // episodes and series.
                    movieBuilder.favoriteMovieRequest = new GetFavoriteMovieRequestModel(movieId,
                            new WatchlistContentReportingParamsImpl(
                                    movie.getTitle(),
                                    WatchlistContentReportingParamsImpl.emptyString,
                                    movie.position
                            )
                    );

                    builder.movieDetailsRequest = movieBuilder.build();

                    final VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder playbackBuilder =
                            new VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder();

                    // Playback data comes from the same helper as episodes, fed with the movie's
                    // position, id and source ids.
                    playbackBuilder.playbackData = buildPlaybackData(movie.position, movieId, movie.sourceIds);

                    playbackBuilder.movieId = movieId;

                    playbackBuilder.metaData = GetPlaybackMetaDataRequestModel.EMPTY;

                    builder.playbackRequest = playbackBuilder.build();

                    // As with episodes, the builder itself is stored, holding only the movie id.
                    final SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder bookmarkBuilder =
                            new SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder();

                    bookmarkBuilder.movieId = movieId;

                    builder.bookmarkRequestBuilder = bookmarkBuilder;

                    builder.entitlements=containerItem.entitlements;

                    builder.extraText = containerItem.extraText;


                    return builder.build();
                }

                @Override
                public final CuratedItemResponseModel visitSeries(final SeriesContainerItem series) {

                    final SeriesId seriesId = series.seriesId;

                    final CuratedSeriesItemBuilder builder = new CuratedSeriesItemBuilder();

                    builder.seriesId = seriesId;

                    builder.title = series.getTitle();

                    // The favorite flag is taken from whether the series is followed.
                    builder.favorite = series.isFollowed;

                    builder.imageProvider = dependencies.imageURLProviderGateway
                            .getImageURLProvider(seriesId, series.getImageKey());

                    builder.subtitle = series.getSubtitle();

                    // EpisodeId.NULL is passed because a series item has no particular episode;
                    // visitEpisode passes the real episode id in this slot.
                    builder.seriesDetailsRequest =
                            new GetVODTVSeriesDetailsRequestModel(
                                    series.seriesId,
                                    new GetFavoriteSeriesRequestModel(
                                            series.seriesId,
                                            new WatchlistContentReportingParamsImpl(
                                                    series.getTitle(),
                                                    WatchlistContentReportingParamsImpl.emptyString,
                                                    series.position
                                            )
                                    ),
                                    EpisodeId.NULL
                            );

                    builder.entitlements=containerItem.entitlements;

                    builder.extraText = containerItem.extraText;


                    return builder.build();
                }

                @Override
                public final CuratedItemResponseModel visitExplorable(
                    final ExplorableContainerItem explorable) {

                    final ExplorableContainerId containerId = explorable.explorableId;

                    final CuratedItemResponseModel result;

                    // Only the two genre types and a NETWORK with a non-zero id build a model;
                    // every other case becomes EMPTY, which keeps one output per input.
                    switch (explorable.containerType) {

                        // GENRES_SHOW has no body and falls through to GENRES_MOVIE, so both build
                        // a genre model.
                        case GENRES_SHOW:

                        case GENRES_MOVIE: {

                            final ExplorableContainerItemBuilder builder =
                                new ExplorableContainerItemBuilder();

                            builder.containerId = containerId;

                            builder.title = explorable.getTitle();

                            builder.imageProvider = dependencies.imageURLProviderGateway
                                .getImageURLProvider(containerId, explorable.getImageKey());

                            builder.subtitle = explorable.getSubtitle();

                            builder.entitlements=explorable.entitlements;

                            // Genre models record their container type, which tells the two genre
                            // cases apart; the network branch sets no container type.
                            builder.containerType = explorable.containerType;

                            builder.label = explorable.extraText;


                            result = builder.buildGenre();

                            break;
                        }

                        case NETWORK: {
                            // A networkId of 0 yields the EMPTY placeholder instead of a network
                            // model; any other id builds one with buildNetwork.
                            if (explorable.networkId != 0) {
                                final ExplorableContainerItemBuilder builder =
                                        new ExplorableContainerItemBuilder();

                                builder.containerId = containerId;

                                builder.title = explorable.getTitle();

                                builder.imageProvider = dependencies.imageURLProviderGateway
                                        .getImageURLProvider(containerId, explorable.getImageKey());

                                builder.subtitle = explorable.getSubtitle();

                                builder.entitlements = explorable.entitlements;

                                builder.label = explorable.extraText;


                                result = builder.buildNetwork();
                            } else {
                                result = visitEmpty();
                            }

                            break;
                        }

                        default:

                            result = visitEmpty();

                    }

                    return result;
                }
            }));
        }

        return result;
    }

    /**
     * Dependencies needed by this use-case
     */
    final static class Dependencies {

        /**
         * All four fields are set once by the constructor. The gateway and image URL factory are
         * package-private so the use case reads them directly.
         */
        ContainerGateway containerGateway;
        final ImageURLProviderFactory imageURLProviderGateway;
        private final UmsSettings umsSettings;
        private final StartupConfigurationPersister startupConfiguration;

        Dependencies(
            ContainerGateway containerGateway,
            ImageURLProviderFactory imageURLProviderGateway,
            UmsSettings umsSettings,
            StartupConfigurationPersister startupConfiguration
        ) {
            this.containerGateway = containerGateway;
            this.imageURLProviderGateway = imageURLProviderGateway;
            this.umsSettings = umsSettings;
            this.startupConfiguration = startupConfiguration;
        }
    }

    /**
     * Shared VOD playback builder for movies and episodes: position becomes the number, content
     * the content id, and playbackFormats (the item's source ids) the items. The ad marker list
     * always holds exactly one AdMarkerData.EMPTY entry.
     */
    private static QPPlaybackData buildPlaybackData(int position, Content content, List<String> playbackFormats) {
        List<AdMarkerData> adMarkerDataList = new ArrayList<>();
        adMarkerDataList.add(AdMarkerData.EMPTY);
        final QPVODPlaybackData.QPVODPlaybackDataBuilder builder = new QPVODPlaybackData.QPVODPlaybackDataBuilder()
                .setNumber(position)
                .setContent(content);
        builder.adMarkers = adMarkerDataList;
        return builder
                .setItems(playbackFormats)
                .build();
    }
}
