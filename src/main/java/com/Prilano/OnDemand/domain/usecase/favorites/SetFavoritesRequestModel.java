/*
 * Base of favorite and unfavorite requests, each dispatched through SetFavoriteVisitor. EMPTY is a
 * shared instance of the empty request.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class SetFavoritesRequestModel extends RequestModel {
    public static final SetFavoritesRequestModel EMPTY = new SetFavoritesEmptyRequestModel();

    public abstract <R> R accept(SetFavoriteVisitor<R> visitor);
}
