/*
 * Maps one nested object of a NetworkPlayback entry onto four strings: an API URL, a device value,
 * a token type and the value under apiKey_ENCRYPTED. Gson copies each value verbatim, so the key
 * is returned in whatever form the JSON carried it and nothing here decodes it; absent keys give
 * null.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationABCDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationABCGSON implements QPStartupConfigurationABCDTO {
    @Expose
    @SerializedName("apiKey_ENCRYPTED")
    private String apiKeyENCRYPTED;

    @Expose
    @SerializedName("apiUrl")
    private String apiUrl;

    @Expose
    @SerializedName("device")
    private String device;

    @Expose
    @SerializedName("tokenType")
    private String tokenType;

    @Override
    public String getApiKeyENCRYPTED() {
        return apiKeyENCRYPTED;
    }

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public String getDevice() {
        return device;
    }

    @Override
    public String getTokenType() {
        return tokenType;
    }
}
