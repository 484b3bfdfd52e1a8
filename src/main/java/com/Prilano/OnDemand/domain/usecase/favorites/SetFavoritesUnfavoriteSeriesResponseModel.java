/*
 * Series variant of the unfavorite response. Overriding accept here makes the visitor call resolve
 * to the series overload of visit.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public class SetFavoritesUnfavoriteSeriesResponseModel extends SetFavoritesUnfavoriteResponseModel {
    public SetFavoritesUnfavoriteSeriesResponseModel(SetFavoritesFavoriteRequestModel request) {
        super(request);
    }

    @Override
    public final <R> R accept(SetFavoritesResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
