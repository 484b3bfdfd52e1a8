/*
 * Read-only holder for the Abc API settings (key, URL, device and token type), the concrete
 * AbcDefaults. Values can be set on the builder's public fields and then built, or passed straight
 * to the public constructor.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public final class AbcConfiguration extends AbcDefaults {
    private final String apiKey;
    private final String apiUrl;

    private final String device;
    private final String tokenType;

    /**
     * build passes fields through unchanged, so any unset value stays null, as in
     * AbcDefaults.EMPTY.
     */
    public static final class AbcConfigurationBuilder {
        public String apiKey;
        public String apiUrl;
        public String device;
        public String tokenType;

        public final AbcConfiguration build() {
            return new AbcConfiguration(this.apiKey, this.apiUrl, this.device, this.tokenType);
        }
    }

    /**
     * No checks: null or empty arguments are kept exactly as given.
     */
    public AbcConfiguration(String apiKey, String apiUrl, String device, String tokenType) {
        super();
        this.apiKey = apiKey;
        this.apiUrl = apiUrl;
        this.device = device;
        this.tokenType = tokenType;
    }

    public final String getApiKey() {
        return apiKey;
    }

    public final String getApiUrl() {
        return apiUrl;
    }

    /**
     * Returns the device field under the getTokenDevice name that AbcDefaults declares.
     */
    public final String getTokenDevice() {
        return device;
    }

    public final String getTokenType() {
        return tokenType;
    }
}
