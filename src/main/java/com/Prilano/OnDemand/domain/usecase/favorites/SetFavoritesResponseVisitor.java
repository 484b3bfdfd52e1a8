/*
 * Visitor over set-favorite results, with one overload for each success kind: favorite and
 * unfavorite of channel, movie and series, plus visitEmpty. Error and session outcomes arrive
 * through the inherited ErrorResponseVisitor and SessionResponseVisitor methods.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.SessionResponseVisitor;

public interface SetFavoritesResponseVisitor<R> extends ErrorResponseVisitor<R>, SessionResponseVisitor<R> {

    R visitEmpty();

    R visit(SetFavoritesFavoriteChannelResponseModel responseModel);

    R visit(SetFavoritesFavoriteMovieResponseModel responseModel);

    R visit(SetFavoritesFavoriteSeriesResponseModel responseModel);

    R visit(SetFavoritesUnfavoriteChannelResponseModel responseModel);

    R visit(SetFavoritesUnfavoriteMovieResponseModel responseModel);

    R visit(SetFavoritesUnfavoriteSeriesResponseModel responseModel);
}
