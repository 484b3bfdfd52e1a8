package com.Prilano.OnDemand.domain.reporting.event;

public final class LoginEvent {

    /**
     * Both flags are independent; any of the four combinations is allowed.
     */
    public final boolean enabled;
    public final boolean visible;

    public LoginEvent(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }
}
