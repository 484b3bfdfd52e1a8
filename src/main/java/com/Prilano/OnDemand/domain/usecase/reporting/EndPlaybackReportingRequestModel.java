/*
 * Wraps an EndPlaybackEvent for visitor dispatch through visitEndPlayback, comparing and hashing
 * by that event alone.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.EndPlaybackEvent;

public class EndPlaybackReportingRequestModel extends ReportingRequestModel<EndPlaybackEvent> {
    /**
     * Package-private and reassignable; because equals and hashCode read it, do not reassign it
     * while the model is a map key or a set member.
     */
    EndPlaybackEvent payload;

    public EndPlaybackReportingRequestModel(EndPlaybackEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitEndPlayback(this);
    }

    @Override
    public boolean equals(Object o) {
        // Starts true, so the same-reference case returns without any further checks.
        boolean result = true;
        if (this != o) {
            if (!(o instanceof EndPlaybackReportingRequestModel)) {
                result = false;
            } else {
                EndPlaybackReportingRequestModel that = (EndPlaybackReportingRequestModel) o;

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
