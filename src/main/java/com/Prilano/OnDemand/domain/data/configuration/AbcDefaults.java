/*
 * Abstract view of the Abc API settings, with EMPTY as the shared fallback when none are
 * configured; AbcConfiguration is the concrete holder and PlaybackConfiguration falls back to
 * EMPTY.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class AbcDefaults {
    /**
     * A single shared instance; it holds no state.
     */
    public static final EmptyEndpoints EMPTY = new EmptyEndpoints();

    public abstract String getApiKey();
    public abstract String getApiUrl();
    public abstract String getTokenDevice();
    public abstract String getTokenType();

    /**
     * Every value is null, not empty, so callers must null-check, unlike with NbcDefaults.EMPTY.
     */
    public static final class EmptyEndpoints extends AbcDefaults {
        public final String getApiKey() {
            return null;
        }

        public final String getApiUrl() {
            return null;
        }

        public final String getTokenDevice() {
            return null;
        }

        public final String getTokenType() {
            return null;
        }
    }
}
