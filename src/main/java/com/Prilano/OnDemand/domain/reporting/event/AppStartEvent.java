package com.Prilano.OnDemand.domain.reporting.event;

public final class AppStartEvent {

    /**
     * Stored as a raw long; this class applies no unit conversion.
     */
    public final long timestamp;
    public final String reason;

    public AppStartEvent(long timestamp, String reason) {
        this.timestamp = timestamp;
        this.reason = reason;
    }
}
