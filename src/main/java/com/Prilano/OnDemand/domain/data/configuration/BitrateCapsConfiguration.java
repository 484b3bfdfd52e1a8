package com.Prilano.OnDemand.domain.data.configuration;

public final class BitrateCapsConfiguration extends BitrateCapsDefaults {
    BitrateCapsPair first;
    BitrateCapsPair second;

    /**
     * Unset builder fields stay null; unlike PlaybackConfiguration, nothing substitutes an empty
     * default.
     */
    public static final class BitrateCapsConfigurationBuilder {
        public BitrateCapsPair first;
        public BitrateCapsPair second;

        public final BitrateCapsConfiguration build() {
            return new BitrateCapsConfiguration(this);
        }
    }

    /**
     * Private, so instances come only from the builder.
     */
    private BitrateCapsConfiguration(BitrateCapsConfigurationBuilder builder) {
        super();
        this.first = builder.first;
        this.second = builder.second;
    }

    public final BitrateCapsPair getFirst() {
        return first;
    }

    public final BitrateCapsPair getSecond() {
        return second;
    }
}
