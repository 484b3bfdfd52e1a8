/*
 * Marks a networks page with no content: visitors get visitEmpty with no argument, and all
 * instances of exactly this class are equal and share one hash.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

/**
 * No content for this page.
 */
public final class GetEmptyNetworksResponseModel implements NetworksContentResponseModel, java.io.Serializable {

    public GetEmptyNetworksResponseModel() {
    }

    @Override
    public <R> R accept(NetworksContentResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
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
