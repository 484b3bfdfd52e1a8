/*
 * Read-only Nbc settings, the concrete NbcDefaults: seven strings taken from
 * NbcConfigurationBuilder. The constructor runs each builder value through Nulls.orEmpty, so every
 * field gets the same handling, and the getters return the stored values under the names
 * NbcDefaults declares.
 */
package com.Prilano.OnDemand.domain.data.configuration;

import com.Prilano.util.Nulls;

public final class NbcConfiguration extends NbcDefaults {
    private final String anvdky;
    private final String apiKey;
    private String anvrqt;
    private String sharedSecret;
    private String apiUrl;
    private String anvackKey;
    private String secretKey;

    public static final class NbcConfigurationBuilder {
        public String anvdky;
        public String apiKey;
        public String anvrqt;
        public String sharedSecret;
        public String apiUrl;
        public String anvackKey;
        public String secretKey;

        public final NbcConfiguration build() {
            return new NbcConfiguration(this);
        }
    }

    /**
     * Public as well as reachable through build; it reads the builder once, so later builder edits
     * leave this object unchanged.
     */
    public NbcConfiguration(NbcConfigurationBuilder builder) {
        super();
        this.anvdky = Nulls.orEmpty(builder.anvdky);
        this.apiKey = Nulls.orEmpty(builder.apiKey);
        this.anvrqt = Nulls.orEmpty(builder.anvrqt);
        this.sharedSecret = Nulls.orEmpty(builder.sharedSecret);
        this.apiUrl = Nulls.orEmpty(builder.apiUrl);
        this.anvackKey = Nulls.orEmpty(builder.anvackKey);
        this.secretKey = Nulls.orEmpty(builder.secretKey);
    }

    /**
     * Maps the anvdky field to this name; getSsnAuthRequestAttribute does the same for anvrqt.
     */
    public final String getSsnAuthDeviceAttribute() {
        return anvdky;
    }

    public final String getApiKey() {
        return apiKey;
    }

    public final String getSsnAuthRequestAttribute() {
        return anvrqt;
    }

    public final String getSharedSecrets() {
        return sharedSecret;
    }

    public final String getApiUrl() {
        return apiUrl;
    }

    /**
     * Returns the anvackKey field.
     */
    public final String getAnvacKey() {
        return anvackKey;
    }

    public final String getSecretKey() {
        return secretKey;
    }
}
