/*
 * Holds one credentials entry of the startup payload: a username, an API URL and a password read
 * from the key ending _ENCRYPTED. All three are plain strings copied from the JSON, the password
 * returned in whatever form it arrives since nothing here decodes it, and absent keys give null.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationMaxMindDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationMaxMindGSON implements QPStartupConfigurationMaxMindDTO {
    @Expose
    @SerializedName("MaxMindPassword_ENCRYPTED")
    private String maxMindPasswordENCRYPTED;

    @Expose
    @SerializedName("MaxMindUsername")
    private String maxMindUsername;

    @Expose
    @SerializedName("MaxMindApiURL")
    private String maxMindApiURL;

    @Override
    public String getMaxMindPasswordENCRYPTED() {
        return maxMindPasswordENCRYPTED;
    }

    @Override
    public String getMaxMindUsername() {
        return maxMindUsername;
    }

    @Override
    public String getMaxMindApiURL() {
        return maxMindApiURL;
    }
}
