/*
 * Routes an ad-session start event through the visitor: accept calls visitAdSessionPlaybackStart
 * with this model, and equals and hashCode compare only the payload.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.AdSessionStartEvent;

/**
 * Request model for ad-session playback start, holding a AdSessionStartEvent fixed at construction.
 */
public class AdSessionPlaybackStartReportingRequestModel extends ReportingRequestModel<AdSessionStartEvent> {
    final AdSessionStartEvent payload;

    public AdSessionPlaybackStartReportingRequestModel(AdSessionStartEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitAdSessionPlaybackStart(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // Exact class match: a subclass instance is unequal to this class even with the same
            // payload, and a null argument also lands here.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                AdSessionPlaybackStartReportingRequestModel that =
                        (AdSessionPlaybackStartReportingRequestModel) o;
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
        // Keeps the equals contract: equal payloads give equal hashes, and two null-payload models
        // both hash to 0.
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
