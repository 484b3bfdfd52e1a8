package com.Prilano.OnDemand.domain.data.configuration;

import com.Prilano.util.Nulls;

public final class EntitlementTokenConfiguration extends EmptyHolder {
    private final String first;
    private final String second;

    public static final class EntitlementTokenConfigurationBuilder {
        public String first;
        public String second;

        public final EntitlementTokenConfiguration build() {
            return new EntitlementTokenConfiguration(this);
        }
    }

    /**
     * Private, so instances come only from the builder; both values pass through Nulls.orEmpty.
     */
    private EntitlementTokenConfiguration(EntitlementTokenConfigurationBuilder builder) {
        super();
        this.first = Nulls.orEmpty(builder.first);
        this.second = Nulls.orEmpty(builder.second);
    }
}
