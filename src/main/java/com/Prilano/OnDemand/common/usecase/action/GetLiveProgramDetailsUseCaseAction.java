/*
 * Wraps GetLiveProgramDetailsUseCase as a UseCaseAction for live program details, passing the
 * request model to execute and returning the GetLiveProgramDetailsResponseModel.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsUseCase;

public class GetLiveProgramDetailsUseCaseAction
        extends UseCaseAction<GetLiveProgramDetailsUseCase, GetLiveProgramDetailsRequestModel, GetLiveProgramDetailsResponseModel> {

    public GetLiveProgramDetailsUseCaseAction(GetLiveProgramDetailsUseCase getLiveProgramDetailsUseCase) {
        super(getLiveProgramDetailsUseCase);
    }

    @Override
    protected GetLiveProgramDetailsResponseModel executeUseCase(GetLiveProgramDetailsRequestModel requestModel) {
        // This has the same pass-through shape as the live channel details action, but it calls a
        // program details use case rather than a channel one.
        return getUseCase().execute(requestModel);
    }




}
