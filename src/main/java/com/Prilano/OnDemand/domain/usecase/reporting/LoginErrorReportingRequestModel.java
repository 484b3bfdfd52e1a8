/*
 * Routes an ErrorEvent2 plus a retryable flag to visitLoginError, so login errors take a separate
 * visitor branch from ErrorReportingRequestModel even though both wrap the same event type.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.ErrorEvent2;

/**
 * Login error request model with an ErrorEvent2 payload and a retryable flag, both set once.
 */
public class LoginErrorReportingRequestModel extends ReportingRequestModel<ErrorEvent2> {
    final ErrorEvent2 payload;
    final boolean retryable;

    public LoginErrorReportingRequestModel(ErrorEvent2 payload, boolean retryable) {
        this.payload = payload;
        this.retryable = retryable;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitLoginError(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                LoginErrorReportingRequestModel that = (LoginErrorReportingRequestModel) o;

                // Only the payload is compared and retryable is not, so two models wrapping equal
                // events with different retryable values are equal.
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
        // The hash also ignores retryable, which keeps it consistent with equals.
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
