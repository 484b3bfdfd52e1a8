/*
 * Callbacks for a favorite-state check: favorite, not favorite or error, plus the session cases
 * inherited from SessionResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.SessionResponseVisitor;

public interface GetFavoritesResponseVisitor<R> extends SessionResponseVisitor<R> {
    R visitIsFavorite(GetIsFavoriteResponseModel response);

    R visitNonFavorite(GetNonFavoriteResponseModel response);

    R visitError(GetFavoritesErrorResponseModel response);
}
