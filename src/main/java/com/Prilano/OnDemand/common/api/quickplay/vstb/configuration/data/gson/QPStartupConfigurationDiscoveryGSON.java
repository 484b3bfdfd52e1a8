/*
 * Holds one Discovery entry of the startup payload as six strings taken verbatim from the JSON: a
 * catalog key and URL, the rootFree and rootSignedSubscriber values, the FreePackage value and a
 * default geo code. The key casing is mixed, FreePackage starting upper-case while the rest are
 * camel case, and Gson matches @SerializedName names exactly, so the JSON must use that spelling.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationDiscoveryDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationDiscoveryGSON implements QPStartupConfigurationDiscoveryDTO {
    @Expose
    @SerializedName("catalogKey")
    private String catalogKey;

    @Expose
    @SerializedName("catalogURL")
    private String catalogURL;

    @Expose
    @SerializedName("rootFree")
    private String rootFree;

    @Expose
    @SerializedName("rootSignedSubscriber")
    private String rootSignedSubscriber;

    @Expose
    @SerializedName("FreePackage")
    private String freePackage;

    @Expose
    @SerializedName("defaultGeoCode")
    private String defaultGeoCode;

    @Override
    public String getCatalogKey() {
        return catalogKey;
    }

    @Override
    public String getCatalogURL() {
        return catalogURL;
    }

    @Override
    public String getRootFree() {
        return rootFree;
    }

    @Override
    public String getRootSignedSubscriber() {
        return rootSignedSubscriber;
    }

    @Override
    public String getFreePackage() {
        return freePackage;
    }

    @Override
    public String getDefaultGeoCode() {
        return defaultGeoCode;
    }
}
