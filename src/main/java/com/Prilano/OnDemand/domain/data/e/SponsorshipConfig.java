package com.Prilano.OnDemand.domain.data.e;

/**
 * Contains the configuration for sponsorship
 */
public final class SponsorshipConfig {

    /**
     * Values are copied from the builder once, so later changes to the builder do not reach a
     * built config.
     */
    public final int heartbeatIntervalSecs;
    public final boolean checkEnabled;
    public final int splashIntervalDays;

    /**
     * Public entry point for building from a {@link Builder}; the byte argument is ignored.
     */
    public SponsorshipConfig(final Builder b, byte unused) {
        this(b);
    }

    public SponsorshipConfig(final Builder b) {
        heartbeatIntervalSecs = b.heartbeatIntervalSecs;
        checkEnabled = b.checkEnabled;
        splashIntervalDays = b.splashIntervalDays;
    }

    /**
     * Unset fields keep Java defaults: both intervals are 0 and the check is disabled.
     */
    public static final class Builder {

           public int heartbeatIntervalSecs;
           public boolean checkEnabled;
           public int splashIntervalDays;

    }
}
