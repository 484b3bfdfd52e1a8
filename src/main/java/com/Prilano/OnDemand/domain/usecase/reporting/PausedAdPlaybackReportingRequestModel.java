/*
 * Wraps a PausedAdPlaybackEvent for dispatch through visitPausedAdPlayback, with equality and hash
 * decided by that event alone.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PausedAdPlaybackEvent;

public class PausedAdPlaybackReportingRequestModel extends ReportingRequestModel<PausedAdPlaybackEvent> {
    /**
     * Non-final and package-private; reassigning it changes this model's hash, so leave it
     * unchanged while the model is a hash key.
     */
    PausedAdPlaybackEvent payload;

    public PausedAdPlaybackReportingRequestModel(PausedAdPlaybackEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPausedAdPlayback(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // instanceof returns false for null and admits subclass instances with equal payloads.
            if (!(o instanceof PausedAdPlaybackReportingRequestModel)) {
                result = false;
            } else {
                PausedAdPlaybackReportingRequestModel that =
                        (PausedAdPlaybackReportingRequestModel) o;

                // If both payloads are null, result stays true; if this payload is null and that
                // one is not, the result is false.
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
