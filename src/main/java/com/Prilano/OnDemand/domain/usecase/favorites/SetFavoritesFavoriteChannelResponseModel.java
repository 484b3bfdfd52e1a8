package com.Prilano.OnDemand.domain.usecase.favorites;

/**
 * Response to a favorite action on a channel. It carries the unfavorite request that reverses it.
 */
public class SetFavoritesFavoriteChannelResponseModel extends SetFavoritesFavoriteResponseModel {
    public SetFavoritesFavoriteChannelResponseModel(SetFavoritesUnfavoriteRequestModel request) {
        super(request);
    }

    @Override
    public final <R> R accept(SetFavoritesResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
