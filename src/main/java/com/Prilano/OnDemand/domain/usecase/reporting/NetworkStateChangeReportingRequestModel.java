/*
 * Routes a network state change event through the visitor: accept calls visitNetworkStateChange
 * with this model, and equals and hashCode compare only the event.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.NetworkStateChangeEvent;

/**
 * Network state change request model holding a final NetworkStateChangeEvent.
 */
public class NetworkStateChangeReportingRequestModel extends ReportingRequestModel<NetworkStateChangeEvent> {
    final NetworkStateChangeEvent payload;

    public NetworkStateChangeReportingRequestModel(NetworkStateChangeEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitNetworkStateChange(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // The exact runtime class must match, so null and subclass instances give false.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                NetworkStateChangeReportingRequestModel that = (NetworkStateChangeReportingRequestModel) o;
                // Example: two models built from equal events are equal and share a hash; two
                // models built with null are also equal and both hash to 0.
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
