/*
 * Wraps a LogoutEvent, fixed at construction, so reporting code can dispatch it through
 * visitLogout; equality and hash depend only on that event.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.LogoutEvent;

public class LogoutReportingRequestModel extends ReportingRequestModel<LogoutEvent> {

    final LogoutEvent payload;

    public LogoutReportingRequestModel(LogoutEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitLogout(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // getClass comparison: only another instance of this exact class can be equal, and
            // null returns false.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                LogoutReportingRequestModel that = (LogoutReportingRequestModel) o;
                // A non-null payload defers to LogoutEvent.equals; a null payload matches only a
                // null payload.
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

    public static final class LogoutPayload {
        public LogoutEvent event;
    }
}
