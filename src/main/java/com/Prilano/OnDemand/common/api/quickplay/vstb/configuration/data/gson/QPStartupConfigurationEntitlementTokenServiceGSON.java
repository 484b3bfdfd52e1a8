/*
 * Reads one EntitlementTokenService entry of the startup payload; the getters return the URL found
 * under ETSApiURL and the string found under SharedSecret_ENCRYPTED exactly as the JSON holds
 * them, with no decoding here, and null when a key is absent.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationEntitlementTokenServiceDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationEntitlementTokenServiceGSON implements QPStartupConfigurationEntitlementTokenServiceDTO {
    @Expose
    @SerializedName("SharedSecret_ENCRYPTED")
    private String sharedSecretENCRYPTED;

    @Expose
    @SerializedName("ETSApiURL")
    private String apiURL;

    @Expose
    @SerializedName("Method")
    private String method;

    @Expose
    @SerializedName("Header")
    private String header;

    @Expose
    @SerializedName("Body")
    private String body;

    @Override
    public String getSharedSecretENCRYPTED() {
        return sharedSecretENCRYPTED;
    }

    @Override
    public String getApiURL() {
        return apiURL;
    }
}
