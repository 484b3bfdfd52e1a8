/*
 * Runs GetContainerItemsUseCase as a UseCaseAction that takes a paginated request model and
 * returns the GetContainerItemsResponseModel from fetchItems.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsUseCase;
import com.Prilano.OnDemand.domain.usecase.container.GetPaginatedContainerItemsRequestModel;

public class GetContainerItemsUseCaseAction
        extends UseCaseAction<GetContainerItemsUseCase, GetPaginatedContainerItemsRequestModel, GetContainerItemsResponseModel>
{

    public GetContainerItemsUseCaseAction(GetContainerItemsUseCase getContainerItemsUseCase) {
        super(getContainerItemsUseCase);
    }

    @Override
    protected GetContainerItemsResponseModel executeUseCase(GetPaginatedContainerItemsRequestModel requestModel) {
        // Whatever values the caller puts in the paginated request are passed on to fetchItems
        // unchanged.
        return getUseCase().fetchItems(requestModel);
    }

}
