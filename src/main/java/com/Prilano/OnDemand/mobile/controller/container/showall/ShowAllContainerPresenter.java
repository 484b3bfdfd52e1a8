/*
 * Presenter for show-all screens that list a single content type. Each first-load method picks the
 * response callback for the requested type and starts one paginated request, tagged with an
 * operation name. The next-page methods use the same type-to-callback mapping, so every page of a
 * list reaches the same handler. The callbacks are inherited fields. Network pages carry their
 * page number and section name forward from the previous request model.
 */
package com.Prilano.OnDemand.mobile.controller.container.showall;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllContinueWatchingResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllCuratedResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllNetworksResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllSearchResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllWatchListResponseModel;
import com.Prilano.OnDemand.common.usecase.home.BookmarksToItemDataConverter;
import com.Prilano.OnDemand.common.usecase.home.FavoritesToItemDataConverter;
import com.Prilano.OnDemand.common.view.binder.ContainerAllLIstViewBinder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResult;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetNonLastPaginatedContainerItemsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.networks.GetNonLastPaginatedNetworkValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchNonLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponse;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;

public final class ShowAllContainerPresenter extends ShowAllBasePresenter {
    public ShowAllContainerPresenter(Fragment fragment, Logger logger, ContainerAllLIstViewBinder viewBinder, EventBus eventBus,
                                     FavoritesToItemDataConverter favoritesToItemDataConverter, BookmarksToItemDataConverter bookmarksToItemDataConverter,
                                     ShowAllResponseModel model, UmsSettings umsSettings) {
        super(fragment, logger, viewBinder, eventBus, favoritesToItemDataConverter, bookmarksToItemDataConverter, model, umsSettings);
    }

    @Override
    public void initialFirstCallToGetAllCuratedListScreen(ShowAllCuratedResponseModel model, ContainerResourceType type) {
        // The callback comes from curatedCallbackFor, so any type other than MOVIE, SHOWS, EPISODE
        // or CONTAINER passes a null callback. The type itself is also passed along.
        executeFirstCuratedPaginatedCall(model.getKey(), "GET_CONTAINER", curatedCallbackFor(type), type);
    }

    @Override
    public void initialFirstCallToGetAllSearchListScreen(ShowAllSearchResponseModel model, ContainerResourceType type) {
        // Only SCHEDULES passes the extra arguments 1 and 100 to SearchRequestModel; every other
        // type uses the two-argument constructor.
        SearchRequestModel searchRequestModel =
                type == ContainerResourceType.SCHEDULES ? new SearchRequestModel(model.getKey(), type, 1, 100) :
                        new SearchRequestModel(model.getKey(), type);
        executeFirstPaginatedSearchCall(searchRequestModel, "SEARCH", searchCallbackFor(type));
    }

    @Override
    public void initialFirstCallToGetAllNetworkListScreen(ShowAllNetworksResponseModel model, ContainerResourceType type) {
        // One network callback serves every type. The type and the model's network section type
        // are forwarded together.
        executeFirstNetworksPaginatedCall(model.getKey(), "GET_NETWORKS", curatedNetworkListContainerCallbackResponse, type, model.getNetworkSectionType());
    }

    @Override
    public void initialFirstCallToGetAllContinueWatchingListScreen(ShowAllContinueWatchingResponseModel model, ContainerResourceType type) {
        // SHOWS and EPISODE share the shows bookmarks callback, and CONTINUE_WATCHING uses the
        // all-bookmarks one. Any other type leaves the callback null when the call is made.
        ResponseCallback<BookmarksResult> callback = null;
        switch (type) {
            case MOVIE:
                callback = getMovieBookmarksCallbackResponse;
                break;
            case EPISODE:
            case SHOWS:
                callback = getShowsBookmarksCallbackResponse;
                break;
            case CONTINUE_WATCHING:
                callback = getAllBookmarksCallbackResponse;
                break;
        }
        // The type is forwarded unchanged, even when it was not matched above.
        executeFirstContinueWatchingCall(callback, type);
    }

    @Override
    public void initialFirstCallToGetAllWatchListScreen(ShowAllWatchListResponseModel model, ContainerResourceType type) {
        // Favorites follow the same pattern: movies, shows and episodes, or WATCHLIST for
        // everything. WATCHLIST is the last case, so its lack of a break cannot fall through.
        ResponseCallback<GetAllFavoritesResponse> callback = null;
        switch (type) {
            case MOVIE:
                callback = favoriteMovieListCallbackResponse;
                break;
            case SHOWS:
            case EPISODE:
                callback = favoriteShowsListCallbackResponse;
                break;
            case WATCHLIST:
                callback = favoriteAllListCallbackResponse;
        }
        executeFirstGetWatchlistCall(callback, type);
    }

    /**
     * Maps a type to its search callback. SHOWS, SERIES and EPISODE share the episode callback,
     * SCHEDULES uses the program one, and an unlisted type returns null. Both the first-page and
     * next-page search calls use it, which keeps every page of a search in one handler.
     */
    private ResponseCallback<SearchResponse> searchCallbackFor(ContainerResourceType type) {
        ResponseCallback<SearchResponse> callback = null;

        switch (type) {
            case MOVIE:
                callback = getMovieSearchCallBackResponse;
                break;
            case SCHEDULES:
                callback = getProgramSearchCallBackResponse;
                break;
            case SHOWS:
            case SERIES:
            case EPISODE:
                callback = getEpisodeSearchCallBackResponse;
                break;
            case CHANNELS:
                callback = getChannelsSearchCallBackResponse;
                break;
        }
        return callback;
    }

    /**
     * The curated counterpart of searchCallbackFor: MOVIE, SHOWS or EPISODE, and CONTAINER each
     * get a callback, and any other type returns null. Both the first-page and next-page curated
     * calls share it.
     */
    private ResponseCallback<GetContainerItemsResponseModel> curatedCallbackFor(ContainerResourceType type) {
        ResponseCallback<GetContainerItemsResponseModel> callback = null;

        switch (type) {
            case MOVIE:
                callback = curatedMovieListContainerCallbackResponse;
                break;
            case SHOWS:
            case EPISODE:
                callback = curatedShowsListContainerCallbackResponse;
                break;
            case CONTAINER:
                callback = curatedContainerListContainerCallbackResponse;
                break;
        }
        return callback;
    }

    @Override
    public void initialNextPaginatedCallToGetAllCuratedListScreen(GetNonLastPaginatedContainerItemsValidResponseModel model, ContainerResourceType type) {
        // The next page is requested from the previous non-last response model, with the same
        // operation name and type mapping as the first call.
        executeNextCuratedPaginatedCall(model, "GET_CONTAINER", curatedCallbackFor(type));

    }

    @Override
    public void initialNextPaginatedCallToGetAllSearchListScreen(SearchNonLastPaginatedResponseModel model, ContainerResourceType type) {
        executeNextPaginatedSearchCall(model, "SEARCH", searchCallbackFor(type));
    }

    @Override
    public void initialNextPaginatedCallToGetAllNetworkListScreen(GetNonLastPaginatedNetworkValidResponseModel model, ContainerResourceType type) {
        // model.lastPage is cast to GetPaginatedNetworkRequestModel to read the earlier request's
        // page and section name. A different runtime type there would throw ClassCastException.
        int pageNumber = ((GetPaginatedNetworkRequestModel) model.lastPage).page;
        String sectionType = ((GetPaginatedNetworkRequestModel) model.lastPage).name;
        // The page number and section name read above are passed on as they are, together with the
        // single network callback.
        executeNextNetworkPaginatedCall(model, "GET_NETWORKS", curatedNetworkListContainerCallbackResponse, type, pageNumber, sectionType);

    }
}
