/*
 * Result of a favorite-state check, dispatched by visitor, with one shared error instance.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public interface GetFavoritesResponse {
    <R> R accept(GetFavoritesResponseVisitor<R> useCase);

    GetFavoritesErrorResponseModel ERROR = new GetFavoritesErrorResponseModel();
}
