package com.Prilano.OnDemand.domain.reporting.event;

public final class FloatWrapper {

    /**
     * Stored as given; NaN and negative values are not rejected.
     */
    public final float rate;

    public FloatWrapper(float rate) {
        this.rate = rate;
    }
}
