/*
 * Holds one nested object of a NetworkPlayback entry: an API URL, an anvrqt string and five values
 * read from keys ending _ENCRYPTED. Gson copies each as a raw string, and the getters return them
 * unchanged despite their Encrypted suffix; no decoding happens here.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationNBCDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationNBCGSON implements QPStartupConfigurationNBCDTO {
    /**
     * Same JSON key as a field of the other NetworkPlayback holder class, but Gson reads each
     * nested object separately, so the two values never mix.
     */
    @Expose
    @SerializedName("apiKey_ENCRYPTED")
    private String apiKeyENCRYPTED;

    @Expose
    @SerializedName("sharedSecrets_ENCRYPTED")
    private String sharedSecretsENCRYPTED;

    @Expose
    @SerializedName("apiUrl")
    private String apiUrl;

    @Expose
    @SerializedName("AnvackKey_ENCRYPTED")
    private String anvackKeyENCRYPTED;

    /**
     * Spelled in lower case, unlike AnvackKey_ENCRYPTED and SecretKey_ENCRYPTED; Gson matches
     * names exactly, so the casing must match the JSON.
     */
    @Expose
    @SerializedName("anvdky_ENCRYPTED")
    private String anvdkyENCRYPTED;

    @Expose
    @SerializedName("SecretKey_ENCRYPTED")
    private String secretKeyENCRYPTED;

    @Expose
    @SerializedName("anvrqt")
    private String anvrqt;

    @Override
    public String getApiKeyEncrypted() {
        return apiKeyENCRYPTED;
    }

    @Override
    public String getSharedSecretsEncrypted() {
        return sharedSecretsENCRYPTED;
    }

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public String getAnvackKeyEncrypted() {
        return anvackKeyENCRYPTED;
    }

    @Override
    public String getAnvdkyEncrypted() {
        return anvdkyENCRYPTED;
    }

    @Override
    public String getSecretKeyEncrypted() {
        return secretKeyENCRYPTED;
    }

    @Override
    public String getAnvrqt() {
        return anvrqt;
    }
}
