package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * Reporting has no result; EMPTY is the one response a reporting action returns.
 */
public final class ReportingResponseModel extends ResponseModel {
    public static final ReportingResponseModel EMPTY = new ReportingResponseModel();

    private ReportingResponseModel() {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReportingResponseModel;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
