/*
 * Playback settings pairing the Abc and Nbc configurations, built from
 * PlaybackConfigurationBuilder; thanks to the constructor's fallback, neither getter returns null.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public final class PlaybackConfiguration extends PlaybackDefaults {
    private final AbcDefaults abc;
    private final NbcDefaults nbc;

    public static final class PlaybackConfigurationBuilder {
        public AbcDefaults abc;
        public NbcDefaults nbc;

        public final PlaybackConfiguration build() {
            return new PlaybackConfiguration(this);
        }
    }

    /**
     * Reads the builder once; a null builder.abc yields AbcDefaults.EMPTY, whose strings are null,
     * while a null nbc yields NbcDefaults.EMPTY, whose strings are empty.
     */
    public PlaybackConfiguration(PlaybackConfigurationBuilder builder) {
        super();
        final AbcDefaults abcDefaults = builder.abc;
        // Missing parts fall back to their empty defaults.
        this.abc = abcDefaults != null ? abcDefaults : AbcDefaults.EMPTY;
        final NbcDefaults nbcDefaults = builder.nbc;
        this.nbc = nbcDefaults != null ? nbcDefaults : NbcDefaults.EMPTY;
    }

    public final AbcDefaults getAbcConfiguration() {
        return this.abc;
    }

    public final NbcDefaults getNbcConfiguration() {
        return this.nbc;
    }
}
