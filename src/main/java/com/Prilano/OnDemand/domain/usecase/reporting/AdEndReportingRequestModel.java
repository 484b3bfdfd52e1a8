/*
 * Carries an AdEndEvent into the visitor dispatch, where accept calls visitAdEnd with this model
 * and returns the visitor's result unchanged.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.AdEndEvent;

/**
 * The ad-end request model holds a AdEndEvent, and the payload is its whole identity for
 * equals and hashCode.
 */
public class AdEndReportingRequestModel extends ReportingRequestModel<AdEndEvent> {
    AdEndEvent payload;

    public AdEndReportingRequestModel(AdEndEvent payload) {
        this.payload = payload;
    }

    /**
     * Final, so a subclass cannot send this model to a different visitor method; the type
     * parameter K lets one visitor type return any result type.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitAdEnd(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof AdEndReportingRequestModel)) {
                result = false;
            } else {
                AdEndReportingRequestModel that = (AdEndReportingRequestModel) o;

                // Worked case: when both payloads are null, result keeps its initial true, so a
                // model built with null equals another model built with null.
                if (this.payload == null) {
                    if (that.payload != null) {
                        result = false;
                    }
                } else {
                    result = this.payload.equals(that.payload);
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
