/*
 * Holds the error block of a conditioned-stream reply as Gson fills it from JSON, exposed through
 * the exception DTO interface. Each field binds to its JSON key through @SerializedName, and the
 * nested cause is parsed into its own Gson class. toString nests the cause's text inside an
 * "exception" wrapper for log output.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data.gson;

import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamExceptionResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCGetConditionedStreamExceptionResponseGSON implements NBCGetConditionedStreamExceptionResponseDTO {
    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getUserMsg() {
        return userMsg;
    }

    @Override
    public NBCGetConditionedStreamResponseCauseGSON getCause() {
        return cause;
    }

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("user_msg")
    private String userMsg;

    @Expose
    @SerializedName("cause")
    private NBCGetConditionedStreamResponseCauseGSON cause;

    @Override
    public String toString() {
        // The cause's own toString is appended straight after user_msg with no separator, and a
        // null cause appends the word null.
        return "{" +
                "exception:{" +
                "type:" + type +
                ", code:" + code +
                ", user_msg:" + userMsg +
                cause +
                '}' +
                '}';
    }
}
