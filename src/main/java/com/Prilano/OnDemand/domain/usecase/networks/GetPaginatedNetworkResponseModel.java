package com.Prilano.OnDemand.domain.usecase.networks;

/**
 * Outcome of fetching a page of networks: a last page, a page with more to follow, nothing, or one
 * of the error models.
 */
public interface GetPaginatedNetworkResponseModel {
    <T> T accept(Visitor<T> visitor);
}
