/*
 * Wraps a LoginEvent for the reporting visitor; accept calls visitLogin with this model and
 * returns that method's result.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.LoginEvent;

/**
 * Login request model around a final LoginEvent. The event alone decides equality.
 */
public class LoginReportingRequestModel extends ReportingRequestModel<LoginEvent> {

    final LoginEvent payload;

    public LoginReportingRequestModel(LoginEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitLogin(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // Exact class equality: null and subclass instances are rejected before the cast.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                LoginReportingRequestModel that = (LoginReportingRequestModel) o;
                // If both payloads are null, result stays true; if only this payload is null, the
                // result is false; otherwise LoginEvent.equals decides.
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
        // Returns zero for a null payload, matching the both-null case in equals.
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
