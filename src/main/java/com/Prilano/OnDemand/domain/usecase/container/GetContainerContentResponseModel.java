/*
 * Container content response type, with a shared EMPTY instance.
 */
package com.Prilano.OnDemand.domain.usecase.container;

public interface GetContainerContentResponseModel {
    GetContainerContentResponseModel EMPTY = new GetContainerContentEmptyResponseModel();
}
