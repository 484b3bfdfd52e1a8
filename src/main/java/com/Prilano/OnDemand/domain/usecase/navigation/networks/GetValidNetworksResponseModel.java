/*
 * Holds the mapped container headers of a successful networks content load and dispatches itself
 * to the visitor's valid callback.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;

import java.util.List;

public class GetValidNetworksResponseModel extends ResponseModel implements NetworksContentResponseModel {

    /**
     * Public and non-final, so the list can be replaced after construction; equals and hashCode
     * read its current value.
     */
    public List<ContainerHeaderDescriptor> containers;

    public GetValidNetworksResponseModel(List<ContainerHeaderDescriptor> containers)
    {
        this.containers = containers;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) return false;

        GetValidNetworksResponseModel getValidNetworksResponseModel = (GetValidNetworksResponseModel) o;

        return containers != null ? containers.equals(getValidNetworksResponseModel.containers) : getValidNetworksResponseModel.containers == null;

    }

    @Override public int hashCode() {
        return containers != null ? containers.hashCode() : 0;
    }

    /**
     * Final, keeping dispatch fixed to visitValid.
     */
    @Override public final <R> R accept(NetworksContentResponseVisitor<R> visitor) {
        return visitor.visitValid(this);
    }
}
