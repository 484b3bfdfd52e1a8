/*
 * Gson-bound cause details nested inside the exception block of a conditioned-stream reply,
 * mapping the dev_msg, anvack, video and mcp keys onto strings read through the cause DTO
 * interface. toString renders them as a brace-wrapped "cause" entry, which the parent exception
 * appends to its own log text.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data.gson;

import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamResponseCauseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCGetConditionedStreamResponseCauseGSON implements NBCGetConditionedStreamResponseCauseDTO {

    @Override
    public String getDevMsg() {
        return devMsg;
    }

    @Override
    public String getAnvack() {
        return anvack;
    }

    @Override
    public String getVideo() {
        return video;
    }

    @Override
    public String getMcp() {
        return mcp;
    }

    /**
     * Gson leaves this null when the reply omits dev_msg, and the same holds for the other three
     * keys.
     */
    @Expose
    @SerializedName("dev_msg")
    private String devMsg;

    @Expose
    @SerializedName("anvack")
    private String anvack;

    @Expose
    @SerializedName("video")
    private String video;

    @Expose
    @SerializedName("mcp")
    private String mcp;

    @Override
    public String toString() {
        return "{" +
                "cause:{" +
                "dev_msg:" + devMsg +
                ", anvack:" + anvack +
                ", vide:" + video +
                ", mcp" + mcp +
                '}';
    }
}
