package com.Prilano.OnDemand.domain.data.configuration;

public abstract class PlaybackDefaults {
    public static final EmptyConfigurationHolder EMPTY = new EmptyConfigurationHolder();

    public abstract AbcDefaults getAbcConfiguration();

    public abstract NbcDefaults getNbcConfiguration();

    /**
     * Private; EMPTY hands back the shared empty endpoint and text objects, never null.
     */
    private static final class EmptyConfigurationHolder extends PlaybackDefaults {
        public final AbcDefaults getAbcConfiguration() {
            return AbcDefaults.EMPTY;
        }

        public final NbcDefaults getNbcConfiguration() {
            return NbcDefaults.EMPTY;
        }
    }
}
