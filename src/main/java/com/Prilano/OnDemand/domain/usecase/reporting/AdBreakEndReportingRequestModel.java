/*
 * Wraps one AdBreakEndEvent so reporting code can route it through the visitor: accept hands this
 * instance to visitAdBreakEnd, and equals and hashCode depend on the payload alone.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.AdBreakEndEvent;

public class AdBreakEndReportingRequestModel extends ReportingRequestModel<AdBreakEndEvent> {
    /**
     * Package-private and not final, so code in this package can reassign it; that changes
     * hashCode, so do not reassign it while the instance sits in a hash-based collection.
     */
    AdBreakEndEvent payload;

    public AdBreakEndReportingRequestModel(AdBreakEndEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitAdBreakEnd(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof AdBreakEndReportingRequestModel)) {
                result = false;
            } else {
                AdBreakEndReportingRequestModel that = (AdBreakEndReportingRequestModel) o;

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
