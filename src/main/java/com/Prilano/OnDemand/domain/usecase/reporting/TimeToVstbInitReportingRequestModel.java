/*
 * Holds a TimeToVstbInitEvent for the reporting visitor; accept calls visitTimeToVstbInit and
 * passes back its result unchanged.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.TimeToVstbInitEvent;

/**
 * Wraps a TimeToVstbInitEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class TimeToVstbInitReportingRequestModel extends ReportingRequestModel<TimeToVstbInitEvent> {
    /**
     * Stored by reference as given; null is allowed, and equals and hashCode handle it.
     */
    public final TimeToVstbInitEvent payload;

    public TimeToVstbInitReportingRequestModel(TimeToVstbInitEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitTimeToVstbInit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because this uses instanceof, a subclass instance with an equal payload compares equal
        // when this object is the receiver.
        if (!(o instanceof TimeToVstbInitReportingRequestModel)) {
            return false;
        }
        TimeToVstbInitReportingRequestModel that = (TimeToVstbInitReportingRequestModel) o;
        return this.payload == null ? that.payload == null : this.payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        return this.payload != null ? this.payload.hashCode() : 0;
    }
}
