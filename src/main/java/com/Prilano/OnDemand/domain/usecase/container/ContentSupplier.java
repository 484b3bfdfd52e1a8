/*
 * Zero-argument producer passed to GetContainerContentRequestModel.resolve to yield a T.
 */
package com.Prilano.OnDemand.domain.usecase.container;

public interface ContentSupplier<T> {
    T get();
}
