package com.Prilano.OnDemand.domain.data.configuration;

public abstract class PlaybackDefaults {
    public static final EmptyConfigurationHolder NULL = new EmptyConfigurationHolder();

    public abstract AbcDefaults getEndpoints();

    public abstract NbcDefaults getTexts();

    /**
     * Private; NULL hands back the shared empty endpoint and text objects, never null.
     */
    private static final class EmptyConfigurationHolder extends PlaybackDefaults {
        public final AbcDefaults getEndpoints() {
            return AbcDefaults.NULL;
        }

        public final NbcDefaults getTexts() {
            return NbcDefaults.NULL;
        }
    }
}
