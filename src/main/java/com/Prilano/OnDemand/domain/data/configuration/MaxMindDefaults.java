/*
 * Abstract API URL, user name and password settings, implemented by MaxMindConfiguration, with
 * EMPTY for when none are configured.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class MaxMindDefaults {
    public static final EmptyStringTriple EMPTY = new EmptyStringTriple();

    /**
     * Callers must null-check all three getters, since EMPTY returns null for each.
     */
    public abstract String getApiUrl();
    public abstract String getUserName();
    public abstract String getPassword();

    /**
     * Private, so EMPTY is the only instance; every value is null.
     */
    private static final class EmptyStringTriple extends MaxMindDefaults {
        public final String getApiUrl() {
            return null;
        }

        public final String getUserName() {
            return null;
        }

        public final String getPassword() {
            return null;
        }
    }
}
