/*
 * Wraps ContainerContentUseCase as a UseCaseAction for container content, returning the
 * GetContainerContentResponseModel that execute produces.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.container.ContainerContentUseCase;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerContentResponseModel;

public class GetContainerContentUseCaseAction
        extends UseCaseAction<ContainerContentUseCase, GetContainerContentRequestModel, GetContainerContentResponseModel> {

    public GetContainerContentUseCaseAction(ContainerContentUseCase containerContentUseCase) {
        super(containerContentUseCase);
    }

    @Override
    protected GetContainerContentResponseModel executeUseCase(GetContainerContentRequestModel requestModel) {
        // GetContainerItemsUseCaseAction, by contrast, uses a different use case and a paginated
        // request model, calling fetchItems rather than execute.
        return getUseCase().execute(requestModel);
    }

}
