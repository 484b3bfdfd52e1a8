/*
 * Double dispatch over the seven request kinds a set-favorite call can carry. A request's accept
 * is expected to call the overload for its own type, which lets SetFavoritesInteractor handle
 * every kind in one anonymous class without casts.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public interface SetFavoriteVisitor<R> {

    R visit(SetFavoriteChannelFavoriteRequestModel requestModel);

    R visit(SetFavoriteChannelUnfavoriteRequestModel requestModel);

    R visit(SetFavoriteMovieFavoriteRequestModel requestModel);

    R visit(SetFavoriteMovieUnfavoriteRequestModel requestModel);

    R visit(SetFavoriteSeriesFavoriteRequestModel requestModel);

    R visit(SetFavoriteSeriesUnfavoriteRequestModel requestModel);

    R visit(SetFavoritesEmptyRequestModel requestModel);
}
