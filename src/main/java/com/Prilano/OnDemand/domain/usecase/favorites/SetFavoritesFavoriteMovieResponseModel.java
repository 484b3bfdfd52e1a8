/*
 * Movie variant of the favorite response. Overriding accept here makes the visitor call resolve to
 * the movie overload of visit.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public class SetFavoritesFavoriteMovieResponseModel extends SetFavoritesFavoriteResponseModel {
    public SetFavoritesFavoriteMovieResponseModel(SetFavoritesUnfavoriteRequestModel request) {
        super(request);
    }

    @Override
    public final <R> R accept(SetFavoritesResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
