package com.Prilano.OnDemand.domain.usecase.navigation.networks;

/**
 * A request with no parameters; the shared instance is GetNetworksContentRequestModel.EMPTY.
 */
public final class GetEmptyNetworksContentRequestModel extends GetNetworksContentRequestModel {

    public GetEmptyNetworksContentRequestModel() {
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
