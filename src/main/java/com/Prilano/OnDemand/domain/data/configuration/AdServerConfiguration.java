/*
 * Abstract ad-server settings: environment profile, site section prefix, server URL, response
 * format, flags and network id. FreeWheelConfiguration supplies real values; EMPTY, a
 * NullFreewheelConfiguration, is the shared instance for when none are set.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class AdServerConfiguration {
    /**
     * Typed as the concrete subclass, so callers reach its final getters without a cast.
     */
    public static final NullFreewheelConfiguration EMPTY = new NullFreewheelConfiguration();

    public abstract String getEnvProfile();

    public abstract String getSiteSectionPrefix();

    public abstract String getMrmServerUrl();

    public abstract String getAdRespFormat();

    public abstract String getFlags();

    /**
     * Primitive int, so an unset id can never be null.
     */
    public abstract int getNetworkId();

    /**
     * Strings are null and networkId is 0, so callers cannot tell EMPTY's id from a real 0.
     */
    public static final class NullFreewheelConfiguration extends AdServerConfiguration {
        public final String getEnvProfile() {
            return null;
        }

        public final String getSiteSectionPrefix() {
            return null;
        }

        public final String getMrmServerUrl() {
            return null;
        }

        public final String getAdRespFormat() {
            return null;
        }

        public final String getFlags() {
            return null;
        }

        public final int getNetworkId() {
            return 0;
        }
    }
}
