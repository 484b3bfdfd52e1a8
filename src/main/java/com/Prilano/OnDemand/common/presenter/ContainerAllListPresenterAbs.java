/*
 * Loads the lists behind "show all" screens (curated containers, networks, search results,
 * favorites and bookmarks) through ActionExecutor loaders, and reports the converted items to
 * hooks that subclasses implement. Each execute method builds a use-case action and a request,
 * gets an executor for the fragment and a key, and passes both to restartLoader together with one
 * of the ResponseCallback fields; each callback field fixes the ContainerResourceType its result
 * is reported under. Every callback leads to a private handler. The handler first records the raw
 * response in the shared showAllResponseModel and then visits the response's concrete type. Error
 * cases and some empty cases go to the network-error or server-error hooks. Data cases are
 * converted by abstract methods into ItemData and passed to notifyOnContainerDetailsResult. The
 * executeNext methods take a previous page's response and either request the following page or
 * hand the outcome to a handler.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllContinueWatchingResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllCuratedResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllNetworksResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllSearchResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllWatchListResponseModel;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetAllBookmarksUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetAllFavoritesUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetContainerItemsUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetShowAllNetworksItemsUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.SearchUseCaseAction;
import com.Prilano.OnDemand.common.usecase.home.BookmarksToItemDataConverter;
import com.Prilano.OnDemand.common.usecase.home.FavoritesToItemDataConverter;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.ContainerAllLIstViewBinder;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResult;
import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResultVisitor;
import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksSuccess;
import com.Prilano.OnDemand.domain.usecase.bookmarks.GetAllBookmarksUseCase;
import com.Prilano.OnDemand.domain.usecase.bookmarks.GetAllBookmarksValidRequestModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerItemsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsUseCase;
import com.Prilano.OnDemand.domain.usecase.container.GetLastPaginatedContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetNonLastPaginatedContainerItemsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetPaginatedContainerItemsEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetPaginatedContainerItemsRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesUseCase;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworkSectionType;
import com.Prilano.OnDemand.domain.usecase.networks.Fetcher;
import com.Prilano.OnDemand.domain.usecase.networks.GetLastPaginatedNetworkResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetNonLastPaginatedNetworkValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkRequestModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.Visitor;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.search.SearchEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchNonLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchRepository;
import com.Prilano.OnDemand.domain.usecase.search.SearchRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponse;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponseVisitor;
import com.Prilano.infras.action.Action;
import com.Prilano.infras.action.ActionExecutor;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Subclasses supply every conversion and notification step, plus the initialFirst and initialNext
 * entry points; this class declares those entry points but never calls them itself.
 */
public abstract class ContainerAllListPresenterAbs {

    protected static final String TAG = "ContainerAllListPresenterAbs";
    /**
     * Runs as a field initializer during construction, so
     * CommonDependenciesProviderSupplier.PROVIDER must already be able to return a use-case
     * locator when a subclass is built; every action created below locates its use case through
     * this instance.
     */
    protected final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    /**
     * Passed with a key to getActionExecutor in every execute method, so each executor this
     * presenter uses is obtained for this fragment.
     */
    public final Fragment fragment;
    public ContainerAllLIstViewBinder viewBinder;
    protected Logger logger;
    public EventBus eventBus;
    private final FavoritesToItemDataConverter favoritesToItemDataConverter;
    private final BookmarksToItemDataConverter bookmarksToItemDataConverter;
    /**
     * Shared, mutable result holder. Each handler calls createResponseModel with its response
     * before visiting it, so this holds whichever response was handled last. The same instance is
     * passed to every notifyOnContainerDetailsResult call.
     */
    private ShowAllResponseModel showAllResponseModel;


    /**
     * The callback fields are built by field initializers, which run before the constructor body.
     * They read logger only when onResponse fires, after construction, so it has been assigned by
     * then. This one reports curated items under NO_FILTER.
     */
    protected ResponseCallback<GetContainerItemsResponseModel> curatedAllListContainerCallbackResponse = new ResponseCallback<GetContainerItemsResponseModel>() {
        @Override
        public void onResponse(final GetContainerItemsResponseModel response) {
            handleCuratedContainerItemsResponse(response, ContainerResourceType.NO_FILTER);
        }
    };

    /**
     * The movie, shows and container variants below match the one above except for the resource
     * type they pass to the curated handler.
     */
    public ResponseCallback<GetContainerItemsResponseModel> curatedMovieListContainerCallbackResponse = new ResponseCallback<GetContainerItemsResponseModel>() {
        @Override
        public void onResponse(final GetContainerItemsResponseModel response) {
            handleCuratedContainerItemsResponse(response, ContainerResourceType.MOVIE);
        }
    };

    public ResponseCallback<GetContainerItemsResponseModel> curatedShowsListContainerCallbackResponse = new ResponseCallback<GetContainerItemsResponseModel>() {
        @Override
        public void onResponse(final GetContainerItemsResponseModel response) {
            handleCuratedContainerItemsResponse(response, ContainerResourceType.SHOWS);
        }
    };

    public ResponseCallback<GetContainerItemsResponseModel> curatedContainerListContainerCallbackResponse = new ResponseCallback<GetContainerItemsResponseModel>() {
        @Override
        public void onResponse(final GetContainerItemsResponseModel response) {
            handleCuratedContainerItemsResponse(response, ContainerResourceType.CONTAINER);
        }
    };

    /**
     * Network pages always reach the networks handler as CONTAINER, whatever resource type was
     * given to executeFirstNetworksPaginatedCall.
     */
    public ResponseCallback<GetPaginatedNetworkResponseModel> curatedNetworkListContainerCallbackResponse = new ResponseCallback<GetPaginatedNetworkResponseModel>() {
        @Override
        public void onResponse(final GetPaginatedNetworkResponseModel response) {
            handleCuratedNetworksResponse(response,ContainerResourceType.CONTAINER);
        }
    };

    /**
     * Each search callback logs the response and forwards it to the search handler. They differ
     * only in the resource type: ALL_LIST, MOVIE, EPISODE, CHANNELS, and SCHEDULES for the program
     * variant.
     */
    protected ResponseCallback<SearchResponse> getAllSearchCallBackResponse = new ResponseCallback<SearchResponse>() {
        @Override
        public void onResponse(final SearchResponse response) {
            logger.debug("ContainerAllListPresenterAbs", "handle getAllBookmarksResponseModel response received in presenter " + response);
            handleGetAllSearchResponseModel(response, ContainerResourceType.ALL_LIST);
        }
    };

    public ResponseCallback<SearchResponse> getMovieSearchCallBackResponse = new ResponseCallback<SearchResponse>() {
        @Override
        public void onResponse(final SearchResponse response) {
            logger.debug("ContainerAllListPresenterAbs", "handle getAllBookmarksResponseModel response received in presenter " + response);
            handleGetAllSearchResponseModel(response, ContainerResourceType.MOVIE);
        }
    };


    public ResponseCallback<SearchResponse> getEpisodeSearchCallBackResponse = new ResponseCallback<SearchResponse>() {
        @Override
        public void onResponse(final SearchResponse response) {
            logger.debug("ContainerAllListPresenterAbs", "handle getAllBookmarksResponseModel response received in presenter " + response);
            handleGetAllSearchResponseModel(response, ContainerResourceType.EPISODE);
        }
    };


    public ResponseCallback<SearchResponse> getChannelsSearchCallBackResponse = new ResponseCallback<SearchResponse>() {
        @Override
        public void onResponse(final SearchResponse response) {
            logger.debug("ContainerAllListPresenterAbs", "handle getAllBookmarksResponseModel response received in presenter " + response);
            handleGetAllSearchResponseModel(response, ContainerResourceType.CHANNELS);
        }
    };

    public ResponseCallback<SearchResponse> getProgramSearchCallBackResponse = new ResponseCallback<SearchResponse>() {
        @Override
        public void onResponse(final SearchResponse response) {
            logger.debug("ContainerAllListPresenterAbs", "handle getAllBookmarksResponseModel response received in presenter " + response);
            handleGetAllSearchResponseModel(response, ContainerResourceType.SCHEDULES);
        }
    };


    /**
     * The favorites callbacks report under MOVIE, SHOWS or WATCHLIST. The "all" variant uses
     * WATCHLIST.
     */
    public ResponseCallback<GetAllFavoritesResponse> favoriteMovieListCallbackResponse = new ResponseCallback<GetAllFavoritesResponse>() {
        @Override
        public void onResponse(final GetAllFavoritesResponse response) {
            logger.debug("ContainerAllListPresenterAbs", "handleGetAllMovieFavoritesResponseModel response received in presenter " + response);
            handleGetAllFavoritesResponseModel(response, ContainerResourceType.MOVIE);
        }
    };

    public ResponseCallback<GetAllFavoritesResponse> favoriteShowsListCallbackResponse = new ResponseCallback<GetAllFavoritesResponse>() {
        @Override
        public void onResponse(final GetAllFavoritesResponse response) {
            logger.debug("ContainerAllListPresenterAbs", "handleGetAllMovieFavoritesResponseModel response received in presenter " + response);
            handleGetAllFavoritesResponseModel(response, ContainerResourceType.SHOWS);
        }
    };


    public ResponseCallback<GetAllFavoritesResponse> favoriteAllListCallbackResponse = new ResponseCallback<GetAllFavoritesResponse>() {
        @Override
        public void onResponse(final GetAllFavoritesResponse response) {
            logger.debug("ContainerAllListPresenterAbs", "handleGetAllMovieFavoritesResponseModel response received in presenter " + response);
            handleGetAllFavoritesResponseModel(response, ContainerResourceType.WATCHLIST);
        }
    };

    /**
     * Bookmark results for this callback are reported under MOVIE, the same as
     * getMovieAllBookmarksCallbackResponse below.
     */
    public ResponseCallback<BookmarksResult> getMovieBookmarksCallbackResponse = new ResponseCallback<BookmarksResult>() {
        @Override
        public void onResponse(final BookmarksResult response) {
            logger.debug("ContainerAllListPresenterAbs", "handle getAllBookmarksResponseModel response received in presenter " + response);
            handleGetAllBookmarksResponseModel(response,ContainerResourceType.MOVIE);
        }
    };

    public ResponseCallback<BookmarksResult> getShowsBookmarksCallbackResponse = new ResponseCallback<BookmarksResult>() {
        @Override
        public void onResponse(final BookmarksResult response) {
            logger.debug("ContainerAllListPresenterAbs", "handle getAllBookmarksResponseModel response received in presenter " + response);
            handleGetAllBookmarksResponseModel(response,ContainerResourceType.SHOWS);
        }
    };


    /**
     * Behaves exactly like getMovieBookmarksCallbackResponse: it forwards to the bookmarks handler
     * with MOVIE.
     */
    protected ResponseCallback<BookmarksResult> getMovieAllBookmarksCallbackResponse = new ResponseCallback<BookmarksResult>() {
        @Override
        public void onResponse(final BookmarksResult response) {
            logger.debug("ContainerAllListPresenterAbs", "handle getAllBookmarksResponseModel response received in presenter " + response);
            handleGetAllBookmarksResponseModel(response,ContainerResourceType.MOVIE);
        }
    };

    /**
     * Reports every bookmark result under CONTINUE_WATCHING.
     */
    public ResponseCallback<BookmarksResult> getAllBookmarksCallbackResponse = new ResponseCallback<BookmarksResult>() {
        @Override
        public void onResponse(final BookmarksResult response) {
            logger.debug("ContainerAllListPresenterAbs", "handle getAllBookmarksResponseModel response received in presenter " + response);
            handleGetAllBookmarksResponseModel(response,ContainerResourceType.CONTINUE_WATCHING);
        }
    };

    // constructor

    public ContainerAllListPresenterAbs(Fragment fragment,
                                        Logger logger,
                                        ContainerAllLIstViewBinder containerAllListViewBinder,
                                        EventBus eventBus, FavoritesToItemDataConverter favoritesToItemDataConverter,
                                        BookmarksToItemDataConverter bookmarksToItemDataConverter,
                                        ShowAllResponseModel showAllResponseModel) {

        // Collaborators are stored as given. The handlers dereference showAllResponseModel and
        // both converters without checks, so these must be non-null by the time any response
        // arrives.
        this.fragment = fragment;
        this.logger = logger;
        this.viewBinder = containerAllListViewBinder;
        this.eventBus = eventBus;
        this.favoritesToItemDataConverter = favoritesToItemDataConverter;
        this.bookmarksToItemDataConverter = bookmarksToItemDataConverter;
        this.showAllResponseModel = showAllResponseModel;

    }


    /**
     * Subclass hook taking a non-last search page and its resource type. Nothing in this class
     * calls it.
     */
    abstract public void initialNextPaginatedCallToGetAllSearchListScreen(SearchNonLastPaginatedResponseModel responseModel, ContainerResourceType resourceType);

    /**
     * Curated counterpart of the hook above. Its parameter name mentions search, but its type is
     * the curated non-last page model.
     */
    abstract public void initialNextPaginatedCallToGetAllCuratedListScreen(GetNonLastPaginatedContainerItemsValidResponseModel searchNonLastPaginatedResponseModel, ContainerResourceType resourceType);

    /**
     * Network counterpart. It receives the non-last network page model and a resource type.
     */
    abstract public void initialNextPaginatedCallToGetAllNetworkListScreen(GetNonLastPaginatedNetworkValidResponseModel searchNonLastPaginatedResponseModel, ContainerResourceType resourceType);

    /**
     * Requests the first curated page with the fixed arguments 1 and 50 and SortBy.NONE. Only
     * containerId and resourceType come from the caller. The response goes to the given callback,
     * typically one of the curated callback fields.
     */
    public void executeFirstCuratedPaginatedCall(final String containerId, String xId, ResponseCallback<GetContainerItemsResponseModel> responseCallback, ContainerResourceType resourceType) {
        // xId selects the executor for this fragment. Later pages go through
        // executeNextCuratedPaginatedCall, which receives an xId of its own from its caller.
        ActionExecutor executor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, xId);
        executor.restartLoader(
                new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class)),
                new GetPaginatedContainerItemsRequestModel(
                        containerId, 1, 50, GetPaginatedElementsRequestModel.SortBy.NONE, resourceType),
                responseCallback);
    }

    /**
     * Starts at page 1 sorted by name. This request carries the NetworkSectionType, which the
     * follow-up pages in executeNextNetworkPaginatedCall keep.
     */
    public void executeFirstNetworksPaginatedCall(final String containerId, String xId, ResponseCallback<GetPaginatedNetworkResponseModel> responseCallback, ContainerResourceType resourceType, NetworkSectionType type) {
        // The fourth argument true lands in the request's ascending field; onNonLast in
        // executeNextNetworkPaginatedCall reads it back as carried.ascending. So page one is
        // sorted by NAME in ascending order.
        ActionExecutor executor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, xId);
        executor.restartLoader(
                new GetShowAllNetworksItemsUseCaseAction(
                        useCaseProvider.locate(Fetcher.class)),
                new GetPaginatedNetworkRequestModel(
                        containerId, 1, GetPaginatedElementsRequestModel.SortBy.NAME,true,
                        resourceType, type),
                responseCallback);
    }


    /**
     * Takes the previous response and decides what happens next. A non-last page requests the next
     * one. Error and empty outcomes are handed straight to the handler, always as NO_FILTER; a last
     * page is reported through the caller's callback.
     */
    public void executeNextCuratedPaginatedCall(GetContainerItemsResponseModel response, String xId, final ResponseCallback<GetContainerItemsResponseModel> responseCallback) {

        // The executor and action are created before visiting but only the non-last branch uses
        // them. The other branches finish without a new request.
        final ActionExecutor executor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, xId);
        final Action action = new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class));

        response.accept(new ContainerItemsResponseVisitor() {

            @Override
            public Void accept(NetworkNotAvailableResponseModel networkNotAvailableResponse) {
                // The network, server-error and empty branches skip the caller's callback entirely
                // and go straight to the display handler.
                handleCuratedContainerItemsResponse(networkNotAvailableResponse,ContainerResourceType.NO_FILTER);
                return null;
            }

            @Override
            public Void accept(ServerErrorResponseModel serverErrorResponse) {
                handleCuratedContainerItemsResponse(serverErrorResponse,ContainerResourceType.NO_FILTER);
                return null;
            }

            @Override
            public Void accept(GetPaginatedContainerItemsEmptyResponseModel getPaginatedContainerItemsEmptyResponseModel) {
                handleCuratedContainerItemsResponse(getPaginatedContainerItemsEmptyResponseModel, ContainerResourceType.NO_FILTER);
                return null;
            }

            @Override
            public Void accept(GetNonLastPaginatedContainerItemsValidResponseModel getNonLastPaginatedContainerItemsValidResponseModel) {
                // The response's lastPage value is reused unchanged as the next request, so the
                // page number and paging settings come from the response, not from this method.
                // The caller's callback receives that next page, and can call this method again to
                // continue the chain.
                executor.restartLoader(action, getNonLastPaginatedContainerItemsValidResponseModel.lastPage, responseCallback);
                return null;
            }

            @Override
            public Void accept(GetLastPaginatedContainerItemsResponseModel getLastPaginatedContainerItemsResponseModel) {
                // The last page's own model is not passed on. The caller's callback receives the
                // shared GetContainerItemsResponseModel.EMPTY, so any items carried by the final
                // response are not converted here.
                responseCallback.onResponse(GetContainerItemsResponseModel.EMPTY);
                return null;
            }
        });
    }

    /**
     * Unlike the curated version, this method does not take the next request's page or container
     * from the response. page and containerId come from the caller, who must supply the page to
     * fetch; nothing here increments it.
     */
    public void executeNextNetworkPaginatedCall(GetPaginatedNetworkResponseModel response, String xId, final ResponseCallback<GetPaginatedNetworkResponseModel> responseCallback, final ContainerResourceType resourceType, final int page, final String containerId) {

        // The executor is keyed by the caller's xId, matching whatever key the first network call
        // used only if the caller passes the same value.
        final ActionExecutor executor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, xId);
        final Action action = new GetShowAllNetworksItemsUseCaseAction(useCaseProvider.locate(Fetcher.class));

        response.accept(new Visitor() {

            @Override
            public Void accept(NetworkNotAvailableResponseModel networkNotAvailableResponse) {
                // The network and server error models are accepted by
                // handleCuratedContainerItemsResponse, so they are also
                // GetContainerItemsResponseModel instances. The curated handler's error branches
                // then call the matching notify hook under the given resource type.
                handleCuratedContainerItemsResponse(networkNotAvailableResponse,resourceType);
                return null;
            }

            @Override
            public Void accept(ServerErrorResponseModel serverErrorResponse) {
                handleCuratedContainerItemsResponse(serverErrorResponse,resourceType);
                return null;
            }

            @Override
            public Object onEmpty() {
                // An empty network page is reported through the curated handler using
                // GetContainerItemsResponseModel.EMPTY. The outcome depends on which
                // ContainerItemsResponseVisitor branch that shared model selects.
                handleCuratedContainerItemsResponse(GetContainerItemsResponseModel.EMPTY, resourceType);
                return null;
            }

            @Override
            public Object onNonLast(GetNonLastPaginatedNetworkValidResponseModel accessResult) {
                // The follow-up request uses the page number passed in by the caller, and the sort,
                // resource type and section type that the response's request carries over from the
                // first call, so every page is asked for like page one.
                GetPaginatedNetworkRequestModel carried = accessResult.lastPage;
                GetPaginatedNetworkRequestModel getPaginatedContainerItemsRequestModel = new GetPaginatedNetworkRequestModel(containerId, page, carried.sortBy, carried.ascending, carried.resourceType, carried.sectionType);
                // For example, with page 3 and a response whose request carries NAME, true,
                // CONTAINER and a section type S, the follow-up request is (containerId, 3, NAME,
                // true, CONTAINER, S). The result goes to the caller's callback.
                executor.restartLoader(action, getPaginatedContainerItemsRequestModel, responseCallback);
                return null;
            }

            @Override
            public Object onLast(GetLastPaginatedNetworkResponseModel accessResult) {
                // A last network page is handled like an empty one: its own items are not
                // converted, and the curated handler receives the shared EMPTY model.
                handleCuratedContainerItemsResponse(GetContainerItemsResponseModel.EMPTY,resourceType);
                return null;
            }
        });
    }

    /**
     * The request is built by the caller, so the page, query and any paging defaults are whatever
     * the SearchRequestModel already holds.
     */
    public void executeFirstPaginatedSearchCall(SearchRequestModel searchRequestModel, String xId, final ResponseCallback<SearchResponse> responseCallback) {

        ActionExecutor executor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, xId);
        executor.restartLoader(
                new SearchUseCaseAction(useCaseProvider.locate(SearchRepository.class)),
                searchRequestModel,
                responseCallback);
    }

    /**
     * Follow-up search paging mirrors executeNextCuratedPaginatedCall: the response's own lastPage
     * value becomes the next request, and the caller's callback gets the result.
     */
    public void executeNextPaginatedSearchCall(SearchResponse response, String xId, final ResponseCallback<SearchResponse> responseCallback) {

        final ActionExecutor executor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, xId);
        final Action action = new SearchUseCaseAction(useCaseProvider.locate(SearchRepository.class));

        response.accept(new SearchResponseVisitor() {

            @Override
            public Void accept(NetworkNotAvailableResponseModel networkError) {
                // Every non-paging outcome here is reported under ALL_LIST, whatever resource type
                // the original search callback used.
                handleGetAllSearchResponseModel(networkError,ContainerResourceType.ALL_LIST);
                return null;
            }

            @Override
            public Void accept(ServerErrorResponseModel serverError) {
                handleGetAllSearchResponseModel(serverError,ContainerResourceType.ALL_LIST);
                return null;
            }

            @Override
            public Object onEmpty(SearchEmptyResponseModel model) {
                handleGetAllSearchResponseModel(model,ContainerResourceType.ALL_LIST);
                return null;
            }

            @Override
            public Object onError(SearchErrorResponseModel model) {
                handleGetAllSearchResponseModel(model,ContainerResourceType.ALL_LIST);
                return null;
            }

            @Override
            public Object onLastPage(SearchLastPaginatedResponseModel searchResponseModel) {
                // The final search page is not converted here; the view is notified with an
                // empty items list instead of the response's own items.
                notifyOnContainerDetailsResult(showAllResponseModel, new ArrayList<ItemData>(), ContainerResourceType.ALL_LIST);
                return null;
            }

            @Override
            public Object onNonLastPage(SearchNonLastPaginatedResponseModel searchResponseModel) {
                // Passing lastPage straight through means the next request's parameters are
                // entirely those the previous response supplied.
                executor.restartLoader(action, searchResponseModel.lastPage, responseCallback);
                return null;
            }
        });
    }

    /**
     * Favorites are requested in one call with only the resource type, with no paging arguments.
     */
    public void executeFirstGetWatchlistCall(ResponseCallback<GetAllFavoritesResponse> responseCallback, ContainerResourceType resourceType) {
        // The executor key is the fixed string "GET_ALL_FAVORITES", not a caller-supplied xId. So
        // every watchlist request from this fragment uses the same key, whatever the resource
        // type.
        ActionExecutor executor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, "GET_ALL_FAVORITES");
        executor.restartLoader(
                new GetAllFavoritesUseCaseAction(useCaseProvider.locate(GetAllFavoritesUseCase.class)),
                new GetAllFavoritesRequestModel(resourceType), responseCallback);
    }

    /**
     * Bookmarks are likewise fetched in one unpaged call for the given resource type.
     */
    public void executeFirstContinueWatchingCall(ResponseCallback<BookmarksResult> responseCallback, ContainerResourceType resourceType) {
        // Fixed key "GET_ALL_BOOKMARKS", shared by every continue-watching request from this
        // fragment.
        ActionExecutor executor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, "GET_ALL_BOOKMARKS");
        executor.restartLoader(
                new GetAllBookmarksUseCaseAction(useCaseProvider.locate(GetAllBookmarksUseCase.class)),
                new GetAllBookmarksValidRequestModel(resourceType), responseCallback);
    }



    /**
     * Reached from the curated callbacks, from the non-paging branches of
     * executeNextCuratedPaginatedCall, and from every branch of executeNextNetworkPaginatedCall
     * except onNonLast.
     */
    private void handleCuratedContainerItemsResponse(GetContainerItemsResponseModel response, ContainerResourceType resourceType) {

        // Recorded before visiting, so the showAllResponseModel passed to
        // notifyOnContainerDetailsResult already reflects this response. Error responses are
        // recorded too, even though no result is notified for them.
        showAllResponseModel.createResponseModel(response);

        // A new list is made per response and declared final so the anonymous visitor can fill it.
        // Items from earlier pages are never merged here.
        final ArrayList<ItemData> items = new ArrayList<>();
        response.accept(new ContainerItemsResponseVisitor() {

            @Override
            public Void accept(NetworkNotAvailableResponseModel networkNotAvailableResponse) {
                // Error branches leave items empty and notify only the error hook, not
                // notifyOnContainerDetailsResult.
                notifyOnContainerDetailsNetworkErrorResult();
                return null;
            }

            @Override
            public Void accept(ServerErrorResponseModel serverErrorResponse) {
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            @Override
            public Void accept(GetPaginatedContainerItemsEmptyResponseModel getPaginatedContainerItemsEmptyResponseModel) {
                // The empty variant is still run through convertCuratedToItemData, so that
                // conversion must accept an empty response and return a non-null collection;
                // addAll throws NullPointerException on null.
                items.addAll(convertCuratedToItemData(response));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }

            @Override
            public Void accept(GetNonLastPaginatedContainerItemsValidResponseModel getNonLastPaginatedContainerItemsValidResponseModel) {
                // The non-last and last variants are treated the same as the empty one: convert
                // the whole response and notify under the caller's resource type.
                items.addAll(convertCuratedToItemData(response));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }

            @Override
            public Void accept(GetLastPaginatedContainerItemsResponseModel getLastPaginatedContainerItemsResponseModel) {
                items.addAll(convertCuratedToItemData(response));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }
        });
    }

    /**
     * Same shape as the curated handler, but for network responses. It converts through
     * convertCuratedNetworksToItemData and is reached only from
     * curatedNetworkListContainerCallbackResponse.
     */
    private void handleCuratedNetworksResponse(GetPaginatedNetworkResponseModel response, ContainerResourceType resourceType) {

        // As in the curated handler, the raw network response is stored before the visit,
        // including error responses.
        showAllResponseModel.createResponseModel(response);

        final ArrayList<ItemData> items = new ArrayList<>();
        response.accept(new Visitor() {

            @Override
            public Void accept(NetworkNotAvailableResponseModel networkNotAvailableResponse) {
                notifyOnContainerDetailsNetworkErrorResult();
                return null;
            }

            @Override
            public Void accept(ServerErrorResponseModel serverErrorResponse) {
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }


            @Override
            public Object onEmpty() {
                // An empty network response is still converted and reported as a result, so
                // convertCuratedNetworksToItemData must return a non-null, possibly empty,
                // collection for it.
                items.addAll(convertCuratedNetworksToItemData(response));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }

            @Override
            public Object onNonLast(GetNonLastPaginatedNetworkValidResponseModel accessResult) {
                items.addAll(convertCuratedNetworksToItemData(response));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }

            @Override
            public Object onLast(GetLastPaginatedNetworkResponseModel accessResult) {
                items.addAll(convertCuratedNetworksToItemData(response));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }
        });
    }

    /**
     * Called with empty, non-last and last curated responses alike; it must return a non-null
     * collection for each.
     */
    abstract public Collection<? extends ItemData> convertCuratedToItemData(GetContainerItemsResponseModel response);

    /**
     * Called with empty, non-last and last network responses from handleCuratedNetworksResponse.
     */
    abstract public Collection<? extends ItemData> convertCuratedNetworksToItemData(GetPaginatedNetworkResponseModel response);


    /**
     * Handles both search callbacks and the non-paging branches of executeNextPaginatedSearchCall.
     */
    private void handleGetAllSearchResponseModel(SearchResponse getAllCallSearchResponseModel, ContainerResourceType resourceType) {

        showAllResponseModel.createResponseModel(getAllCallSearchResponseModel);

        final ArrayList<ItemData> items = new ArrayList<>();
        getAllCallSearchResponseModel.accept(new SearchResponseVisitor() {
            @Override
            public Void accept(NetworkNotAvailableResponseModel networkError) {
                notifyOnContainerDetailsNetworkErrorResult();
                return null;
            }

            @Override
            public Void accept(ServerErrorResponseModel serverError) {
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            // Unlike the curated and network handlers, an empty search is reported through the
            // server-error hook, not as an empty result list.
            @Override
            public Void onEmpty(SearchEmptyResponseModel model) {
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            @Override
            public Void onError(SearchErrorResponseModel model) {
                // A search-specific error model also ends at the server-error hook; only
                // NetworkNotAvailableResponseModel reaches the network-error hook.
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            @Override
            public Void onLastPage(SearchLastPaginatedResponseModel model) {
                // Only the last-page and non-last-page models are converted, each on its own, so
                // the view receives one page's items per notification.
                items.addAll(convertSearchToItemData(model));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }

            @Override
            public Void onNonLastPage(SearchNonLastPaginatedResponseModel model) {
                items.addAll(convertSearchToItemData(model));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }


        });
    }

    /**
     * Receives SearchLastPaginatedResponseModel or SearchNonLastPaginatedResponseModel instances,
     * passed as their common SearchResponse type, and must return a non-null collection.
     */
    abstract public Collection<? extends ItemData> convertSearchToItemData(SearchResponse response);

    /**
     * Single-shot favorites handler. acceptEmpty and visitEmpty look alike but lead to different
     * hooks.
     */
    private void handleGetAllFavoritesResponseModel(GetAllFavoritesResponse favoritesResponse, ContainerResourceType resourceType) {

        showAllResponseModel.createResponseModel(favoritesResponse);

        final ArrayList<ItemData> items = new ArrayList<>();
        favoritesResponse.accept(new GetAllFavoritesResponseVisitor() {

            // acceptEmpty goes to the server-error hook, while visitEmpty below reports a
            // successful but empty result.
            @Override
            public Object acceptEmpty() {
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            @Override
            public Object accept(NetworkNotAvailableResponseModel model) {

                notifyOnContainerDetailsNetworkErrorResult();
                return null;
            }

            @Override
            public Object accept(ServerErrorResponseModel sereverErrorModel) {

                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            @Override
            public Object accept(SessionErrorResponseModel sessionErrorResponseModel) {

                // Session errors get no hook of their own and are reported as server errors.
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            @Override
            public Object visitEmpty(GetAllFavoritesEmptyResponseModel getAllFavoritesResponseModel) {
                // items has not been filled at this point, so the view receives an empty list
                // under the requested resource type.
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }

            @Override
            public Object visitValid(final GetAllFavoritesValidResponseModel getAllFavoritesResponseModel) {
                // Only the favorites field of the valid model is converted, and
                // favoritesToItemDataConverter decides the resulting ItemData.
                items.addAll(favoritesToItemDataConverter.convert(getAllFavoritesResponseModel.favorites));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }

            @Override
            public Object visitError() {
                // A generic error outcome is also folded into the server-error hook.
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }
        });
    }





    /**
     * Receives the shared showAllResponseModel and a list built for this one response. The handler
     * does not touch the list after this call, so an implementation may keep it.
     */
    abstract public void notifyOnContainerDetailsResult(ShowAllResponseModel showAllResponseModel, final ArrayList<ItemData> items, ContainerResourceType resourceType);

    /**
     * Called only for NetworkNotAvailableResponseModel outcomes.
     */
    abstract public void notifyOnContainerDetailsNetworkErrorResult();

    /**
     * Called for server errors, session errors, generic errors, and some empty outcomes (search
     * empty, favorites acceptEmpty, bookmarks acceptEmpty).
     */
    abstract public void notifyOnContainerDetailsServerErrorResult();

    /**
     * Bookmarks handler. Its structure matches the favorites handler, but it converts through
     * bookmarksToItemDataConverter.
     */
    private void handleGetAllBookmarksResponseModel(BookmarksResult bookmarksResult, ContainerResourceType resourceType) {

        showAllResponseModel.createResponseModel(bookmarksResult);

        final ArrayList<ItemData> items = new ArrayList<>();

        bookmarksResult.accept(new BookmarksResultVisitor() {

            @Override
            public Object acceptEmpty() {
                // As with favorites, acceptEmpty is treated as a server error, while visitEmpty
                // further down reports an empty result.
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            @Override
            public Object accept(NetworkNotAvailableResponseModel networkNotAvailableResponse) {
                notifyOnContainerDetailsNetworkErrorResult();
                return null;
            }

            @Override
            public Object accept(ServerErrorResponseModel serverErrorResponse) {
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            @Override
            public Object accept(SessionErrorResponseModel sessionError) {
                notifyOnContainerDetailsServerErrorResult();
                return null;
            }

            @Override
            public Object visitSuccess(BookmarksSuccess bookmarksResponse) {
                // Converts the bookmarks field of the success model. The result list may still be
                // empty if the converter returns nothing.
                items.addAll(bookmarksToItemDataConverter.convert(bookmarksResponse.bookmarks));
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }

            @Override
            public Object visitEmpty() {
                // No bookmarks: the view is notified with the still-empty list, not with an error.
                notifyOnContainerDetailsResult(showAllResponseModel, items, resourceType);
                return null;
            }
        });
    }

    /**
     * First-call hook for search screens, taking the ShowAllSearchResponseModel variant. This
     * class never calls it.
     */
    abstract public void initialFirstCallToGetAllSearchListScreen(ShowAllSearchResponseModel searchResponseModel, ContainerResourceType resourceType);

    /**
     * First-call hook for curated screens, taking ShowAllCuratedResponseModel.
     */
    abstract public void initialFirstCallToGetAllCuratedListScreen(ShowAllCuratedResponseModel showAll, ContainerResourceType resourceType);

    /**
     * First-call hook for network screens, taking ShowAllNetworksResponseModel.
     */
    abstract public void initialFirstCallToGetAllNetworkListScreen(ShowAllNetworksResponseModel showAll, ContainerResourceType resourceType);

    /**
     * First-call hook for watchlist screens, taking ShowAllWatchListResponseModel.
     */
    abstract public void initialFirstCallToGetAllWatchListScreen(ShowAllWatchListResponseModel showAll, ContainerResourceType resourceType);

    /**
     * First-call hook for continue-watching screens, taking ShowAllContinueWatchingResponseModel.
     */
    abstract public void initialFirstCallToGetAllContinueWatchingListScreen(ShowAllContinueWatchingResponseModel showAll, ContainerResourceType resourceType);
}
