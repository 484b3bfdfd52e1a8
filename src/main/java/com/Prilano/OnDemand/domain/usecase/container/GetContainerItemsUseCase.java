/*
 * Fetches one page of container items for a paginated request.
 */
package com.Prilano.OnDemand.domain.usecase.container;

public interface GetContainerItemsUseCase {
    GetContainerItemsResponseModel fetchItems(GetPaginatedContainerItemsRequestModel getPaginatedContainerItemsRequestModel);
}
