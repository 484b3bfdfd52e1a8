/*
 * Packages a GeoCoderErrorEvent for visitor dispatch: accept calls visitGeoCoderError with this
 * model and passes back the visitor's result.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.GeoCoderErrorEvent;

/**
 * Geocoder error request model. The GeoCoderErrorEvent payload is fixed at construction and drives
 * equals and hashCode.
 */
public class GeoCoderErrorReportingRequestModel extends ReportingRequestModel<GeoCoderErrorEvent> {

    final GeoCoderErrorEvent payload;

    public GeoCoderErrorReportingRequestModel(GeoCoderErrorEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitGeoCoderError(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // The runtime class must be exactly this one, so subclass instances and null compare
            // unequal before the cast is reached.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                GeoCoderErrorReportingRequestModel that = (GeoCoderErrorReportingRequestModel) o;

                // Example: a model with payload e equals another with payload e2 exactly when
                // e.equals(e2) is true; if both payloads are null, result stays true.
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
        // Mirrors equals, so equal models share a hash; a null payload maps to 0.
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
