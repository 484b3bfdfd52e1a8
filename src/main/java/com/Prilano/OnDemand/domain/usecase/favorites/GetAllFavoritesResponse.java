/*
 * Result of loading all favorites, dispatched by visitor. The empty and error outcomes are shared
 * constant instances.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public interface GetAllFavoritesResponse {
    <R> R accept(GetAllFavoritesResponseVisitor<R> visitor);

    GetAllFavoritesResponse EMPTY2 = new GetAllFavoritesEmptyResponseModel();

    GetAllFavoritesResponse ERROR3 = new GetAllFavoritesErrorResponseModel();
}
