/*
 * Gson mapping of the "exception" and "message" keys of an error body; each getter returns null
 * when its key is absent.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPErrorDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPErrorGSON implements QPErrorDTO {

    @Expose
    @SerializedName("exception")
    private String exception;
    @Expose
    @SerializedName("message")
    private String message;

    @Override
    public String getException() {
        return exception;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
