package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicVstbResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPVersionCheckResponseDTO;
import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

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
    @a_2
    @c_2(a = "url")
    private String url;
    @SuppressWarnings("unused")
    @a_2
    @c_2(a = "msg")
    private String msg;
    @SuppressWarnings("unused")
    @a_2
    @c_2(a = "type")
    private String type;
    /**
     * Kept as text; this class does no numeric version comparison.
     */
    @SuppressWarnings("unused")
    @a_2
    @c_2(a = "nextVersion")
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
