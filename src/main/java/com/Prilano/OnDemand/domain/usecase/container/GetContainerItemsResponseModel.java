/*
 * Serializable result of a paginated container-item fetch, routed by accept to a
 * ContainerItemsResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import java.io.Serializable;

public interface GetContainerItemsResponseModel extends Serializable {
    /**
     * Keyless empty response, shared by all callers.
     */
    GetContainerItemsResponseModel EMPTY = new GetPaginatedContainerItemsEmptyResponseModel();

    <T> T accept(ContainerItemsResponseVisitor<T> containerItemsResponseVisitor);
}
