package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicVstbResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPVersionCheckResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {@link QPVersionCheckResponseDTO} implementation used to parse the JSON response of the
 * version check call. Extends {@link QPBasicVstbResponseGSON} and adds the specific fields
 * url, msg, type, nextVersion and their getters.
 */
public class QPVersionCheckResponseGSON extends QPBasicVstbResponseGSON implements
        QPVersionCheckResponseDTO {

    /**
     * All four values are Strings that stay null when unassigned; callers interpret them.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("url")
    private String url;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("msg")
    private String msg;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Kept as text; this class does no numeric version comparison.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("nextVersion")
    private String nextVersion;

    /** Returns url.
     @return url*/
    @Override
    public String getUrl() {
        return url;
    }

    /** Returns msg.
     @return msg*/
    @Override
    public String getMsg() {
        return msg;
    }

    /** Returns type.
     @return type*/
    @Override
    public String getType() {
        return type;
    }

    /** Returns nextVersion.
     @return nextVersion*/
    @Override
    public String getNextVersion() {
        return nextVersion;
    }
}
