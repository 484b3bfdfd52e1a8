/*
 * Packages a PauseErrorEvent for the reporting visitor: accept passes this model to
 * visitPauseError and returns the visitor's result, and equality and hash follow the event.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PauseErrorEvent;

/**
 * Pause error request model carrying an PauseErrorEvent fixed at construction.
 */
public class PauseErrorReportingRequestModel extends ReportingRequestModel<PauseErrorEvent> {

    final PauseErrorEvent payload;

    public PauseErrorReportingRequestModel(PauseErrorEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPauseError(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // The exact class check rejects null and subclass instances before the cast.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                PauseErrorReportingRequestModel that = (PauseErrorReportingRequestModel) o;

                // A non-null payload decides through PauseErrorEvent.equals; a null payload equals
                // only another null one.
                if (this.payload != null) {
                    result = this.payload.equals(that.payload);
                } else {
                    if (that.payload != null) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Zero stands for a null payload, in line with equals.
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
