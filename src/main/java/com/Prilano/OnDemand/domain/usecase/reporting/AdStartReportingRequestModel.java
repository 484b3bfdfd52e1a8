/*
 * Wraps an AdStartEvent so it can be dispatched by type: accept calls visitAdStart on the given
 * visitor, and equality follows the payload.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.AdStartEvent;

public class AdStartReportingRequestModel extends ReportingRequestModel<AdStartEvent> {
    /**
     * Not final and package-private; reassigning it from this package changes the equals and
     * hashCode results of an instance that is already stored.
     */
    AdStartEvent payload;

    public AdStartReportingRequestModel(AdStartEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitAdStart(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // instanceof filters out null and foreign types before the cast, and lets subclass
            // instances through.
            if (!(o instanceof AdStartReportingRequestModel)) {
                result = false;
            } else {
                AdStartReportingRequestModel that = (AdStartReportingRequestModel) o;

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
