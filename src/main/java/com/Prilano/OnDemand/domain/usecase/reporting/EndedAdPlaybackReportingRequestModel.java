/*
 * Carries an EndedAdPlaybackEvent into visitor dispatch: accept passes this model to
 * visitEndedAdPlayback, and equals and hashCode look only at the payload.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.EndedAdPlaybackEvent;

public class EndedAdPlaybackReportingRequestModel extends ReportingRequestModel<EndedAdPlaybackEvent> {
    EndedAdPlaybackEvent payload;

    public EndedAdPlaybackReportingRequestModel(EndedAdPlaybackEvent payload) {
        this.payload = payload;
    }

    /**
     * Final override, so every subclass still dispatches to visitEndedAdPlayback; the visitor
     * chooses the result type K.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitEndedAdPlayback(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // instanceof rejects null and unrelated types but admits subclasses of this model.
            if (!(o instanceof EndedAdPlaybackReportingRequestModel)) {
                result = false;
            } else {
                EndedAdPlaybackReportingRequestModel that = (EndedAdPlaybackReportingRequestModel) o;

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
        // A null payload hashes to 0, consistent with equals treating two null payloads as equal.
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
