/*
 * Top-level Gson model of the conditioned-stream reply: a successful reply fills stream_url with
 * the playable address, while a failed one fills the exception block. getErrorCode and
 * getErrorMessage read straight from that exception object, so they rely on the reply having
 * carried one.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data.gson;

import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamExceptionResponseDTO;
import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCGetConditionedStreamResponseGSON implements NBCGetConditionedStreamResponseDTO {

    @Override
    public NBCGetConditionedStreamExceptionResponseDTO getException() {
        return exception;
    }

    @Override
    public String getUrl() {
        return streamUrl;
    }

    @Expose
    @SerializedName("exception")
    private NBCGetConditionedStreamExceptionResponseGSON exception;

    /**
     * Gson leaves this at 0.0, the default for a primitive double, when the reply has no
     * server_time key.
     */
    @Expose
    @SerializedName("server_time")
    private double serverTime;

    @Expose
    @SerializedName("stream_url")
    private String streamUrl;

    public double getServerTime() {
        return serverTime;
    }
    @Override
    public int getErrorCode() {
        return exception.getCode();
    }
    @Override
    public String getErrorMessage() { return  exception.getUserMsg();}
}
