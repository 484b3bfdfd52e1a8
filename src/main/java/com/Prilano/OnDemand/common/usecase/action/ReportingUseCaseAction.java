/*
 * Turns a ReportingRequestHandler into an Action whose execute always yields the shared
 * ReportingResponseModel.EMPTY after handing the request to the handler.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestHandler;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingResponseModel;

public class ReportingUseCaseAction extends UseCaseAction<ReportingRequestHandler,
        ReportingRequestModel, ReportingResponseModel> {

    public ReportingUseCaseAction(ReportingRequestHandler useCase) {
        super(useCase);
    }

    @Override
    protected ReportingResponseModel executeUseCase(ReportingRequestModel request) {
        // Any value from handle is discarded, so the caller learns of a problem only if handle
        // throws.
        getUseCase().handle(request);
        return ReportingResponseModel.EMPTY;
    }
}
