/*
 * Single-method contract that turns a container content request into a container content response.
 */
package com.Prilano.OnDemand.domain.usecase.container;

public interface ContainerContentUseCase {
    GetContainerContentResponseModel execute(GetContainerContentRequestModel getContainerContentRequestModel);
}
