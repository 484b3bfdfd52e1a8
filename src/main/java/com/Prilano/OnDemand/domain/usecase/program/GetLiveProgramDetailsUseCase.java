/*
 * Looks up one live program's details for a request.
 */
package com.Prilano.OnDemand.domain.usecase.program;

public interface GetLiveProgramDetailsUseCase {
    GetLiveProgramDetailsResponseModel execute(GetLiveProgramDetailsRequestModel requestModel);
}
