/*
 * Gson-mapped body of the cast proxy reply, read through the QPCastProxyResponseDTO view. Each
 * field takes the JSON key named in its SerializedName, and Expose lets it through when Gson is
 * set to skip unexposed fields; a key missing from the JSON leaves its field null.
 */
package com.Prilano.OnDemand.common.api.quickplay.casting.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.casting.data.QPCastProxyResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPCastProxyResponseGSON implements QPCastProxyResponseDTO {

    @SerializedName(value = "code")
    @Expose
    private String code;

    @SerializedName(value = "proxyDeviceId")
    @Expose
    private String proxyDeviceId;

    @SerializedName(value = "proxyOVAT")
    @Expose
    private String proxyOVAT;

    @SerializedName(value = "proxyPET")
    @Expose
    private String proxyPET;

    @SerializedName(value = "token")
    @Expose
    private String token;


    @Override
    public String getProxyDeviceID() {
        return proxyDeviceId;
    }

    @Override
    public String getProxyOVAT() {
        return proxyOVAT;
    }

    @Override
    public String getProxyPET() {
        return proxyPET;
    }

    /**
     * The regular PET comes from the JSON key "token", not from a key of its own name.
     */
    @Override
    public String getRegularPET() {
        return token;
    }

    /**
     * The status message is the raw "code" value, so it is null when that key is absent.
     */
    @Override
    public String getStatusMessage() {
        return code;
    }
}
