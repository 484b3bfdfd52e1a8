package com.Prilano.OnDemand.domain.data.configuration;

import com.Prilano.util.Nulls;

public final class EntitlementTokenConfiguration extends EmptyHolder {
    private final String apiUrl;
    private final String sharedSecret;

    public static final class EntitlementTokenConfigurationBuilder {
        public String apiUrl;
        public String sharedSecret;

        public final EntitlementTokenConfiguration build() {
            return new EntitlementTokenConfiguration(this);
        }
    }

    /**
     * Private, so instances come only from the builder; both values pass through Nulls.orEmpty.
     */
    private EntitlementTokenConfiguration(EntitlementTokenConfigurationBuilder builder) {
        super();
        this.apiUrl = Nulls.orEmpty(builder.apiUrl);
        this.sharedSecret = Nulls.orEmpty(builder.sharedSecret);
    }
}
