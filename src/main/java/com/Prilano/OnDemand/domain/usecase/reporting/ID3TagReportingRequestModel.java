/*
 * Wraps an ID3TagEvent so it can be dispatched through visitID3Tag, with equality and hash taken
 * from the event alone.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.ID3TagEvent;

public class ID3TagReportingRequestModel extends ReportingRequestModel<ID3TagEvent> {
    /**
     * Reassignable from this package; changing it alters equals and hashCode for an instance
     * already in a hash collection.
     */
    ID3TagEvent payload;

    public ID3TagReportingRequestModel(ID3TagEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitID3Tag(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // instanceof handles null and unrelated types, and lets subclasses of this model
            // compare equal.
            if (!(o instanceof ID3TagReportingRequestModel)) {
                result = false;
            } else {
                ID3TagReportingRequestModel that = (ID3TagReportingRequestModel) o;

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
