/*
 * Holds the eight Fw-prefixed settings of one payload entry: six strings, a boolean from
 * FwSdkEnabled and an int from FwNetworkId. The getters drop the Fw prefix, and getMrmServerUrl
 * returns fwMrmServer under a different name.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationFreeWheelDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationFreeWheelGSON implements QPStartupConfigurationFreeWheelDTO {
    /**
     * Fields are public, so callers can read or overwrite them directly and bypass the getters.
     */
    @Expose
    @SerializedName("FwEnvProfile")
    public String fwEnvProfile;

    @Expose
    @SerializedName("FwSiteSectionPrefix")
    public String fwSiteSectionPrefix;

    /**
     * Primitive, so an absent FwSdkEnabled key leaves false rather than null, and callers cannot
     * tell a missing key from an explicit false.
     */
    @Expose
    @SerializedName("FwSdkEnabled")
    public boolean fwSdkEnabled;

    @Expose
    @SerializedName("FwAdRespFormat")
    public String fwAdRespFormat;

    @Expose
    @SerializedName("FwFlags")
    public String fwFlags;

    @Expose
    @SerializedName("FwMrmServer")
    public String fwMrmServer;

    /**
     * An absent FwNetworkId key leaves 0, so 0 also stands for missing.
     */
    @Expose
    @SerializedName("FwNetworkId")
    public int fwNetworkId;

    @Expose
    @SerializedName("FwDirectAdCallTemplate")
    public String fwDirectAdCallTemplate;

    @Override
    public String getEnvProfile() {
        return fwEnvProfile;
    }

    @Override
    public String getSiteSectionPrefix() {
        return fwSiteSectionPrefix;
    }

    @Override
    public boolean getSdkEnabled() {
        return fwSdkEnabled;
    }

    @Override
    public String getMrmServerUrl() {
        return fwMrmServer;
    }

    @Override
    public String getAdRespFormat() {
        return fwAdRespFormat;
    }

    @Override
    public String getFlags() {
        return fwFlags;
    }

    @Override
    public int getNetworkId() {
        return fwNetworkId;
    }

    @Override
    public String getDirectAdCallTemplate() {
        return fwDirectAdCallTemplate;
    }
}
