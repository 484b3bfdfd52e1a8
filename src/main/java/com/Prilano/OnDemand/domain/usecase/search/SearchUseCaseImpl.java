/*
 * Runs content searches and turns raw gateway pages into typed search results, grouped as TV
 * series, channels, movies and live programs. search picks a path by resource type. An
 * all-category search runs four tasks on a thread pool and merges them. Channel and schedule
 * searches call the gateway with the device's zip code. Every other type goes through the
 * inherited paginated flow, using the fetchPage, convertElements and build hooks overridden here.
 * Gateway pages are converted by convertElements, which drops live programs on channels outside
 * the channel filter, and the results are wrapped as last or non-last page responses whose grouped
 * data carries per-category offsets kept on the instance between calls.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.data.channel.ChannelDetails;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.data.d.SeriesSummary;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.data.movie.MovieDetails;
import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.data.program.LiveEpisodeProgram;
import com.Prilano.OnDemand.domain.data.program.LiveEventProgram;
import com.Prilano.OnDemand.domain.data.program.LiveMovieProgram;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.PaginatedUseCase;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsByChannelIdRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeVisitor;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEpisodeResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEventResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramMovieResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchResultResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModelData;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.util.Nulls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Gateway failures become response models rather than exceptions: IOException and
 * APIErrorException become ServerErrorResponseModel, and NetworkNotAvailableException becomes
 * NetworkNotAvailableResponseModel. The instance holds mutable offset state and a thread pool, so
 * every search run through one instance shares those offsets.
 */
public final class SearchUseCaseImpl extends PaginatedUseCase
        implements SearchRepository {
    /**
     * Cached pool created per instance; searchAllCategories uses it to run its four category tasks
     * concurrently, reusing idle threads and creating new ones as needed.
     */
    private ExecutorService executor;
    /**
     * Instance-level holders whose lists start empty. Only their offset fields are used:
     * bindSearchCounts writes them after an all-category search, and buildResultsResponse copies
     * them into every response built afterwards.
     */
    private SearchChannelResult channelResult;
    private SearchMovieResult movieResult;
    private SearchTvSeriesResult tvSeriesResult;
    private SearchProgramsResult programsResult;
    /**
     * Gateways, image factory, locator and channel filter supplied at construction. The filter's
     * resource id set drives both channel filtering and live program filtering.
     */
    private SearchDependencies dependencies;
    /**
     * Set from fetchZipCode each time partitionResults runs.
     */
    private String zipCode;
    /**
     * Answers true only for NetworkNotAvailableResponseModel. Every other response kind, including
     * server errors, answers false, so searchAllCategories aborts the merge on a network outage
     * but continues past other failures.
     */
    private SearchResponseVisitor<Boolean> networkUnavailableCheck = new SearchResponseVisitor() {
        @Override
        public final Object accept(NetworkNotAvailableResponseModel networkUnavailableResponse) {
            return true;
        }

        @Override
        public final Object onEmpty(SearchEmptyResponseModel searchEmptyResponse) {
            return false;
        }

        @Override
        public final Object accept(ServerErrorResponseModel serverErrorResponse) {
            return false;
        }

        @Override
        public final Object onError(SearchErrorResponseModel searchErrorResponse) {
            return false;
        }

        @Override
        public final Object onLastPage(SearchLastPaginatedResponseModel searchLastPageResponse) {
            return false;
        }

        @Override
        public final Object onNonLastPage(SearchNonLastPaginatedResponseModel searchLastPageResponse) {
            return false;
        }
    };
    /**
     * Pulls the element list out of page responses. Empty, error and network-unavailable responses
     * contribute an empty list, so a failed category adds nothing to the merged all-category
     * result.
     */
    private SearchResponseVisitor<List<SearchResultResponseModel>> resultsExtractor = new SearchResponseVisitor() {
        @Override
        public final Object accept(NetworkNotAvailableResponseModel networkUnavailableResponse) {
            return Collections.emptyList();
        }

        @Override
        public final Object onEmpty(SearchEmptyResponseModel searchEmptyResponse) {
            return Collections.emptyList();
        }

        @Override
        public final Object accept(ServerErrorResponseModel serverErrorResponse) {
            return Collections.emptyList();
        }

        @Override
        public final Object onError(SearchErrorResponseModel searchErrorResponse) {
            return Collections.emptyList();
        }

        @Override
        public final Object onLastPage(SearchLastPaginatedResponseModel searchLastPageResponse) {
            // Last and non-last pages expose their elements the same way, so either kind merges
            // identically.
            return searchLastPageResponse.elements;
        }

        @Override
        public final Object onNonLastPage(SearchNonLastPaginatedResponseModel searchLastPageResponse) {
            return searchLastPageResponse.elements;
        }
    };

    /**
     * Bundle of collaborators handed to the constructor. Most fields are package-visible, so the
     * enclosing class reads them directly without accessors.
     */
    static final class SearchDependencies {
        final SearchGateway searchService;
        final ImageURLProviderFactory imageProviderFactory;
        final UseCaseLocator serviceLocator;
        private final ChannelsGateway channelsGateway;
        /**
         * Its getResourceIdSet supplies the channel id strings used as the allow-list.
         * collectResourceIds and filterLivePrograms compare ChannelId.toString() values against
         * it.
         */
        final UmsSettings channelFilter;

        SearchDependencies(SearchGateway searchService, ImageURLProviderFactory imageProviderFactory, UseCaseLocator serviceLocator, ChannelsGateway channelsGateway, UmsSettings channelFilter) {
            this.searchService = searchService;
            this.imageProviderFactory = imageProviderFactory;
            this.serviceLocator = serviceLocator;
            this.channelsGateway = channelsGateway;
            this.channelFilter = channelFilter;
        }
    }

    /**
     * Builds each instance holder with its own fresh empty list. The channel and program holders
     * also receive the channel filter, as the per-response holders in buildResultsResponse do.
     */
    SearchUseCaseImpl(SearchDependencies dependencies) {
        this.dependencies = dependencies;
        this.executor = Executors.newCachedThreadPool();
        this.channelResult = new SearchChannelResult(new ArrayList(), dependencies.channelFilter);
        this.movieResult = new SearchMovieResult(new ArrayList());
        this.tvSeriesResult = new SearchTvSeriesResult(new ArrayList());
        this.programsResult = new SearchProgramsResult(new ArrayList(), dependencies.channelFilter);
    }

    /**
     * Dispatches on request.resourceType. NO_FILTER merges all categories, CHANNELS and SCHEDULES
     * use the zip-code-aware gateway calls, and every other type, including movies and series,
     * takes the inherited paginated path.
     */
    @Override
    public final SearchResponse search(SearchRequestModel request) {
        switch (request.resourceType) {
            case NO_FILTER:
                return searchAllCategories(request);
            case CHANNELS:
                return searchChannels(request);
            case SCHEDULES:
                return searchPrograms(request);
            default:
                return searchPaginated(request);
        }
    }

    @Override
    public final SearchResponse searchChannels(SearchRequestModel request) {
        SearchResponse searchResult;
        Page page;
        // The enum is turned into the string form passed to the gateway.
        String resourceType = ContainerResourceType.getTypes(request.resourceType);
        try {
            // fetchZipCode runs before the gateway call on every request, so each channel page
            // performs a fresh ZipCodeSource lookup. The sort field is translated by toSortBy, and
            // the ascending flag is passed as given.
            page = this.dependencies.searchService.geoSearch(request.query, fetchZipCode(), resourceType, request.page, request.pageSize, toSortBy(request.sortBy), request.ascending);
        } catch (IOException | APIErrorException e) {
            // IO and API errors collapse into the same server error model, and the exception
            // details are not kept.
            return new ServerErrorResponseModel();
        } catch (NetworkNotAvailableException e) {
            return new NetworkNotAvailableResponseModel();
        }
        // Conversion happens outside the try, so any exception thrown while building result models
        // reaches the caller unmapped.
        List<SearchResultResponseModel> items = convertElements(page.items);
        // Only channels contained in the channel filter's resource ids are kept
        if (page.pageIndex == page.lastPageIndex) {
            // Both branches filter identically; they differ only in the response type built. Items
            // are keyed by channel id string, so two items with the same id collapse to the last
            // one put. The output follows the HashSet iteration order of the kept keys, not page
            // order. Example: ids A, B, A with a filter of {B, C} give keys {B} and one result.
            List<SearchResultResponseModel> results = new ArrayList<>();
            Set<String> keys = collectResourceIds(items, this.dependencies.channelFilter);
            Map<String, SearchResultResponseModel> map = new HashMap<>();
            for (SearchResultResponseModel channel : items) {
                map.put(channel.getChannelId().toString(), channel);
            }
            for (String key : keys) {
                // Every key came from an item's own id, so map.get finds a value for each key.
                results.add(map.get(key));
            }
            // The page count is the gateway's, unaffected by how many items the filter removed.
            searchResult = lastPaginatedResponse(results, page.pageCount);
        } else {
            List<SearchResultResponseModel> results = new ArrayList<>();
            Set<String> keys = collectResourceIds(items, this.dependencies.channelFilter);
            Map<String, SearchResultResponseModel> map = new HashMap<>();
            for (SearchResultResponseModel channel : items) {
                map.put(channel.getChannelId().toString(), channel);
            }
            for (String key : keys) {
                results.add(map.get(key));
            }
            // The next-page request asks for pageIndex + 1. nextPageRequest keeps the original page
            // size and passes only query, resource type, page and page size.
            searchResult = nonLastPaginatedResponse(results, nextPageRequest(request, page.pageIndex + 1), page.pageCount);
        }
        return searchResult;
    }

    /**
     * Returns the distinct string forms of the items' channel ids that also appear in the filter's
     * resource id set. Ids are deduplicated twice, first as ChannelId objects by their equals,
     * then as strings. An empty item list or an empty filter yields an empty set.
     */
    private static Set<String> collectResourceIds(List<SearchResultResponseModel> items, UmsSettings channelFilter) {
        Set<ChannelId> channelIds = new HashSet<>();
        for (SearchResultResponseModel channel : items) {
            channelIds.add(channel.getChannelId());
        }
        Set<String> resourceIds = new HashSet<>();
        for (ChannelId channelId : channelIds) {
            resourceIds.add(channelId.toString());
        }
        // retainAll changes only the local set. It keeps strings equal to a filter entry, so
        // matching depends on ChannelId.toString producing the same form the filter stores.
        resourceIds.retainAll(channelFilter.getResourceIdSet());
        return resourceIds;
    }

    /**
     * Same gateway-and-paging shape as searchChannels, but calls searchPrograms and applies no
     * channel-id filtering beyond what convertElements does to live programs. Example: pageIndex 0
     * with lastPageIndex 2 yields a non-last response whose next request asks for page 1.
     */
    @Override
    public final SearchResponse searchPrograms(SearchRequestModel request) {
        SearchResponse result;
        Page searchResult;
        String resourceType = ContainerResourceType.getTypes(request.resourceType);
        try {
            searchResult = this.dependencies.searchService.searchPrograms(request.query, fetchZipCode(), resourceType, request.page, request.pageSize, toSortBy(request.sortBy), request.ascending);
        } catch (IOException | APIErrorException e) {
            return new ServerErrorResponseModel();
        } catch (NetworkNotAvailableException e) {
            // A network outage is reported distinctly from server errors, so callers can tell the
            // two apart.
            return new NetworkNotAvailableResponseModel();
        }
        List<SearchResultResponseModel> items = convertElements(searchResult.items);
        if (searchResult.pageIndex == searchResult.lastPageIndex) {
            result = lastPaginatedResponse(items, searchResult.pageCount);
        } else {
            result = nonLastPaginatedResponse(items, nextPageRequest(request, searchResult.pageIndex + 1), searchResult.pageCount);
        }
        return result;
    }

    /**
     * Looks up ZipCodeSource through the locator on each call and reads the zip code from
     * whichever of the three response variants comes back. A location-disabled or access-denied
     * response therefore still supplies its zipCode instead of failing. The visitor returns
     * Object, hence the String cast.
     */
    private String fetchZipCode() {
        ZipCodeSource zipCodeSource = this.dependencies.serviceLocator.locate(ZipCodeSource.class);
        GetMyZipCodeRequestModel request = GetMyZipCodeRequestModel.EMPTY;
        return (String) zipCodeSource.getZipCodeResponse().accept(new GetMyZipCodeVisitor() {
            @Override
            public final Object visitValid(GetMyZipCodeValidResponseModel response) {
                return response.zipCode;
            }

            @Override
            public final Object visitLocationDisabled(GetMyZipCodeLocationDisabledErrorResponseModel response) {
                return response.zipCode;
            }

            @Override
            public final Object visitAccessDenied(GetMyZipCodeLocationAccessDeniedErrorResponseModel response) {
                return response.zipCode;
            }
        });
    }

    /**
     * Runs channel, movie, series and program searches in parallel and merges them into one
     * last-page response. invokeAll blocks until all four tasks finish and returns futures in task
     * order. Results are therefore merged channels first, then movies, series and programs.
     */
    private SearchResponse searchAllCategories(SearchRequestModel request) {
        SearchResponse aggregateResponse;
        List rawTasks = new ArrayList<>();
        // Channels and programs use dedicated task types; movies and series share SearchTask and
        // differ only by resource type. Each task gets only the query and the locator, not the
        // request's page, page size or sort settings.
        SearchChannelsTask channelsTask = new SearchChannelsTask(request.query, ContainerResourceType.CHANNELS, this.dependencies.serviceLocator);
        SearchTask movieTask = new SearchTask(request.query, ContainerResourceType.MOVIE, this.dependencies.serviceLocator);
        SearchTask tvSeriesTask = new SearchTask(request.query, ContainerResourceType.SERIES, this.dependencies.serviceLocator);
        SearchProgramsTask programsTask = new SearchProgramsTask(request.query, ContainerResourceType.SCHEDULES, this.dependencies.serviceLocator);
        rawTasks.add(channelsTask);
        rawTasks.add(movieTask);
        rawTasks.add(tvSeriesTask);
        rawTasks.add(programsTask);
        try {
            List<Future<SearchResponse>> futures = this.executor.invokeAll(rawTasks);
            List<SearchResultResponseModel> list = new ArrayList<>();
            for (Future<SearchResponse> task : futures) {
                SearchResponse response = task.get();
                // Futures are checked in task order, and a network outage from any one of them
                // replaces the whole result. A task that ended in a server error only contributes
                // no items.
                if (response.accept(this.networkUnavailableCheck).booleanValue()) {
                    return new NetworkNotAvailableResponseModel();
                }
                list.addAll(response.accept(this.resultsExtractor));
                // Runs after each merge over the whole accumulated list. A category's offset is
                // set once its first item is present and is rewritten with the same value on later
                // passes. Categories with no items keep whatever offset an earlier search left.
                bindSearchCounts(list, channelsTask, movieTask, tvSeriesTask, programsTask);
            }
            // Built after the offsets are bound, so the grouped data carries this search's counts.
            // The page count argument is the merged item count; for example, 3 channels and 5
            // movies give 8.
            SearchResultsResponseModel searchResponse = buildResultsResponse(list);
            return new SearchLastPaginatedResponseModel(list, searchResponse, list.size());
        } catch (Exception e) {
            aggregateResponse = new ServerErrorResponseModel();
        }
        return aggregateResponse;
    }

    /**
     * For every item in the list, copies the matching task's resultCount into the instance holder
     * for that item's kind. The visitor ignores item content and uses only the type to choose
     * which holder to update.
     */
    private void bindSearchCounts(List<SearchResultResponseModel> list, final SearchChannelsTask channelsTask, final SearchTask movieTask, final SearchTask tvSeriesTask, final SearchProgramsTask programsTask) {
        for (final SearchResultResponseModel searchResult : list) {
            searchResult.accept(new SearchResultVisitor() {
                @Override
                public final Object onVodMovie(SearchVODMovieResponseModel movie) {
                    SearchUseCaseImpl.this.movieResult.offset = movieTask.resultCount;
                    return null;
                }

                @Override
                public final Object onVodTvSeries(SearchVODTVSeriesResponseModel tvSeries) {
                    SearchUseCaseImpl.this.tvSeriesResult.offset = tvSeriesTask.resultCount;
                    return null;
                }

                @Override
                public final Object onLiveChannel(SearchLiveChannelResponseModel channel) {
                    SearchUseCaseImpl.this.channelResult.offset = channelsTask.resultCount;
                    return null;
                }

                @Override
                public final Object onLiveProgram(SearchLiveProgramResponseModel program) {
                    SearchUseCaseImpl.this.programsResult.offset = programsTask.resultCount;
                    return null;
                }
            });
        }
    }

    /**
     * Handles resource types other than NO_FILTER, CHANNELS and SCHEDULES. execute comes from
     * PaginatedUseCase, and its result is cast to SearchResponse. Unlike the other paths, API and
     * IO failures are printed before being mapped to a server error.
     */
    private SearchResponse searchPaginated(SearchRequestModel request) {
        try {
            return (SearchResponse) execute(request);
        } catch (NetworkNotAvailableException e) {
            return new NetworkNotAvailableResponseModel();
        } catch (APIErrorException e1) {
            e1.printStackTrace();
            return new ServerErrorResponseModel();
        } catch (IOException e2) {
            e2.printStackTrace();
            return new ServerErrorResponseModel();
        }
    }

    /**
     * Hook result for an empty search: the shared SearchResponse.EMPTY instance.
     */
    @Override
    protected final Object emptyResult() {
        return SearchResponse.EMPTY;
    }

    @Override
    protected final Object buildResult(List elements, int pageCount) {
        return lastPaginatedResponse(elements, pageCount);
    }

    @Override
    protected final Object buildResultWithNext(List elements, GetPaginatedElementsRequestModel nextPageRequest, int pageCount) {
        return nonLastPaginatedResponse(elements, (SearchRequestModel) nextPageRequest, pageCount);
    }

    /**
     * The paginated fetch uses searchService.search, which takes no zip code, unlike the channel
     * and schedule paths. The request must be a SearchRequestModel, or the cast throws
     * ClassCastException.
     */
    @Override
    protected final Page fetchPage(GetPaginatedElementsRequestModel request)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        SearchRequestModel actualRequest = (SearchRequestModel) request;
        String resourceType = ContainerResourceType.getTypes(actualRequest.resourceType);
        return this.dependencies.searchService.search(actualRequest.query, resourceType, actualRequest.page, actualRequest.pageSize, toSortBy(actualRequest.sortBy), actualRequest.ascending);
    }

    /**
     * Splits raw elements by kind, filters and reorders live programs, then concatenates the
     * groups in a fixed order: TV series, channels, movies, programs. Server order survives only
     * within each group. Episodes and null elements produce nothing, so they are dropped. Example:
     * [movie M, channel C, series S] becomes [S, C, M].
     */
    @Override
    protected final List convertElements(List elements) {
        List<SearchVODTVSeriesResponseModel> tvSeries = new ArrayList<>();
        List<SearchLiveChannelResponseModel> channels = new ArrayList<>();
        List<SearchVODMovieResponseModel> movies = new ArrayList<>();
        List<SearchLiveProgramResponseModel> programs = new ArrayList<>();
        List<SearchResultResponseModel> filteredPrograms = new ArrayList<>();
        partitionResults(elements, tvSeries, channels, movies, programs);
        filteredPrograms.addAll(filterLivePrograms(programs));
        List<SearchResultResponseModel> items = new ArrayList<>();
        items.addAll(tvSeries);
        items.addAll(channels);
        items.addAll(movies);
        items.addAll(filteredPrograms);
        return items;
    }

    /**
     * Pairs the flat element list with its grouped view. Both are built from the same list, so
     * they hold the same items.
     */
    private SearchResponse lastPaginatedResponse(List<SearchResultResponseModel> elements, int pageCount) {
        SearchResultsResponseModel searchResultsResponseModel = buildResultsResponse(elements);
        return new SearchLastPaginatedResponseModel(elements, searchResultsResponseModel, pageCount);
    }

    /**
     * Same as lastPaginatedResponse, plus the request for the following page.
     */
    private SearchResponse nonLastPaginatedResponse(List<SearchResultResponseModel> elements, SearchRequestModel nextPageRequest, int pageCount) {
        SearchResultsResponseModel searchResultsResponseModel = buildResultsResponse(elements);
        return new SearchNonLastPaginatedResponseModel(elements, searchResultsResponseModel, nextPageRequest, pageCount);
    }

    @Override
    protected final GetPaginatedElementsRequestModel buildNextRequest(GetPaginatedElementsRequestModel request, int currentPage, List currentContent) {
        SearchRequestModel actualRequest = (SearchRequestModel) request;
        return nextPageRequest(actualRequest, currentPage);
    }

    /**
     * Example: a request for page 2 of size 20, with nextPage 3, becomes the same query and
     * resource type at page 3, size 20.
     */
    private static SearchRequestModel nextPageRequest(SearchRequestModel request, int nextPage) {
        // The page size follows the original request.
        return new SearchRequestModel(request.query, request.resourceType, nextPage, request.pageSize);
    }

    /**
     * Every element is appended to fresh holders built for this call, which take their offsets
     * from the instance's holders. The returned data is built from those new holder objects.
     */
    private SearchResultsResponseModel buildResultsResponse(List<SearchResultResponseModel> elements) {
        // Offsets are copied at build time. A response therefore keeps the values current when it
        // was built, even if a later all-category search changes the instance holders.
        final SearchChannelResult channelHolder = new SearchChannelResult(new ArrayList(), this.dependencies.channelFilter);
        channelHolder.offset = this.channelResult.offset;
        final SearchMovieResult movieHolder = new SearchMovieResult(new ArrayList());
        movieHolder.offset = this.movieResult.offset;
        final SearchTvSeriesResult tvSeriesHolder = new SearchTvSeriesResult(new ArrayList());
        tvSeriesHolder.offset = this.tvSeriesResult.offset;
        final SearchProgramsResult programsHolder = new SearchProgramsResult(new ArrayList(), this.dependencies.channelFilter);
        programsHolder.offset = this.programsResult.offset;
        // Routes each element into its category holder by type, keeping input order within each
        // category.
        SearchResultVisitor visitor = new SearchResultVisitor() {
            @Override
            public final Object onVodMovie(SearchVODMovieResponseModel movie) {
                movieHolder.movies.add(movie);
                return null;
            }

            @Override
            public final Object onVodTvSeries(SearchVODTVSeriesResponseModel tvSeries) {
                tvSeriesHolder.series.add(tvSeries);
                return null;
            }

            @Override
            public final Object onLiveChannel(SearchLiveChannelResponseModel channel) {
                channelHolder.channels.add(channel);
                return null;
            }

            @Override
            public final Object onLiveProgram(SearchLiveProgramResponseModel program) {
                programsHolder.programs.add(program);
                return null;
            }
        };
        for (SearchResultResponseModel searchResult : elements) {
            searchResult.accept(visitor);
        }
        // The builder only stages the four holders before they are passed to the constructor.
        SearchResultsResponseModelData.SearchResultsBuilder builder = new SearchResultsResponseModelData.SearchResultsBuilder();
        builder.tvSeries = tvSeriesHolder;
        builder.channels = channelHolder;
        builder.movies = movieHolder;
        builder.programs = programsHolder;
        return new SearchResultsResponseModelData(builder.tvSeries, builder.movies, builder.channels, builder.programs, (byte) 0);
    }

    // Keeps programs of filtered channels only, ordered: now playing, then restartable, then the rest
    private List<SearchLiveProgramResponseModel> filterLivePrograms(List<SearchLiveProgramResponseModel> livePrograms) {
        // Starts as a copy of all programs. Entries are removed when they move to nowPlaying or
        // restart, or when the filter rejects them. What remains are filtered-channel programs
        // that fit neither group.
        List<SearchLiveProgramResponseModel> programs = new ArrayList<>(livePrograms);
        List<SearchLiveProgramResponseModel> restart = new ArrayList<>();
        List<SearchLiveProgramResponseModel> nowPlaying = new ArrayList<>();
        List<SearchLiveProgramResponseModel> orderedPrograms = new ArrayList<>();
        for (SearchLiveProgramResponseModel program : livePrograms) {
            // Programs whose owner channel id string is absent from the filter's resource ids are
            // dropped entirely.
            if (this.dependencies.channelFilter.getResourceIdSet().contains(program.getOwnerChannelId().toString())) {
                Calendar startDate = calendarFromMillis(program.getStartTime());
                Calendar endDate = calendarFromMillis(program.getEndTime());
                // now is re-read for each program, so programs in one call are compared against
                // slightly different instants.
                Calendar now = calendarFromMillis(Calendar.getInstance().getTimeInMillis());
                // The comparisons are strict, so a program whose start or end equals now exactly
                // is not now playing. Example: start 10:00, end 11:00 and now 10:30 is now
                // playing; now 11:00 is not.
                boolean isNowPlaying = now.getTime().after(startDate.getTime()) && now.getTime().before(endDate.getTime());
                if (isNowPlaying) {
                    nowPlaying.add(program);
                    // remove relies on the result model's equals to find the entry in the copy.
                    programs.remove(program);
                }
                long startTime = program.getStartTime();
                long endTime = program.getEndTime();
                long restartbackDuration = program.getDuration();
                // The program length is end minus start; a 60-minute program gives 3,600,000 ms.
                long restartTimeLimit = endTime - startTime;
                // restartDate is the program length plus the current time plus 1,800,000 ms (30
                // minutes). Example: a 3,600,000 ms program at now = T gives T + 5,400,000 ms.
                Calendar restartDate = calendarFromMillis(restartTimeLimit + Calendar.getInstance().getTimeInMillis() + 1800000L);
                Calendar restartbackDurationDate = calendarFromMillis(restartbackDuration);
                // getDuration is compared as an epoch-millisecond instant. The program counts as
                // restartable only if that instant lies after restartDate and the program is
                // replayable. Example: with restartDate at T + 5,400,000, a replayable program
                // whose value is T + 6,000,000 qualifies.
                boolean canRestart = restartbackDurationDate.getTime().after(restartDate.getTime()) && program.isReplayable();
                // Now-playing programs are never also placed in restart, so a program met once
                // lands in exactly one group.
                if (canRestart && !isNowPlaying) {
                    restart.add(program);
                    programs.remove(program);
                }
            } else {
                programs.remove(program);
            }
        }
        // Each group keeps the input order of its programs.
        orderedPrograms.addAll(nowPlaying);
        orderedPrograms.addAll(restart);
        orderedPrograms.addAll(programs);
        return orderedPrograms;
    }

    /**
     * Converts each raw element through one content visitor into a typed result model and appends
     * it to the list for its kind. The four lists are filled in place for convertElements.
     * Channels and channel guides become live channel results; events, live movies and live
     * episodes become live program results; movie details and summaries become VOD movies; series
     * summaries become VOD series.
     */
    private void partitionResults(List<Visitable> elements, final List<SearchVODTVSeriesResponseModel> tvSeries, final List<SearchLiveChannelResponseModel> channels, final List<SearchVODMovieResponseModel> movies, final List<SearchLiveProgramResponseModel> programs) {
        ContentVisitor visitor = new ContentVisitor() {
            @Override
            public final Object visitChannel(LiveChannel channel) {
                SearchLiveChannelResponseModelData.Builder builder = new SearchLiveChannelResponseModelData.Builder();
                // The live playback request carries the channel id, name and external id. The same
                // helper builds the playback request for every live kind.
                builder.playbackRequest = SearchUseCaseImpl.buildLivePlayback(channel.getPlaybackData(), channel.getId(), channel.getName(), "", channel.getExternalId());
                builder.channelId = channel.getId();
                builder.imageUrlProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(channel.getId(), channel.getImageUrl());
                builder.title = channel.getName();
                builder.sequentialChannelsRequest = new GetSequentialLiveChannelsByChannelIdRequestModel(channel.getId());
                builder.entitlements = channel.getEntitlements();
                builder.subtitle = channel.getDistributionRights();
                builder.description = channel.getStreamEnabled();
                // Channel results get the default poster; only the image URL provider uses the
                // channel artwork.
                builder.posterProvider = ImageURLProvider.DEFAULT;
                channels.add(builder.build());
                return null;
            }

            @Override
            public final Object visitChannelGuide(ChannelDetails channel) {
                SearchLiveChannelResponseModelData.Builder builder = new SearchLiveChannelResponseModelData.Builder();
                builder.playbackRequest = SearchUseCaseImpl.buildLivePlayback(channel.getPlaybackData(), channel.getId(), channel.getName(), "", channel.getExternalId());
                builder.channelId = channel.getId();
                builder.imageUrlProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(channel.getId(), channel.getImageUrl());
                builder.title = channel.getName();
                builder.sequentialChannelsRequest = new GetSequentialLiveChannelsByChannelIdRequestModel(channel.getId());
                builder.entitlements = channel.getEntitlements();
                builder.subtitle = channel.getEntitlements().getDistributionRights();
                builder.description = channel.getStreamEnabled();
                builder.posterProvider = ImageURLProvider.DEFAULT;
                channels.add(builder.build());
                return null;
            }

            @Override
            public final Object visitEpisode(Episode episode) {
                return null;
            }

            @Override
            public final Object visitProgramGroup(LiveEventProgram event) {
                SearchLiveProgramEventResponseModelData.Builder builder4 = new SearchLiveProgramEventResponseModelData.Builder();
                builder4.programId = event.getId();
                builder4.channelId = event.getChannelId();
                builder4.genre = event.getChannelName();
                builder4.summary = event.getName();
                // Search results are never marked blacked out in any of the program branches.
                builder4.isBlackedOut = false;
                builder4.imageUrlProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(event.getId(), event.getImageUrl());
                builder4.startTime = event.getStartTime();
                // The event metadata is built without setting any builder field here.
                builder4.contentMetaData = new EventMetaData.EventMetaDataBuilder().build();
                builder4.endTime = event.getEndTime();
                builder4.isHd = event.isRestartLookbackEnabled();
                builder4.isReplayable = event.isReplay();
                builder4.duration = event.getLookbackExpireTime();
                builder4.rating = event.getDistributionRights();
                builder4.tagline = event.getStreamEnabled();
                final String callSign = event.getCallSign();
                builder4.sequentialChannelsRequest = new GetSequentialLiveChannelsByChannelIdRequestModel(event.getChannelId());
                builder4.playbackRequest = SearchUseCaseImpl.buildLivePlayback(event.getPlaybackData(), event.getChannelId(), event.getName(), "", "");
                builder4.posterProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(event.getId(), event.getChannelLogoUrl());
                // entitlements is never assigned on this builder here, so the null check falls
                // back to Entitlements.EMPTY unless the Builder starts with a value. The live
                // movie and live episode branches follow the same pattern.
                programs.add(new SearchLiveProgramEventResponseModelData(builder4.programId, builder4.channelId, builder4.summary,
                        builder4.imageUrlProvider, builder4.entitlements != null ? builder4.entitlements : Entitlements.EMPTY, builder4.contentMetaData, builder4.startTime,
                        builder4.endTime, builder4.genre, builder4.isHd, builder4.isReplayable, builder4.duration,
                        builder4.isBlackedOut, builder4.rating, builder4.tagline, callSign, builder4.playbackRequest,
                        builder4.sequentialChannelsRequest, builder4.posterProvider, (byte) 0));
                return null;
            }

            @Override
            public final Object visitProgramSchedule(LiveMovieProgram schedule) {
                SearchLiveProgramMovieResponseModelData.Builder builder4 = new SearchLiveProgramMovieResponseModelData.Builder();
                builder4.programId = schedule.getId();
                builder4.channelId = schedule.getChannelId();
                builder4.summary = schedule.getChannelName();
                builder4.title = schedule.getName();
                builder4.isBlackedOut = false;
                builder4.imageUrlProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(schedule.getId(), schedule.getImageUrl());
                builder4.startTime = schedule.getStartTime();
                builder4.contentMetaData = new MovieMetaData.MovieMetaDataBuilder().build();
                builder4.endTime = schedule.getEndTime();
                builder4.releaseYear = schedule.getProgramReleaseYear();
                builder4.isHd = schedule.isRestartLookbackEnabled();
                builder4.isReplayable = schedule.isReplay();
                builder4.duration = schedule.getLookbackExpireTime();
                builder4.genre = schedule.getDistributionRights();
                builder4.rating = schedule.getStreamEnabled();
                builder4.tagline = schedule.getCallSign();
                builder4.sequentialChannelsRequest = new GetSequentialLiveChannelsByChannelIdRequestModel(schedule.getChannelId());
                builder4.playbackRequest = SearchUseCaseImpl.buildLivePlayback(schedule.getPlaybackData(), schedule.getChannelId(), schedule.getName(), "", "");
                builder4.posterProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(schedule.getId(), schedule.getChannelLogoUrl());
                programs.add(new SearchLiveProgramMovieResponseModelData(builder4.programId, builder4.channelId, builder4.title,
                        builder4.imageUrlProvider, builder4.entitlements != null ? builder4.entitlements : Entitlements.EMPTY, builder4.contentMetaData, builder4.startTime,
                        builder4.endTime, builder4.releaseYear, builder4.summary, builder4.isHd, builder4.isReplayable,
                        builder4.duration, builder4.isBlackedOut, builder4.genre, builder4.rating, builder4.tagline,
                        builder4.playbackRequest, builder4.sequentialChannelsRequest, builder4.posterProvider, (byte) 0));
                return null;
            }

            @Override
            public final Object visitProgramSummary(LiveEpisodeProgram program) {
                SearchLiveProgramEpisodeResponseModelData.Builder builder = new SearchLiveProgramEpisodeResponseModelData.Builder();
                builder.programId = program.getId();
                builder.channelId = program.getChannelId();
                builder.ageRating = program.getChannelName();
                builder.subtitle = program.getEpisodeTitle();
                builder.seasonNumber = program.getEpisodeNumber();
                builder.episodeNumber = program.getSeasonNumber();
                builder.summary = program.getSeriesName();
                builder.title = program.getName();
                builder.isBlackedOut = false;
                builder.imageUrlProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(program.getId(), program.getImageUrl());
                builder.startTime = program.getStartTime();
                builder.contentMetaData = new EpisodeMetaData.EpisodeMetaDataBuilder().build();
                builder.endTime = program.getEndTime();
                builder.isHd = program.isRestartLookbackEnabled();
                builder.isReplayable = program.isReplay();
                builder.duration = program.getLookbackExpireTime();
                builder.genre = program.getDistributionRights();
                builder.rating = program.getStreamEnabled();
                builder.tagline = program.getCallSign();
                builder.sequentialChannelsRequest = new GetSequentialLiveChannelsByChannelIdRequestModel(program.getChannelId());
                builder.playbackRequest = SearchUseCaseImpl.buildLivePlayback(program.getPlaybackData(), program.getChannelId(), program.getName(), "", "");
                builder.posterProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(program.getId(), program.getChannelLogoUrl());
                programs.add(new SearchLiveProgramEpisodeResponseModelData(builder.programId, builder.channelId, builder.title,
                        builder.summary, builder.subtitle, builder.seasonNumber, builder.episodeNumber, builder.imageUrlProvider,
                        builder.entitlements != null ? builder.entitlements : Entitlements.EMPTY, builder.contentMetaData, builder.startTime, builder.endTime,
                        builder.ageRating, builder.isHd, builder.isReplayable, builder.duration, builder.isBlackedOut,
                        builder.genre, builder.rating, builder.tagline, builder.playbackRequest,
                        builder.sequentialChannelsRequest, builder.posterProvider, (byte) 0));
                return null;
            }

            @Override
            public final Object visitMovieDetails(MovieDetails movie) {
                MovieMetaData.MovieMetaDataBuilder movieMetaDataBuilder = new MovieMetaData.MovieMetaDataBuilder();
                movieMetaDataBuilder.year = movie.getReleaseYear();
                movieMetaDataBuilder.title = movie.getName();
                movieMetaDataBuilder.contentRating = movie.getContentRating();
                movieMetaDataBuilder.duration = movie.getDurationSec();
                movieMetaDataBuilder.description = movie.getLongDescription();
                movieMetaDataBuilder.network = movie.getNetwork();
                movieMetaDataBuilder.movieId = movie.getId();
                movieMetaDataBuilder.imageProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(movie.getId(), movie.getArtworkImageUrl());
                movieMetaDataBuilder.contentProviderName = movie.getContentProviderName();
                MovieMetaData movieMetaData = movieMetaDataBuilder.build();
                VODPlaybackMetaData.Builder builder = new VODPlaybackMetaData.Builder();
                builder.content = movieMetaData;
                builder.imageProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(movie.getId(), movie.getBgImageUrl());
                builder.asset = movie.getId();
                VODPlaybackMetaData vodPlaybackMetaData = builder.build();
                GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder builder2 = new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder();
                builder2.playbackMetaData = vodPlaybackMetaData;
                GetPlaybackMetaDataByPlaybackMetaDataRequestModel playbackMetaDataRequest = builder2.build();
                SearchVODMovieResponseModelData.Builder builder3 = new SearchVODMovieResponseModelData.Builder();
                builder3.title = movie.getName();
                builder3.releaseYear = movie.getReleaseYear();
                builder3.available = movie.isNew();
                builder3.posterProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(movie.getId(), movie.getArtworkImageUrl());
                builder3.movieId = movie.getId();
                VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder builder4 = new VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder();
                builder4.playbackData = movie.getPlaybackData();
                builder4.movieId = movie.getId();
                builder4.metaData = playbackMetaDataRequest;
                builder4.sessionKey = movie.getContentProviderName();
                VodMoviePlaybackByPlaybackDataRequestModel vodMoviePlaybackRequest = builder4.build();
                builder3.playbackRequest = vodMoviePlaybackRequest;
                GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder builder5 = new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();
                builder5.movieId = movie.getId();
                // getNumber is called on the playback data, so every movie must have non-null
                // playback data.
                builder5.favoriteMovieRequest = new GetFavoriteMovieRequestModel(movie.getId(), new WatchlistContentReportingParamsImpl(movie.getName(), movie.getContentProviderName(), movie.getPlaybackData().getNumber()));
                GetVODMovieDetailsRequestModel detailsRequest = builder5.build();
                builder3.detailsRequest = detailsRequest;
                builder3.entitlements = movie.getEntitlements();
                builder3.thumbnailProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(movie.getId(), movie.getChannelLogoUrl());
                movies.add(builder3.build());
                return null;
            }

            @Override
            public final Object visitMovieSummary(MovieSummary movie) {
                MovieMetaData.MovieMetaDataBuilder movieMetaDataBuilder = new MovieMetaData.MovieMetaDataBuilder();
                movieMetaDataBuilder.year = movie.getReleaseYear();
                movieMetaDataBuilder.title = movie.getName();
                movieMetaDataBuilder.contentRating = movie.getRating();
                movieMetaDataBuilder.duration = movie.getDurationSec();
                movieMetaDataBuilder.description = movie.getLongDescription();
                movieMetaDataBuilder.network = movie.getNetwork();
                movieMetaDataBuilder.movieId = movie.getId();
                movieMetaDataBuilder.imageProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(movie.getId(), movie.getImageUrl());
                movieMetaDataBuilder.contentProviderName = movie.getContentProviderName();
                MovieMetaData movieMetaData = movieMetaDataBuilder.build();
                VODPlaybackMetaData.Builder builder = new VODPlaybackMetaData.Builder();
                builder.content = movieMetaData;
                builder.asset = movie.getId();
                VODPlaybackMetaData vodPlaybackMetaData = builder.build();
                GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder builder2 = new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder();
                builder2.playbackMetaData = vodPlaybackMetaData;
                GetPlaybackMetaDataByPlaybackMetaDataRequestModel playbackMetaDataRequest = builder2.build();
                SearchVODMovieResponseModelData.Builder builder3 = new SearchVODMovieResponseModelData.Builder();
                builder3.title = movie.getName();
                builder3.available = movie.isNew();
                builder3.releaseYear = movie.getReleaseYear();
                builder3.posterProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(movie.getId(), movie.getImageUrl());
                builder3.movieId = movie.getId();
                VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder builder4 = new VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder();
                builder4.playbackData = movie.getPlaybackData();
                builder4.movieId = movie.getId();
                builder4.metaData = playbackMetaDataRequest;
                builder4.sessionKey = movie.getContentProviderName();
                VodMoviePlaybackByPlaybackDataRequestModel vodMoviePlaybackRequest = builder4.build();
                builder3.playbackRequest = vodMoviePlaybackRequest;
                GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder builder5 = new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();
                builder5.movieId = movie.getId();
                builder5.favoriteMovieRequest = new GetFavoriteMovieRequestModel(movie.getId(), new WatchlistContentReportingParamsImpl(movie.getName(), movie.getContentProviderName(), movie.getPlaybackData().getNumber()));
                GetVODMovieDetailsRequestModel detailsRequest = builder5.build();
                builder3.detailsRequest = detailsRequest;
                builder3.entitlements = movie.getEntitlements();
                movies.add(builder3.build());
                return null;
            }

            @Override
            public final Object visitSeriesSummary(SeriesSummary series) {
                SearchVODTVSeriesResponseModelData.Builder builder = new SearchVODTVSeriesResponseModelData.Builder();
                builder.title = series.getTitle();
                builder.name = series.getName();
                builder.duration = series.getNumOfEpisodes();
                builder.posterProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(series.getId(), series.getImageUrl());
                builder.detailsRequest = new GetVODTVSeriesDetailsRequestModel(series.getId(), new GetFavoriteSeriesRequestModel(series.getId(), new WatchlistContentReportingParamsImpl(series.getName(), series.getContentProviderName(), 0)));
                builder.seriesId = series.getId();
                builder.entitlements = series.getEntitlements();
                builder.available = series.isNew();
                builder.thumbnailProvider = SearchUseCaseImpl.this.dependencies.imageProviderFactory.getImageURLProvider(series.getId(), series.getChannelLogoUrl());
                // Missing values fall back to their defaults
                SeriesId seriesId = builder.seriesId != null ? builder.seriesId : SeriesId.NULL;
                String title = Nulls.orEmpty(builder.title);
                String name = Nulls.orEmpty(builder.name);
                // Primitive fields need no fallback, and detailsRequest is non-null because it is
                // constructed a few lines above.
                int episodeCount = builder.duration;
                ImageURLProvider posterProvider = builder.posterProvider != null ? builder.posterProvider : ImageURLProvider.DEFAULT;
                GetVODTVSeriesDetailsRequestModel detailsRequest = builder.detailsRequest;
                Entitlements entitlements = builder.entitlements != null ? builder.entitlements : Entitlements.EMPTY;
                boolean available = builder.available;
                ImageURLProvider thumbnailProvider = builder.thumbnailProvider != null ? builder.thumbnailProvider : ImageURLProvider.DEFAULT;
                tvSeries.add(new SearchVODTVSeriesResponseModelData(seriesId, title, name, episodeCount, posterProvider,
                        detailsRequest, entitlements, available, thumbnailProvider));
                return null;
            }

            @Override
            public final Object visitNull() {
                return null;
            }
        };
        // The zip code is fetched once per conversion, before any element is visited, and stored
        // on the instance.
        this.zipCode = fetchZipCode();
        for (Visitable element : elements) {
            element.accept(visitor);
        }
    }

    /**
     * Wraps the single channel id in a one-element list because the metadata request takes a list
     * of channel ids. The constructor takes schedulePlaybackKey before channelName, unlike this
     * method's parameter order.
     */
    private static LivePlaybackByPlaybackDataRequestModel buildLivePlayback(PlaybackData playbackData, ChannelId channelId, String channelName, String schedulePlaybackKey, String scheduleTmsId) {
        List<ChannelId> channelIds = new ArrayList<>(1);
        channelIds.add(channelId);
        GetPlaybackMetaDataByChannelRequestModel.Builder builder = new GetPlaybackMetaDataByChannelRequestModel.Builder();
        builder.channelIds = channelIds;
        GetPlaybackMetaDataByChannelRequestModel metaDataRequest = builder.build();
        return new LivePlaybackByPlaybackDataRequestModel(playbackData, channelId, metaDataRequest, schedulePlaybackKey, channelName, scheduleTmsId);
    }

    /**
     * Returns a Calendar in the default zone, set to the given epoch milliseconds. Callers compare
     * through getTime, which uses the absolute instant, so the zone does not affect their results.
     */
    private static Calendar calendarFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
