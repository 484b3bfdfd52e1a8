/*
 * Networks content result, dispatched to a visitor; EMPTY is one shared instance.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

public interface NetworksContentResponseModel {
    NetworksContentResponseModel EMPTY = new GetEmptyNetworksResponseModel();

    <R> R accept(NetworksContentResponseVisitor<R> visitor);
}
