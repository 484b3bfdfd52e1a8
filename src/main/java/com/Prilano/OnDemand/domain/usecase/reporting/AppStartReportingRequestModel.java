/*
 * Packages an AppStartEvent for the reporting visitor; accept calls visitAppStart with this model
 * and returns the visitor's result.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.AppStartEvent;

/**
 * App-start request model. Its AppStartEvent payload is final and is the only state compared.
 */
public class AppStartReportingRequestModel extends ReportingRequestModel<AppStartEvent> {
    final AppStartEvent payload;

    public AppStartReportingRequestModel(AppStartEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitAppStart(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // Requires the identical runtime class, so this check also rejects null and subclass
            // instances.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                AppStartReportingRequestModel that = (AppStartReportingRequestModel) o;
                // Example: two models wrapping equal AppStartEvents return true here; if only this
                // payload is null and that one is not, result becomes false; if both are null,
                // result keeps its initial true.
                if (this.payload != null) {
                    result = this.payload.equals(that.payload);
                } else if (that.payload != null) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
