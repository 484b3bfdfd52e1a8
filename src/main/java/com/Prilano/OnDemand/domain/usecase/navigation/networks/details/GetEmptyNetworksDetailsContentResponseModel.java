/*
 * Marks a network details page with no content: visitors are told through onEmpty with no
 * argument, and all instances of exactly this class are equal and share one hash.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks.details;

/**
 * No content for this network.
 */
public final class GetEmptyNetworksDetailsContentResponseModel implements NetworksDetailsContentResponse, java.io.Serializable {

    public GetEmptyNetworksDetailsContentResponseModel() {
    }

    @Override
    public <R> R accept(NetworksDetailsContentResponseVisitor<R> visitor) {
        return visitor.onEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
