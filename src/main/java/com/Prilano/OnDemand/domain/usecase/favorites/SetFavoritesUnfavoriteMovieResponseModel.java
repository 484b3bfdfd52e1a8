/*
 * Movie variant of the unfavorite response. Overriding accept here makes the visitor call resolve
 * to the movie overload of visit.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public class SetFavoritesUnfavoriteMovieResponseModel extends SetFavoritesUnfavoriteResponseModel {
    public SetFavoritesUnfavoriteMovieResponseModel(SetFavoritesFavoriteRequestModel request) {
        super(request);
    }

    @Override
    public final <R> R accept(SetFavoritesResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
