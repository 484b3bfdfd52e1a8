/*
 * Gson-bound implementation of HeartbeatHeaderDTO for the header object of a heartbeat reply.
 * Numeric keys that are absent read as 0, and an absent message reads as null.
 */
package com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.HeartbeatHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.HeartbeatHeaderErrorDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HeartbeatHeaderGSON implements HeartbeatHeaderDTO {

    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("errors")
    private List<HeartbeatHeaderErrorGSON> errors;

    @Expose
    @SerializedName("systemTime")
    private long systemTime;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Copies into a new list on each call, which turns the Gson element type into the DTO type. A
     * missing errors array gives an empty list, never null, and changes to the returned list do
     * not reach this header.
     */
    @Override
    public List<HeartbeatHeaderErrorDTO> getErrors() {
        final List<HeartbeatHeaderErrorDTO> list = new ArrayList<>();

        if (errors != null) {
            list.addAll(errors);
        }

        return list;
    }

    @Override
    public long getSystemTime() {
        return systemTime;
    }
}
