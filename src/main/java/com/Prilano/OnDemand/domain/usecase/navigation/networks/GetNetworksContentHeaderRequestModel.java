/*
 * Networks header request model whose equality rests on a private lock object.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

public class GetNetworksContentHeaderRequestModel extends GetNetworksContentRequestModel {

    private final Object lock = new Object();

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetNetworksContentHeaderRequestModel)) return false;

        GetNetworksContentHeaderRequestModel getNetworksContentHeaderRequestModel = (GetNetworksContentHeaderRequestModel) o;

        // Object equality on a freshly created lock is identity, so an instance equals only itself
        // and hashes by that same object.
        return lock.equals(getNetworksContentHeaderRequestModel.lock);

    }

    @Override public int hashCode() {
        return lock.hashCode();
    }
}
