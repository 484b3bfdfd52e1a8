/*
 * Gson mapping of a content provider's name, Freewheel settings and audience-measurement entry.
 * Each getter returns its field as read, except the SDK getter, which wraps the single JSON string
 * in a list.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPContentProviderCompoundDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class QPContentProviderCompoundGSON implements QPContentProviderCompoundDTO {

    @Expose
    @SerializedName("providerName")
    private String providerName;

    /**
     * Primitive boolean, so an absent key reads as false.
     */
    @Expose
    @SerializedName("freewheelMRM2MRMEnabled")
    private boolean freewheelMRM2MRMEnabled;

    @Expose
    @SerializedName("freewheelNetworkId")
    private String freewheelNetworkId;

    @Expose
    @SerializedName("freewheelVODSiteSectionBrandId")
    private String freewheelVODSiteSectionBrandId;

    @Expose
    @SerializedName("audienceMeasurementSDK")
    private String audienceMeasurementSDK;

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public boolean isFreewheelMRM2MRMEnabled() {
        return freewheelMRM2MRMEnabled;
    }

    @Override
    public String getFreewheelNetworkId() {
        return freewheelNetworkId;
    }

    @Override
    public String getFreewheelVODSiteSectionBrandId() {
        return freewheelVODSiteSectionBrandId;
    }

    /**
     * Returns an immutable one-element list. If the key was absent the list holds a single null,
     * and calling add or remove on it throws UnsupportedOperationException.
     */
    @Override
    public List<String> getAudienceMeasurementSDK() {
        return Collections.singletonList(audienceMeasurementSDK);
    }
}
