/*
 * Lets reporting code dispatch an ad-break-start event by type: a caller holding a
 * ReportingRequestModel calls accept with a visitor and gets back whatever visitAdBreakStart
 * returns.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.AdBreakStartEvent;

/**
 * Carries a AdBreakStartEvent to the ad-break-start visitor branch. Equality and hash follow the
 * payload only.
 */
public class AdBreakStartReportingRequestModel extends ReportingRequestModel<AdBreakStartEvent> {
    AdBreakStartEvent payload;

    public AdBreakStartReportingRequestModel(AdBreakStartEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitAdBreakStart(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // instanceof also rejects null, so no separate null test is needed; it admits subclass
            // instances too, so a subclass with an equal payload compares equal.
            if (!(o instanceof AdBreakStartReportingRequestModel)) {
                result = false;
            } else {
                AdBreakStartReportingRequestModel that = (AdBreakStartReportingRequestModel) o;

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
        // A null payload hashes to 0, matching equals, where two null payloads count as equal.
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
