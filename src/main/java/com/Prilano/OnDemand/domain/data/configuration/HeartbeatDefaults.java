package com.Prilano.OnDemand.domain.data.configuration;

public abstract class HeartbeatDefaults {
    public static final EmptyPlaybackLimits NULL = new EmptyPlaybackLimits();

    public abstract String getLabel();
    public abstract int getMinValue();
    public abstract int getMaxValue();

    /**
     * The label is an empty string, not null, and both limits are 0.
     */
    public static final class EmptyPlaybackLimits extends HeartbeatDefaults {
        public final String getLabel() {
            return "";
        }

        public final int getMinValue() {
            return 0;
        }

        public final int getMaxValue() {
            return 0;
        }
    }
}
