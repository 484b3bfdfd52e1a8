package com.Prilano.OnDemand.domain.reporting.event;

public final class BooleanPair {

    /**
     * Both flags are independent; any of the four combinations is allowed.
     */
    public final boolean enabled;
    public final boolean visible;

    public BooleanPair(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }
}
