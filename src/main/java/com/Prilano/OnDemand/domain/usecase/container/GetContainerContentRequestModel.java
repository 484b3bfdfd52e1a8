/*
 * Abstract container content request whose subclasses choose, in resolve, what value to return
 * from the supplied ContentSupplier.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetContainerContentRequestModel extends RequestModel {
    /**
     * Shared instance of the empty request subclass.
     */
    public static final GetContainerContentRequestModel EMPTY = new GetContainerContentEmptyRequestModel();

    public abstract <R> R resolve(ContentSupplier<R> contentSupplier);
}
