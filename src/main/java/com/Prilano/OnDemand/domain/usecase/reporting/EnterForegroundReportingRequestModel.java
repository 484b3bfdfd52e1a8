/*
 * Holds an EnterForegroundEvent for visitor dispatch through visitEnterForeground, with equality
 * and hash derived from the event alone.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;

public class EnterForegroundReportingRequestModel extends ReportingRequestModel<EnterForegroundEvent> {
    EnterForegroundEvent payload;

    public EnterForegroundReportingRequestModel(EnterForegroundEvent payload) {
        this.payload = payload;
    }

    /**
     * protected final: only code in this package or in subclasses can call it, and subclasses
     * cannot change which visitor method is chosen.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitEnterForeground(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // Because the test is instanceof, a subclass instance with an equal payload is equal
            // to this one.
            if (!(o instanceof EnterForegroundReportingRequestModel)) {
                result = false;
            } else {
                EnterForegroundReportingRequestModel that = (EnterForegroundReportingRequestModel) o;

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
