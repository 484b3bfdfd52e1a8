package com.Prilano.OnDemand.domain.data.configuration;

public final class HeartbeatConfiguration extends HeartbeatDefaults {
    private String label;
    private int minValue;
    private int maxValue;

    public static final class HeartbeatConfigurationBuilder {
        public String label;
        public int minValue;
        public int maxValue;

        /**
         * An unset label stays null, unlike the empty label HeartbeatDefaults.NULL returns; unset
         * limits are 0.
         */
        public final HeartbeatConfiguration build() {
            return new HeartbeatConfiguration(this.label, this.minValue, this.maxValue);
        }
    }

    /**
     * Stored as given; nothing requires minValue not to exceed maxValue.
     */
    public HeartbeatConfiguration(String label, int minValue, int maxValue) {
        super();
        this.label = label;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public final String getLabel() {
        return label;
    }

    public final int getMinValue() {
        return minValue;
    }

    public final int getMaxValue() {
        return maxValue;
    }
}
