/*
 * Runs GetCastMemberDetailsUseCase as a UseCaseAction: the cast-member request model is passed to
 * execute, and its GetCastMemberDetailsResponseModel is returned to the caller.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.castdetails.GetCastMemberDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.castdetails.GetCastMemberDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.castdetails.GetCastMemberDetailsUseCase;

public class GetCastMemberUseCaseAction
        extends UseCaseAction<GetCastMemberDetailsUseCase, GetCastMemberDetailsRequestModel, GetCastMemberDetailsResponseModel> {

    public GetCastMemberUseCaseAction(GetCastMemberDetailsUseCase getCastMemberDetailsUseCase) {
        super(getCastMemberDetailsUseCase);
    }

    @Override
    protected GetCastMemberDetailsResponseModel executeUseCase(GetCastMemberDetailsRequestModel requestModel) {
        // The response is returned as execute gives it. A null result, or an exception thrown by
        // execute, passes through this method untouched.
        return getUseCase().execute(requestModel);
    }

}
