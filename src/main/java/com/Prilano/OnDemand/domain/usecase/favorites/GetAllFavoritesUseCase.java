/*
 * Entry point for loading all favorites; GetAllFavoritesInteractor implements it.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public interface GetAllFavoritesUseCase {
    GetAllFavoritesResponse execute(GetAllFavoritesRequestModel request);
}
