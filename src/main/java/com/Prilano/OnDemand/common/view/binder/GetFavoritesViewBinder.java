/*
 * View callbacks for an item's favorite or non-favorite state and for network or server errors,
 * with session error callbacks inherited.
 */
package com.Prilano.OnDemand.common.view.binder;

public interface GetFavoritesViewBinder extends SessionErrorsViewBinder {

    void showIsFavorite();

	void showNonFavorite();

	void favoriteNetworkError();

	void favoriteServerError();

}
