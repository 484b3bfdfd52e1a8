/*
 * Callbacks a favorites screen receives: the watch list entries to show, or a signal that the
 * result came back empty.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteableResponseModel;

import java.util.List;

public interface FavoritesViewBinder extends ErrorViewBinder {

	void showAllWatchList(List<FavoriteableResponseModel> result);

	void onEmptyResult();
}
