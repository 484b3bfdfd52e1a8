/*
 * Turns a page of a curated container's items into display models, with the inherited
 * PaginatedUseCase paging logic driving the hooks overridden here. fetchItems first asks the
 * channels gateway for EPG tiles, stores the request, then runs execute and maps network and
 * server exceptions to dedicated response models. fetchPage reads container items from the
 * gateway. convertElements walks each ContainerItem with a visitor that builds a channel, movie,
 * series, episode, genre or network model, together with the detail, playback and bookmark
 * requests attached to it. The build hooks wrap the converted list in an empty, last-page or
 * non-last-page response, and the request and containerId fields carry state between fetchItems
 * and these hooks.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.data.Content;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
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
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.PaginatedUseCase;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedChannelItemBuilder;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedEpisodeItemBuilder;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedMovieItemBuilder;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedSeriesItemBuilder;
import com.Prilano.OnDemand.domain.usecase.container.data.ExplorableContainerItemBuilder;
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
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps per-call state in its request and containerId fields, so successive fetchItems calls on
 * one instance overwrite the same values.
 */
public final class ContainerItemsUseCaseImpl extends PaginatedUseCase implements GetContainerItemsUseCase {

    /**
     * Bundle of collaborators built by ContainerItemsUseCaseProvider; the outer class reads the
     * gateways directly through these fields.
     */
    public static final class ContainerUseCaseDependencies {

    	/**
    	 * Supplies container pages and the channel id list used for the EPG tile request;
    	 * package-private so the outer class can read it directly.
    	 */
    	ContainerGateway containerGateway;

        /**
         * Maps a content id plus an image key to an image URL provider; every converted item calls
         * it twice, once for the main image and once for the fallback image.
         */
        final ImageURLProviderFactory
                imageUrlProviderGateway;

        /**
         * In the shown code it is used only for the EPG tile request in getEpgTile.
         */
        public ChannelsGateway channelsGateway;
        
        private UseCaseLocator providerContext;

        public ContainerUseCaseDependencies(
        		ContainerGateway containerGateway,
        		
                ImageURLProviderFactory imageUrlProviderGateway,

                ChannelsGateway channelsGateway, UseCaseLocator providerContext) {

            this.containerGateway = containerGateway;

            this.imageUrlProviderGateway = imageUrlProviderGateway;

            this.channelsGateway = channelsGateway;
            this.providerContext = providerContext;
        }
    }

    ContainerUseCaseDependencies dependencies;
    /**
     * fetchPage sets it from the page request and convertElements sets it again from the stored
     * request; emptyResult and buildResult read it, so they report the container that was last
     * fetched or converted.
     */
    private String containerId;
    /**
     * fetchItems stores it and convertElements reads it, so the hooks depend on fetchItems having
     * run first, or they hit a null request.
     */
    private GetPaginatedContainerItemsRequestModel request;
    
    public ContainerItemsUseCaseImpl(ContainerUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }




    /**
     * Runs the EPG tile request first; its failures never reach the caller. It then stores the
     * request and hands it to execute. NetworkNotAvailableException becomes a
     * NetworkNotAvailableResponseModel, and APIErrorException or IOException becomes a
     * ServerErrorResponseModel. Runtime exceptions, including a ClassCastException if execute
     * returns some other type, propagate.
     */
    @Override
    public GetContainerItemsResponseModel fetchItems(GetPaginatedContainerItemsRequestModel request) {

        getEpgTile();

        // This must come before execute because convertElements reads this.request.containerId.
        this.request = request;

        GetContainerItemsResponseModel
                responseModel = null;

        try {
            responseModel = (GetContainerItemsResponseModel) this.execute((GetPaginatedElementsRequestModel) request);
        } catch (NetworkNotAvailableException e) {
            responseModel = new NetworkNotAvailableResponseModel();
        } catch (APIErrorException | IOException e) {
            responseModel = new ServerErrorResponseModel();
        }

        return responseModel;
    }

    private void getEpgTile() {
    	
    	// Requests EPG tiles for the gateway's channel list; the result is not used and failures are only logged
        if(dependencies.containerGateway.getChannelIdList()!=null) {
	        try {
				// The two time arguments come from separate clock reads, so the second can be a
				// few milliseconds later than the first; getChannelIdList is called again here
				// instead of reusing the value checked above.
				dependencies.channelsGateway.getEpgTiles(dependencies.containerGateway.getChannelIdList(), System.currentTimeMillis(),System.currentTimeMillis(),15);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (APIErrorException e) {
				e.printStackTrace();
			} catch (NetworkNotAvailableException e) {
				e.printStackTrace();
			}
        }
	}


	/**
	 * Builds the following page's request from the current one. It copies the container id, sort
	 * key and resource type, uses nextPage as the page, and passes the number of elements just
	 * received as the third argument, so a page that returned 20 items produces a request built
	 * with 20.
	 */
	@Override
    protected GetPaginatedElementsRequestModel buildNextRequest(GetPaginatedElementsRequestModel request,
                                                                int nextPage,
                                                                List nextElements) {
        GetPaginatedContainerItemsRequestModel containerRequest = (GetPaginatedContainerItemsRequestModel) request;
        return new GetPaginatedContainerItemsRequestModel(containerRequest.containerId,
                nextPage,
                nextElements.size(),
                containerRequest.sortBy,
                containerRequest.resourceType);
    }

    /**
     * Uses the containerId field rather than a request argument, so fetchPage or convertElements
     * must already have set it during this call.
     */
    @Override
    protected Object emptyResult() {
        return new GetPaginatedContainerItemsEmptyResponseModel(containerId);
    }

    /**
     * Wraps the final page's converted items together with the containerId field, which must hold
     * the current container by this point.
     */
    @Override
    protected Object buildResult(List nextElements, int totalElements) {
        return new GetLastPaginatedContainerItemsResponseModel(containerId, nextElements);
    }

    /**
     * Takes the container id from the next request rather than from the field, and returns that
     * request inside the response so the caller can use it to fetch the following page.
     */
    @Override
    protected Object buildResultWithNext(List nextElements,
                                         GetPaginatedElementsRequestModel nextRequest,
                                         int totalElements) {
        GetPaginatedContainerItemsRequestModel containerRequest = (GetPaginatedContainerItemsRequestModel) nextRequest;
        return new GetNonLastPaginatedContainerItemsValidResponseModel(containerRequest.containerId, nextElements, containerRequest);
    }

    /**
     * Records the container id before calling the gateway, so the field is updated even if the
     * gateway throws. The sort key is converted through toSortBy. IOException, APIErrorException
     * and NetworkNotAvailableException from the gateway pass straight up to fetchItems.
     */
    @Override
    protected Page fetchPage(GetPaginatedElementsRequestModel requestModel)
            throws IOException, APIErrorException, NetworkNotAvailableException {

        GetPaginatedContainerItemsRequestModel itemsRequest = (GetPaginatedContainerItemsRequestModel) requestModel;
        this.containerId = itemsRequest.containerId;
        return dependencies.containerGateway.getContainerItems(
                itemsRequest.containerId,
                itemsRequest.page,
                itemsRequest.pageSize,
                toSortBy(itemsRequest.sortBy),
                itemsRequest.ascending,
                itemsRequest.resourceType
        );
    }

    /**
     * Maps each page element to exactly one CuratedItemResponseModel and keeps the order.
     * Unsupported or incomplete items become CuratedItemResponseModel.EMPTY instead of being
     * dropped, so the output list is always the same size as the input. Every element must be a
     * ContainerItem, otherwise the cast throws ClassCastException.
     */
    @Override
    protected List convertElements(List elements) {

        // Takes the id from the request stored by fetchItems, not from the page request given to
        // fetchPage; buildNextRequest copies the container id forward, so both sources name the
        // same container.
        containerId = request.containerId;

        List<CuratedItemResponseModel> items = new ArrayList<>();

        for (Object pageElement : elements) {
            ContainerItem containerItem = (ContainerItem) pageElement;
            // The anonymous visitor chooses a branch by the item's concrete type; each branch
            // returns an Object that is cast back to CuratedItemResponseModel.
            CuratedItemResponseModel containerItemResponseModel = (CuratedItemResponseModel) containerItem.accept(new ContainerItemVisitor() {
                @Override
                public Object visitEmpty() {
                    return CuratedItemResponseModel.EMPTY;
                }

                @Override
                public Object visitChannel(ChannelContainerItem channelContainerItem) {
                    // Builds a channel tile, a live channel details request and a live playback
                    // request scoped to this single channel.
                    ChannelId channelId = channelContainerItem.channelId;
                    CuratedChannelItemBuilder builder = new CuratedChannelItemBuilder();
                    builder.channelId = channelId;
                    builder.name = channelContainerItem.displayName;
                    builder.imageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(channelId, channelContainerItem.getImageKey());
                    builder.description = channelContainerItem.getDescription();
                    builder.channelDetailsRequest= new GetLiveChannelDetailsRequestModel(channelId);
                    
                    // The playback data type depends on the channel's provider
                    LivePlaybackData playbackData;
                    // Provider matching ignores case, so "NBC" and "nbc" both select this branch;
                    // a null provider matches neither string and falls through to the QP branch.
                    if ("nbc".equalsIgnoreCase(channelContainerItem.provider)) {
                    	playbackData = new NBCLivePlaybackData.NBCLivePlaybackDataBuilder()
                    			.setNumber(channelContainerItem.networkId)
                    			.setItems(channelContainerItem.sourceIds)
                    			.build();
                    } else if ("abc".equalsIgnoreCase(channelContainerItem.provider)) {
                    	playbackData = new ABCLivePlaybackData.ABCLivePlaybackDataBuilder()
                    			.setNumber(channelContainerItem.networkId)
                    			.setSource(channelId)
                    			.setLabel("")
                    			.setItems(channelContainerItem.sourceIds)
                    			.build();
                    } else {
                    	playbackData = new QPLivePlaybackData.QPLivePlaybackDataBuilder()
                                .setNumber(channelContainerItem.networkId)
                                .setContent(channelId)
                                .setItems(channelContainerItem.sourceIds)
                                .build();
                    }
                    
                    // Scopes the playback metadata request to a list that holds only this
                    // channel's id.
                    List<ChannelId> channelIds = new ArrayList<>(1);
                    channelIds.add(channelId);
                    GetPlaybackMetaDataByChannelRequestModel.Builder metaDataBuilder = new GetPlaybackMetaDataByChannelRequestModel.Builder();
                    metaDataBuilder.channelIds = channelIds;
                    GetPlaybackMetaDataByChannelRequestModel metaData = metaDataBuilder.build();

                    // The container item's requestId travels with the live playback request,
                    // together with the provider-specific playback data and the metadata request.
                    builder.playbackRequest = new LivePlaybackRequestBuilder()
                            .setPlaybackData(playbackData)
                            .setMetaDataRequest(metaData)
                            .setChannelId(channelId)
                            .setRequestId(channelContainerItem.requestId)
                            .build();
                    builder.entitlements = channelContainerItem.entitlements;
                    builder.tertiaryText = channelContainerItem.tertiaryText;
                    builder.secondaryText = channelContainerItem.secondaryText;
                    builder.subtitle = channelContainerItem.getSubtitle();
                    builder.quaternaryText = channelContainerItem.quaternaryText;
                    // programName is filled from sortKey, not from programTitle.
                    builder.programName = channelContainerItem.sortKey;
                    builder.extraText = channelContainerItem.extraText;
                    // The channel's stream flag.
                    builder.streamEnabled = channelContainerItem.programTitle;
                    // Looks up the fallback image with the same channel id, using fallbackImageId
                    // in place of the main image key.
                    builder.fallbackImageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(channelId, channelContainerItem.fallbackImageId);
                    builder.sequence = channelContainerItem.sequence;
                    builder.rank = channelContainerItem.rank;
                    builder.startTime = channelContainerItem.startTime;
                    builder.endTime = channelContainerItem.endTime;
                    
                    return builder.build();
                }

                // Builds a movie tile with three requests: a details request that carries a
                // favourite request, a VOD playback request, and a bookmark request builder.
                @Override
                public Object visitMovie(MovieContainerItem movieContainerItem) {
                    MovieId movieId = movieContainerItem.movieId;
                    CuratedMovieItemBuilder builder = new CuratedMovieItemBuilder();
                    builder.movieId = movieId;
                    builder.title = movieContainerItem.getTitle();
                    builder.free = movieContainerItem.free;
                    builder.imageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(movieId, movieContainerItem.getImageKey());
                    builder.subtitle = movieContainerItem.getSubtitle();
                    GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder detailsBuilder = new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();
                    detailsBuilder.movieId = movieId;
                    // The reporting params take the movie title and the item's position in the
                    // container.
                    detailsBuilder.favoriteMovieRequest = new GetFavoriteMovieRequestModel(movieId, new WatchlistContentReportingParamsImpl(movieContainerItem.getTitle(), WatchlistContentReportingParamsImpl.emptyString,
                                    movieContainerItem.position));
                    builder.movieDetailsRequest = detailsBuilder.build();
                    VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder playbackBuilder = new VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder();
                    // Playback data is the QP VOD data that buildVodPlaybackData builds from the
                    // network id, the movie id and the source ids.
                    playbackBuilder.playbackData = buildVodPlaybackData(movieContainerItem.networkId, movieId, movieContainerItem.sourceIds);
                    playbackBuilder.movieId = movieId;
                    playbackBuilder.sessionKey = WatchlistContentReportingParamsImpl.emptyString;
                    // clientKey is filled with the movie title and sessionKey with the shared
                    // emptyString constant.
                    playbackBuilder.clientKey = movieContainerItem.getTitle();
                    playbackBuilder.metaData = GetPlaybackMetaDataRequestModel.EMPTY;
                    builder.playbackRequest = playbackBuilder.build();
                    SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder bookmarkBuilder = new SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder();
                    bookmarkBuilder.movieId = movieId;
                    // Stores the bookmark request as an unbuilt builder that holds only the movie
                    // id.
                    builder.bookmarkRequestBuilder = bookmarkBuilder;
                    builder.entitlements = movieContainerItem.entitlements;
                    builder.extraText = movieContainerItem.extraText;
                    builder.fallbackImageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(movieId, movieContainerItem.fallbackImageId);
                    return builder.build();
                }

                // Series tiles get a details request but no playback or bookmark request;
                // EpisodeId.NULL goes where the episode branch passes its own episode id.
                @Override
                public Object visitSeries(SeriesContainerItem seriesContainerItem) {
                    SeriesId seriesId = seriesContainerItem.seriesId;
                    CuratedSeriesItemBuilder builder = new CuratedSeriesItemBuilder();
                    builder.seriesId = seriesId;
                    builder.title = seriesContainerItem.getTitle();
                    // favorite copies the item's isFollowed flag.
                    builder.favorite = seriesContainerItem.isFollowed;
                    builder.imageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(seriesId, seriesContainerItem.getImageKey());
                    builder.subtitle = seriesContainerItem.getSubtitle();
                    builder.seriesDetailsRequest = new GetVODTVSeriesDetailsRequestModel(seriesId, new GetFavoriteSeriesRequestModel(seriesId, new WatchlistContentReportingParamsImpl(seriesContainerItem.getTitle(), WatchlistContentReportingParamsImpl.emptyString, seriesContainerItem.position)), EpisodeId.NULL);
                    builder.entitlements = seriesContainerItem.entitlements;
                    builder.extraText = seriesContainerItem.extraText;
                    builder.fallbackImageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(seriesId, seriesContainerItem.fallbackImageId);
                    return builder.build();
                }

                // Episode tiles show the series name as their title. They build a series details
                // request that carries this episode's id, plus playback and bookmark requests tied
                // to both the episode and the series.
                @Override
                public Object visitEpisode(EpisodeContainerItem episodeContainerItem) {
                    EpisodeId episodeId = episodeContainerItem.episodeId;
                    SeriesId seriesId = episodeContainerItem.seriesId;
                    CuratedEpisodeItemBuilder builder = new CuratedEpisodeItemBuilder();
                    builder.episodeId = episodeId;
                    builder.seriesId = seriesId;
                    builder.title = episodeContainerItem.seriesName;
                    builder.description = episodeContainerItem.getDescription();
                    builder.seasonNumber = episodeContainerItem.seasonNumber;
                    builder.episodeNumber = episodeContainerItem.episodeNumber;
                    builder.watched = episodeContainerItem.watched;
                    builder.imageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(episodeId, episodeContainerItem.getImageKey());
                    builder.subtitle = episodeContainerItem.getSubtitle();
                    builder.seriesDetailsRequest = new GetVODTVSeriesDetailsRequestModel(seriesId, new GetFavoriteSeriesRequestModel(seriesId, new WatchlistContentReportingParamsImpl(episodeContainerItem.seriesName, WatchlistContentReportingParamsImpl.emptyString, episodeContainerItem.position)), episodeId);
                    VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel.VodTVSeriesEpisodePlaybackBuilder playbackBuilder = new VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel.VodTVSeriesEpisodePlaybackBuilder();
                    playbackBuilder.playbackData = buildVodPlaybackData(episodeContainerItem.networkId, episodeId, episodeContainerItem.sourceIds);
                    playbackBuilder.episodeId = episodeId;
                    playbackBuilder.seriesId = seriesId;
                    playbackBuilder.metaData = GetPlaybackMetaDataRequestModel.EMPTY;
                    // The seasons request attached to playback is fixed at page 1 with page size
                    // 500; it does not use the container request's paging.
                    GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder seasonsBuilder = new GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder();
                    seasonsBuilder.seriesId = seriesId;
                    seasonsBuilder.page = 1;
                    seasonsBuilder.pageSize = 500;
                    playbackBuilder.seasonsRequest = seasonsBuilder.build();
                    builder.playbackRequest = playbackBuilder.build();
                    SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder bookmarkBuilder = new SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder();
                    bookmarkBuilder.episodeId = episodeId;
                    // The bookmark builder also carries a request for all episodes of the series,
                    // and like the movie one it is stored unbuilt.
                    GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl.Builder seriesRequestBuilder = new GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl.Builder();
                    seriesRequestBuilder.seriesId = seriesId;
                    bookmarkBuilder.seriesRequest = seriesRequestBuilder.build();
                    builder.bookmarkRequestBuilder = bookmarkBuilder;
                    builder.entitlements = episodeContainerItem.entitlements;
                    builder.extraText = episodeContainerItem.extraText;
                    builder.fallbackImageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(episodeId, episodeContainerItem.fallbackImageId);
                    return builder.build();
                }

                // Only genre and network container types produce a model; any other containerType
                // leaves the initial EMPTY in place. Inside this method the local containerId
                // hides the outer containerId field.
                @Override
                public Object visitExplorable(ExplorableContainerItem explorableContainerItem) {
                    ExplorableContainerId containerId = explorableContainerItem.explorableId;
                    CuratedItemResponseModel curatedItemResponseModel = CuratedItemResponseModel.EMPTY;
                    // As with any Java enum switch, a null containerType would throw
                    // NullPointerException here.
                    switch (explorableContainerItem.containerType) {
                        case GENRES_MOVIE:
                        case GENRES_SHOW:
                            ExplorableContainerItemBuilder builder = new ExplorableContainerItemBuilder();
                            builder.containerId = containerId;
                            builder.title = explorableContainerItem.getTitle();
                            builder.imageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(containerId, explorableContainerItem.getImageKey());
                            builder.subtitle = explorableContainerItem.getSubtitle();
                            // Genre entries always get empty entitlements, while network entries
                            // below copy the item's entitlements; containerType is set only for
                            // genres.
                            builder.entitlements = Entitlements.EMPTY;
                            builder.containerType = explorableContainerItem.containerType;
                            builder.label = explorableContainerItem.label;
                            // The same builder type produces both kinds of explorable model,
                            // through buildGenre here and buildNetwork below.
                            curatedItemResponseModel = builder.buildGenre();
                            break;
                        case NETWORK:
                        	
                        	// Network items without a network id become empty entries
                        	if(!(explorableContainerItem.networkId==0)){
                        		
                        		 ExplorableContainerItemBuilder networkBuilder = new ExplorableContainerItemBuilder();
                                 networkBuilder.containerId = containerId;
                                 networkBuilder.title = explorableContainerItem.getTitle();
                                 networkBuilder.imageProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(containerId, explorableContainerItem.getImageKey());
                                 networkBuilder.subtitle = explorableContainerItem.getSubtitle();
                                 networkBuilder.entitlements = explorableContainerItem.entitlements;
                                 networkBuilder.label = explorableContainerItem.label;
                                curatedItemResponseModel= networkBuilder.buildNetwork();
                        	}
                        	else
                                curatedItemResponseModel= CuratedItemResponseModel.EMPTY;
                        	
                            break;
                    }


                    return curatedItemResponseModel;
                }
            });
            items.add(containerItemResponseModel);
        }
        return items;
    }
    
    /**
     * Shared by the movie and episode branches. The QP VOD data gets the network number, the
     * content id, the source ids, and an ad marker list holding exactly one AdMarkerData.EMPTY
     * entry.
     */
    private static QPPlaybackData buildVodPlaybackData(int number, Content id, List<String> sourceIds) {
        List<AdMarkerData> adMarkers = new ArrayList<>();
        adMarkers.add(AdMarkerData.EMPTY);
        QPVODPlaybackData.QPVODPlaybackDataBuilder builder = new QPVODPlaybackData.QPVODPlaybackDataBuilder()
                .setNumber(number)
                .setContent(id);
        builder.adMarkers = adMarkers;
        return builder
                .setItems(sourceIds)
                .build();
    }

    

}
