/*
 * Wraps a WhereAMI use case as an Action, with logging from the inherited execute.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.whereami.WhereAMIRequestModel;
import com.Prilano.OnDemand.domain.usecase.whereami.WhereAMIResponseModel;
import com.Prilano.OnDemand.domain.usecase.whereami.WhereAMIUseCase;

public class WhereAMIUseCaseAction
        extends UseCaseAction<WhereAMIUseCase, WhereAMIRequestModel, WhereAMIResponseModel> {

    public WhereAMIUseCaseAction(WhereAMIUseCase useCase) {
        super(useCase);
    }

    @Override
    protected WhereAMIResponseModel executeUseCase(WhereAMIRequestModel request) {
        // The request model is not passed on, since the use case's execute takes no arguments.
        return getUseCase().execute();
    }
}
