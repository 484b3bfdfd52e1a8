/*
 * Shared base for the show-all presenters. It takes a container-details result and routes it to
 * the view binder method that matches the content type. It also turns curated, network and search
 * responses into item collections for display. Each converter builds a new helper from the
 * fragment's activity: curated and network items use the stored settings, and search results use
 * the event bus. Server and network errors go straight to the binder. Subclasses add the calls
 * that start loading and fetch further pages.
 */
package com.Prilano.OnDemand.mobile.controller.container.showall;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.common.presenter.ContainerAllListPresenterAbs;
import com.Prilano.OnDemand.common.usecase.home.BookmarksToItemDataConverter;
import com.Prilano.OnDemand.common.usecase.home.FavoritesToItemDataConverter;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.ContainerAllLIstViewBinder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponse;
import com.Prilano.OnDemand.mobile.view.search.ConvertedItemsCallback;
import com.Prilano.OnDemand.mobile.view.search.CuratedItemsLoader;
import com.Prilano.OnDemand.mobile.view.search.NetworkSectionHandlers;
import com.Prilano.OnDemand.mobile.view.search.SearchResultMapper;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ShowAllBasePresenter extends ContainerAllListPresenterAbs {

    /**
     * Set once in the constructor and handed to the curated and network converters; search mapping
     * does not use it.
     */
    private UmsSettings umsSettings;

    public ShowAllBasePresenter(Fragment fragment, Logger logger, ContainerAllLIstViewBinder viewBinder, EventBus eventBus,
                                FavoritesToItemDataConverter favoritesToItemDataConverter, BookmarksToItemDataConverter bookmarksToItemDataConverter,
                                ShowAllResponseModel model, UmsSettings umsSettings) {
        super(fragment, logger, viewBinder, eventBus, favoritesToItemDataConverter, bookmarksToItemDataConverter, model);
        this.umsSettings = umsSettings;
    }

    @Override
    public void notifyOnContainerDetailsResult(ShowAllResponseModel model, ArrayList<ItemData> items, ContainerResourceType type) {
        // Schedules, shows, series and episodes all share the shows layout, and channels reuse the
        // container layout. A type not listed falls to the default branch, and nothing is bound
        // for it.
        switch (type) {
            case MOVIE:
                viewBinder.bindToViewMovie(model, items);
                break;
            case SCHEDULES:
            case SHOWS:
            case SERIES:
            case EPISODE:
                viewBinder.bindToViewShows(model, items);
                break;
            case CONTAINER:
                viewBinder.bindToViewContainer(model, items);
                break;

            case CHANNELS:
                viewBinder.bindToViewContainer(model, items);
                break;

            case CONTINUE_WATCHING:
                viewBinder.bindToViewContinueWatching(model, items);
                break;
            case WATCHLIST:
                viewBinder.bindToViewWatchlist(model, items);
                break;
            default:
                break;
        }
    }

    /**
     * The annotation silences the unchecked cast below. The result's accept call returns whatever
     * ConvertedItemsCallback produces, and that is cast to List<ItemData>.
     */
    @SuppressWarnings("all")
    @Override
    public Collection convertCuratedNetworksToItemData(GetPaginatedNetworkResponseModel result) {
        // A new handler is built on each call from the current activity and the stored settings,
        // then given to the visitor callback.
        NetworkSectionHandlers networkSectionHandlers = new NetworkSectionHandlers(fragment.getActivity(), umsSettings);
        return (List<ItemData>) result.accept(new ConvertedItemsCallback(networkSectionHandlers));
    }

    @Override
    public Collection convertCuratedToItemData(GetContainerItemsResponseModel model) {
        // Curated container items are converted by a loader built the same way, from the activity
        // and the settings.
        CuratedItemsLoader curatedItemsLoader = new CuratedItemsLoader(fragment.getActivity(), umsSettings);
        return curatedItemsLoader.convertContainerItems(model);
    }

    @Override
    public Collection convertSearchToItemData(SearchResponse result) {
        // Search mapping needs the event bus rather than the settings, unlike the two converters
        // above.
        SearchResultMapper searchResultMapper = new SearchResultMapper(fragment.getActivity(), eventBus);
        return searchResultMapper.mapResults(result);
    }

    @Override
    public void notifyOnContainerDetailsServerErrorResult() {
        viewBinder.onServerError();

    }

    @Override
    public void notifyOnContainerDetailsNetworkErrorResult() {
        viewBinder.onNetworkNotAvailable();
    }
}
