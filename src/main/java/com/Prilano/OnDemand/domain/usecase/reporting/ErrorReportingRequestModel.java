/*
 * Wraps an ErrorEvent2 for the general error branch of the reporting visitor; accept hands this
 * model to visitError and returns its result.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.ErrorEvent2;

/**
 * Error request model. The ErrorEvent2 payload is final and alone decides equals and hashCode.
 */
public class ErrorReportingRequestModel extends ReportingRequestModel<ErrorEvent2> {

    final ErrorEvent2 payload;

    public ErrorReportingRequestModel(ErrorEvent2 payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        // Goes to visitError, not visitLoginError, even though both models wrap ErrorEvent2.
        return v.visitError(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // Exact class comparison, so a LoginErrorReportingRequestModel holding the same
            // ErrorEvent2 is never equal to this model, and null returns false.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                ErrorReportingRequestModel that = (ErrorReportingRequestModel) o;

                if (this.payload != null) {
                    result = this.payload.equals(that.payload);
                } else {
                    if (that.payload != null) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the payload's hash, so this model and a login error model wrapping the same event
        // hash alike yet compare unequal, which hash collections tolerate.
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
