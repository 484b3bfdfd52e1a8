/*
 * Wraps an EnterBackgroundEvent under the exit-foreground name; accept sends this model to
 * visitExitForeground, and equality and hash follow the wrapped event.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;

public class ExitForegroundReportingRequestModel extends ReportingRequestModel<EnterBackgroundEvent> {
    /**
     * The field type is EnterBackgroundEvent, so callers build this model from that event type. It
     * is non-final and package-private, and reassigning it changes the hash of a stored instance.
     */
    EnterBackgroundEvent payload;

    public ExitForegroundReportingRequestModel(EnterBackgroundEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitExitForeground(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // instanceof rejects null and admits subclasses.
            if (!(o instanceof ExitForegroundReportingRequestModel)) {
                result = false;
            } else {
                ExitForegroundReportingRequestModel that = (ExitForegroundReportingRequestModel) o;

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
