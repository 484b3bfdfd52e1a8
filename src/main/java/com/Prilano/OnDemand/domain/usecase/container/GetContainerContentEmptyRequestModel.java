/*
 * A stateless request; all its instances are equal and hash by class.
 */
package com.Prilano.OnDemand.domain.usecase.container;

/**
 * A container-content request naming nothing: it takes whatever the supplier gives.
 */
public final class GetContainerContentEmptyRequestModel extends GetContainerContentRequestModel {

    public GetContainerContentEmptyRequestModel() {
    }

    @Override
    public <R> R resolve(ContentSupplier<R> contentSupplier) {
        // It names nothing to fetch, so resolving calls the supplier's no-argument get and returns
        // that result unchanged.
        return contentSupplier.get();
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
