/*
 * Single operation that applies a favorite or unfavorite request and returns its result.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public interface SetFavoritesUseCase {

    SetFavoritesResult execute(SetFavoritesRequestModel requestModel);
}
