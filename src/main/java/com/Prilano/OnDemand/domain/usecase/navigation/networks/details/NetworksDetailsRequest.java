/*
 * Request value for the networks-details use case, identifying the container whose details are
 * loaded. Equality and hash code depend only on that id, and a null id equals only another null
 * id.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks.details;

import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;

public final class NetworksDetailsRequest {

    /**
     * The field is package-private, so the use case in this package reads it directly.
     */
    ExplorableContainerId containerId;

    public NetworksDetailsRequest(ExplorableContainerId containerId) {
        this.containerId = containerId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                NetworksDetailsRequest model = (NetworksDetailsRequest) o;
                return containerId != null ?
                        containerId.equals(model.containerId)
                        : model.containerId == null;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return containerId != null ? containerId.hashCode() : 0;
    }
}
