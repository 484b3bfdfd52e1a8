/*
 * Runs GetAllHistoryUseCase as a UseCaseAction and returns the GetAllHistoryResult from its
 * execute method.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.history.GetAllHistoryRequestModel;
import com.Prilano.OnDemand.domain.usecase.history.GetAllHistoryResult;
import com.Prilano.OnDemand.domain.usecase.history.GetAllHistoryUseCase;

public class GetAllHistoryUseCaseAction
        extends UseCaseAction<GetAllHistoryUseCase, GetAllHistoryRequestModel, GetAllHistoryResult> {

    public GetAllHistoryUseCaseAction(GetAllHistoryUseCase getAllHistoryUseCase) {
        super(getAllHistoryUseCase);
    }

    @Override
    protected GetAllHistoryResult executeUseCase(GetAllHistoryRequestModel requestModel) {
        // execute() takes no arguments, so no field of the request model reaches the use case, and
        // a null request is never dereferenced in this method.
        return getUseCase().execute();
    }

}
