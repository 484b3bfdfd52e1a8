/*
 * Carries the container headers of a successful networks-details lookup and hands itself to a
 * visitor's onValid callback. Equality and hash code rest only on the containers list, so two
 * responses with equal lists are equal, and a null list matches only another null list.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks.details;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;

import java.util.List;

public class GetValidNetworksDetailsContentResponseModel extends ResponseModel
        implements NetworksDetailsContentResponse {

    public final List<ContainerHeaderDescriptor> containers;

    public GetValidNetworksDetailsContentResponseModel(
            List<ContainerHeaderDescriptor> containers
    ) {
        this.containers = containers;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            // The getClass comparison means a subclass instance never equals an instance of this
            // class, even with an equal list.
            if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                GetValidNetworksDetailsContentResponseModel that =
                        (GetValidNetworksDetailsContentResponseModel) o;
                return containers != null ?
                        containers.equals(that.containers) : that.containers == null;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return containers != null ? containers.hashCode() : 0;
    }

    @Override
    public final <R> R accept(
            NetworksDetailsContentResponseVisitor<R> visitor
    ) {
        // Double dispatch: the visitor receives this instance with its concrete type.
        return visitor.onValid(this);
    }
}
