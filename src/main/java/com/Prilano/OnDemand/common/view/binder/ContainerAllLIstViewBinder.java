/*
 * Callbacks that push a show-all response and its already adapted ItemData list into a view. There
 * is one method per list kind (container, shows, continue watching, watchlist, movie), plus
 * inherited error callbacks.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;

import java.util.ArrayList;

public interface ContainerAllLIstViewBinder extends ErrorViewBinder {

    /**
     * Each method takes a concrete ArrayList rather than a List, so callers must pass that type.
     */
    void bindToViewContainer(ShowAllResponseModel container, ArrayList<ItemData> adaptedItemDataList);
    void bindToViewShows(ShowAllResponseModel container, ArrayList<ItemData> adaptedItemDataList);
    void bindToViewContinueWatching(ShowAllResponseModel container, ArrayList<ItemData> adaptedItemDataList);
    void bindToViewWatchlist(ShowAllResponseModel container, ArrayList<ItemData> adaptedItemDataList);
    void bindToViewMovie(ShowAllResponseModel container, ArrayList<ItemData> adaptedItemDataList);
}
