/*
 * Presenter for a show-all screen that mixes movies and shows. A first load of curated or search
 * content starts two requests, one for movies and one for shows or series. Each request has its
 * own operation name and callback, so the two halves fill independently. Continue-watching and
 * watchlist loads fetch the combined list whatever type is requested. The next-page methods are
 * empty, so they issue no further page requests.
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
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.GetNonLastPaginatedContainerItemsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetNonLastPaginatedNetworkValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchNonLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchRequestModel;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;

public final class ShowAllMovieShowsPresenter extends ShowAllBasePresenter {
    public ShowAllMovieShowsPresenter(Fragment fragment, Logger logger, ContainerAllLIstViewBinder viewBinder, EventBus eventBus,
                                      FavoritesToItemDataConverter favoritesToItemDataConverter, BookmarksToItemDataConverter bookmarksToItemDataConverter,
                                      ShowAllResponseModel model, UmsSettings umsSettings) {
        super(fragment, logger, viewBinder, eventBus, favoritesToItemDataConverter, bookmarksToItemDataConverter, model, umsSettings);
    }

    @Override
    public void initialFirstCallToGetAllCuratedListScreen(ShowAllCuratedResponseModel model, ContainerResourceType type) {
        // Both requests use the same key and ignore the incoming type. MOVIE and SHOWS are fixed
        // here, each with its own tag and callback so the results stay separate.
        executeFirstCuratedPaginatedCall(model.getKey(), "GET_MOVIE_CONTAINER", curatedMovieListContainerCallbackResponse, ContainerResourceType.MOVIE);
        executeFirstCuratedPaginatedCall(model.getKey(), "GET_EPISODE_CONTAINER", curatedShowsListContainerCallbackResponse, ContainerResourceType.SHOWS);
    }

    @Override
    public void initialFirstCallToGetAllSearchListScreen(ShowAllSearchResponseModel model, ContainerResourceType type) {
        // Unlike the curated load, the second search requests SERIES rather than SHOWS and routes
        // it to the episode callback. The search calls also reuse the curated operation names.
        executeFirstPaginatedSearchCall(new SearchRequestModel(model.getKey(), ContainerResourceType.MOVIE), "GET_MOVIE_CONTAINER", getMovieSearchCallBackResponse);
        executeFirstPaginatedSearchCall(new SearchRequestModel(model.getKey(), ContainerResourceType.SERIES), "GET_EPISODE_CONTAINER", getEpisodeSearchCallBackResponse);
    }

    @Override
    public void initialFirstCallToGetAllNetworkListScreen(ShowAllNetworksResponseModel model, ContainerResourceType type) {
        // Networks are loaded with a single request, using the requested type and the model's
        // section type, as in the single-type presenter.
        executeFirstNetworksPaginatedCall(model.getKey(), "GET_NETWORKS", curatedNetworkListContainerCallbackResponse, type, model.getNetworkSectionType());
    }

    @Override
    public void initialFirstCallToGetAllContinueWatchingListScreen(ShowAllContinueWatchingResponseModel model, ContainerResourceType type) {
        // The requested type is replaced by CONTINUE_WATCHING, so the all-bookmarks callback and
        // the type sent always match.
        executeFirstContinueWatchingCall(getAllBookmarksCallbackResponse, ContainerResourceType.CONTINUE_WATCHING);
    }

    @Override
    public void initialFirstCallToGetAllWatchListScreen(ShowAllWatchListResponseModel model, ContainerResourceType type) {
        // In the same way, WATCHLIST is paired with the all-favorites callback whatever type
        // arrives.
        executeFirstGetWatchlistCall(favoriteAllListCallbackResponse, ContainerResourceType.WATCHLIST);
    }

    /**
     * Empty: a non-last curated page from either half starts no further request.
     */
    @Override
    public void initialNextPaginatedCallToGetAllCuratedListScreen(GetNonLastPaginatedContainerItemsValidResponseModel model, ContainerResourceType type) {

    }

    /**
     * Empty, as for curated pages: later search pages are not requested.
     */
    @Override
    public void initialNextPaginatedCallToGetAllSearchListScreen(SearchNonLastPaginatedResponseModel model, ContainerResourceType type) {

    }

    /**
     * Empty as well, so network lists stop after the first page.
     */
    @Override
    public void initialNextPaginatedCallToGetAllNetworkListScreen(GetNonLastPaginatedNetworkValidResponseModel model, ContainerResourceType type) {

    }
}
