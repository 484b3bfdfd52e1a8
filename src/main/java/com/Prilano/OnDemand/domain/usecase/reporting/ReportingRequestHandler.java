package com.Prilano.OnDemand.domain.usecase.reporting;

/**
 * Use case that hands a reporting request to the app's reporters.
 */
public interface ReportingRequestHandler {
    void handle(ReportingRequestModel reportingRequestModel);
}
