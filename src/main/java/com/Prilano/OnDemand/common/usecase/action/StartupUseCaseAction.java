/*
 * Wraps a startup use case as an Action, with logging from the inherited execute.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.startup.StartupRequestModel;
import com.Prilano.OnDemand.domain.usecase.startup.StartupResponseModel;
import com.Prilano.OnDemand.domain.usecase.startup.StartupUseCase;

public class StartupUseCaseAction extends UseCaseAction<StartupUseCase, StartupRequestModel, StartupResponseModel> {

    public StartupUseCaseAction(StartupUseCase useCase) {
        super(useCase);
    }

    @Override
    protected StartupResponseModel executeUseCase(StartupRequestModel startupRequestModel) {
        // The startup request model is not read, because the use case's execute takes no
        // arguments.
        return getUseCase().execute();
    }
}
