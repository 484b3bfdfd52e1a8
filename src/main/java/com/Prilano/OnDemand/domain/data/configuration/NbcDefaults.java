/*
 * Abstract set of seven Nbc strings, implemented by NbcConfiguration: keys, secrets, an API URL
 * and two auth attributes. EMPTY is the shared instance that PlaybackConfiguration and
 * PlaybackDefaults fall back to.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class NbcDefaults {
    /**
     * The nested class is public, so other EmptyTexts instances can be made, all with the same
     * empty values.
     */
    public static final EmptyTexts EMPTY = new EmptyTexts();

    public abstract String getSsnAuthDeviceAttribute();

    public abstract String getApiKey();

    public abstract String getSsnAuthRequestAttribute();

    /**
     * Note the plural name; NbcConfiguration returns its sharedSecret field here.
     */
    public abstract String getSharedSecrets();

    public abstract String getApiUrl();

    public abstract String getAnvacKey();

    public abstract String getSecretKey();

    /**
     * Every value is an empty string, not null, unlike AbcDefaults.EMPTY.
     */
    public static final class EmptyTexts extends NbcDefaults {
        public final String getSsnAuthDeviceAttribute() {
            return "";
        }

        public final String getSecretKey() {
            return "";
        }

        public final String getSsnAuthRequestAttribute() {
            return "";
        }

        public final String getApiKey() {
            return "";
        }

        public final String getSharedSecrets() {
            return "";
        }

        public final String getApiUrl() {
            return "";
        }

        public final String getAnvacKey() {
            return "";
        }
    }
}
