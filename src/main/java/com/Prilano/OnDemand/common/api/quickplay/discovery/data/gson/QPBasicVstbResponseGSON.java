/*
 * Gson mapping of the status, version, revision and system-time keys of a reply; each getter
 * returns its field unchanged.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicVstbResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPBasicVstbResponseGSON implements QPBasicVstbResponseDTO {

    /**
     * Primitive longs: a missing "status" or "systemTime" key reads as 0, so callers cannot tell
     * an absent value from zero.
     */
    @Expose
    @SerializedName("status")
    private long status;
    @Expose
    @SerializedName("apiVersion")
    private String apiVersion;
    @Expose
    @SerializedName("apiRevision")
    private String apiRevision;
    @Expose
    @SerializedName("systemTime")
    private long systemTime;

    @Override
    public long getStatus() {
        return status;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public String getApiRevision() {
        return apiRevision;
    }

    @Override
    public long getSystemTime() {
        return systemTime;
    }
}
