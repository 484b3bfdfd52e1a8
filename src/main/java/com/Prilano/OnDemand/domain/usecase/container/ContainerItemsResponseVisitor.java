/*
 * Visitor over the three paginated container-item outcomes (last page, non-last page and empty),
 * plus the error cases inherited from ErrorResponseVisitor; each response's accept calls its
 * matching overload.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface ContainerItemsResponseVisitor<T> extends ErrorResponseVisitor<T> {
    T accept(GetLastPaginatedContainerItemsResponseModel getLastPaginatedContainerItemsResponseModel);

    T accept(GetNonLastPaginatedContainerItemsValidResponseModel getNonLastPaginatedContainerItemsValidResponseModel);

    T accept(GetPaginatedContainerItemsEmptyResponseModel getPaginatedContainerItemsEmptyResponseModel);
}
