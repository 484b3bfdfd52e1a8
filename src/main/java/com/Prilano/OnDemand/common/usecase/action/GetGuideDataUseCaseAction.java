/*
 * Runs GetGuideDataUseCase as a UseCaseAction, passing the guide-data request model to execute and
 * returning the GetGuideDataResponseModel it produces.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.guide.GetGuideDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.guide.GetGuideDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.guide.GetGuideDataUseCase;

public class GetGuideDataUseCaseAction extends UseCaseAction<GetGuideDataUseCase, GetGuideDataRequestModel, GetGuideDataResponseModel> {

    public GetGuideDataUseCaseAction(GetGuideDataUseCase getGuideDataUseCase) {
        super(getGuideDataUseCase);
    }

    @Override
    protected GetGuideDataResponseModel executeUseCase(GetGuideDataRequestModel requestModel) {
        // Nothing here checks the request, so a null request model is handed on to execute.
        return getUseCase().execute(requestModel);
    }
}
