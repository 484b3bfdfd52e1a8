/*
 * Read-only API URL and shared secret for the entitlement-token service, compared by value. The
 * builder's public fields feed the private constructor, which passes each through Nulls.orEmpty,
 * and equals and hashCode then use both fields without null checks.
 */
package com.Prilano.OnDemand.domain.data.configuration;

import com.Prilano.util.Nulls;

public final class EntitlementTokenConfiguration extends EmptyHolder {
    private final String apiUrl;
    private final String sharedSecret;

    /** No service configured: both values are empty. */
    public static final EntitlementTokenConfiguration EMPTY = new EntitlementTokenConfigurationBuilder().build();

    public static final class EntitlementTokenConfigurationBuilder {
        public String apiUrl;
        public String sharedSecret;

        public final EntitlementTokenConfiguration build() {
            return new EntitlementTokenConfiguration(this);
        }
    }

    private EntitlementTokenConfiguration(EntitlementTokenConfigurationBuilder builder) {
        super();
        this.apiUrl = Nulls.orEmpty(builder.apiUrl);
        this.sharedSecret = Nulls.orEmpty(builder.sharedSecret);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSharedSecret() {
        return sharedSecret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so instanceof admits only this type and equals stays symmetric.
        if (!(o instanceof EntitlementTokenConfiguration)) return false;
        EntitlementTokenConfiguration that = (EntitlementTokenConfiguration) o;
        return apiUrl.equals(that.apiUrl) && sharedSecret.equals(that.sharedSecret);
    }

    @Override
    public int hashCode() {
        // Example: apiUrl "a" and sharedSecret "b" give 31 * 97 + 98 = 3105.
        return 31 * apiUrl.hashCode() + sharedSecret.hashCode();
    }
}
