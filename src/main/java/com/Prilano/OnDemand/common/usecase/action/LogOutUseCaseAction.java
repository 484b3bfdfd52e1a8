/*
 * Adapts a log-out use case to the Action interface. The inherited execute logs the use case
 * class, forwards the request model to the use case's execute and logs the response class.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.logout.LogOutRequestModel;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutResponseModel;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutUseCase;

public class LogOutUseCaseAction extends UseCaseAction<LogOutUseCase, LogOutRequestModel, LogOutResponseModel> {

    public LogOutUseCaseAction(LogOutUseCase useCase) {
        super(useCase);
    }

    @Override
    protected LogOutResponseModel executeUseCase(LogOutRequestModel request) {
        return getUseCase().execute(request);
    }
}
