package com.Prilano.OnDemand.domain.reporting.event;

public final class TimestampedReason {

    /**
     * Stored as a raw long; this class applies no unit conversion.
     */
    public final long timestamp;
    public final String reason;

    public TimestampedReason(long timestamp, String reason) {
        this.timestamp = timestamp;
        this.reason = reason;
    }
}
