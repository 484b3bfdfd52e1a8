/*
 * Wraps a save-to-history use case as an Action. The inherited execute logs, then process receives
 * the request model and its SaveToHistoryResult is returned.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryRequestModel;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryResult;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryUseCase;

public class SaveToHistoryUseCaseAction extends UseCaseAction<SaveToHistoryUseCase, SaveToHistoryRequestModel, SaveToHistoryResult> {

    public SaveToHistoryUseCaseAction(SaveToHistoryUseCase useCase) {
        super(useCase);
    }

    @Override
    protected SaveToHistoryResult executeUseCase(SaveToHistoryRequestModel request) {
        // The result must be non-null, since the base class logs its class.
        return getUseCase().process(request);
    }
}
