/*
 * Wraps an AdSessionEndEvent, fixed at construction, for visitor dispatch through
 * visitAdSessionPlaybackEnd; equality and hash depend on that event alone.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.AdSessionEndEvent;

public class AdSessionPlaybackEndReportingRequestModel extends ReportingRequestModel<AdSessionEndEvent> {

    final AdSessionEndEvent payload;

    public AdSessionPlaybackEndReportingRequestModel(AdSessionEndEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitAdSessionPlaybackEnd(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // The getClass comparison demands the exact same runtime class, so a subclass instance
            // never equals a plain one even with an equal payload; null is rejected before the
            // cast.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                AdSessionPlaybackEndReportingRequestModel that =
                        (AdSessionPlaybackEndReportingRequestModel) o;

                // A non-null payload delegates to its own equals, which receives that.payload even
                // when it is null.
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
}
