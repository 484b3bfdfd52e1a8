/*
 * Carries the mapped container headers of a successful movies content load and dispatches itself
 * to a visitor's valid callback.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.movies;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;

import java.util.List;

public class GetValidMoviesContentResponseModel extends ResponseModel implements MoviesContentResponseModel {

    /**
     * Final reference set once by the constructor; it may be null, which equals and hashCode both
     * handle.
     */
    public final List<ContainerHeaderDescriptor> containers;

    public GetValidMoviesContentResponseModel(List<ContainerHeaderDescriptor> containers) {
        this.containers = containers;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetValidMoviesContentResponseModel)) return false;

        GetValidMoviesContentResponseModel getValidMoviesContentResponseModel = (GetValidMoviesContentResponseModel) o;

        // Instances compare by their lists: two null lists match, and a null list never matches a
        // non-null one.
        return containers != null ? containers.equals(getValidMoviesContentResponseModel.containers) : getValidMoviesContentResponseModel.containers == null;

    }

    @Override public int hashCode() {
        return containers != null ? containers.hashCode() : 0;
    }

    /**
     * Final so subclasses cannot redirect dispatch away from visitValid.
     */
    @Override public final <R> R accept(MoviesContentResponseVisitor<R> visitor) {
        return visitor.visitValid(this);
    }
}
