/*
 * Abstract heartbeat settings, with EMPTY as the shared instance when nothing is configured;
 * HeartbeatConfiguration is the concrete holder.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class HeartbeatDefaults {
    /**
     * The nested class is public, so other EmptyPlaybackLimits instances can be made; they return
     * the same values as EMPTY.
     */
    public static final EmptyPlaybackLimits EMPTY = new EmptyPlaybackLimits();

    public abstract String getApiUrl();
    public abstract int getHeartbeatPeriod();
    public abstract int getNrHeartbeatPeriod();

    /**
     * The heartbeatApiUrl is an empty string, not null, and both limits are 0.
     */
    public static final class EmptyPlaybackLimits extends HeartbeatDefaults {
        public final String getApiUrl() {
            return "";
        }

        public final int getHeartbeatPeriod() {
            return 0;
        }

        public final int getNrHeartbeatPeriod() {
            return 0;
        }
    }
}
