package com.Prilano.OnDemand.domain.data.configuration;

public final class PlaybackConfiguration extends PlaybackDefaults {
    private final AbcDefaults endpoints;
    private final NbcDefaults texts;

    public static final class PlaybackConfigurationBuilder {
        public AbcDefaults endpoints;
        public NbcDefaults texts;

        public final PlaybackConfiguration build() {
            return new PlaybackConfiguration(this);
        }
    }

    /**
     * Builder fields are read once here; reassigning them later leaves this instance unchanged.
     */
    public PlaybackConfiguration(PlaybackConfigurationBuilder builder) {
        super();
        final AbcDefaults abcDefaults = builder.endpoints;
        // Missing parts fall back to their empty defaults.
        this.endpoints = abcDefaults != null ? abcDefaults : AbcDefaults.NULL;
        final NbcDefaults nbcDefaults = builder.texts;
        this.texts = nbcDefaults != null ? nbcDefaults : NbcDefaults.NULL;
    }

    /**
     * Never null, since the constructor substitutes the empty defaults.
     */
    public final AbcDefaults getEndpoints() {
        return this.endpoints;
    }

    public final NbcDefaults getTexts() {
        return this.texts;
    }
}
