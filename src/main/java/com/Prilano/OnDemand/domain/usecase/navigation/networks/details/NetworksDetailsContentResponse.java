/*
 * Common type for networks-details results, with one shared EMPTY instance that callers reuse.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks.details;

public interface NetworksDetailsContentResponse {

    NetworksDetailsContentResponse EMPTY = new GetEmptyNetworksDetailsContentResponseModel();

    <R> R accept(NetworksDetailsContentResponseVisitor<R> visitor);
}
