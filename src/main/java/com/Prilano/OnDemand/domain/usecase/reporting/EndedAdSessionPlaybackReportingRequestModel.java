/*
 * Wraps an EndedAdSessionPlaybackEvent so reporting code can dispatch on it: accept calls
 * visitEndedAdSessionPlayback with this model and returns the visitor's result.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.EndedAdSessionPlaybackEvent;

public class EndedAdSessionPlaybackReportingRequestModel extends ReportingRequestModel<EndedAdSessionPlaybackEvent> {
    /**
     * Not final; code in this package may reassign it, which changes the equality and hash of an
     * instance that is already stored.
     */
    EndedAdSessionPlaybackEvent payload;

    public EndedAdSessionPlaybackReportingRequestModel(EndedAdSessionPlaybackEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitEndedAdSessionPlayback(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof EndedAdSessionPlaybackReportingRequestModel)) {
                result = false;
            } else {
                EndedAdSessionPlaybackReportingRequestModel that =
                        (EndedAdSessionPlaybackReportingRequestModel) o;

                // A null payload here equals only another null payload; a non-null payload decides
                // through its own equals.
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
