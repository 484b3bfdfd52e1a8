/*
 * Gson model of a redirect-url response that reads only the "server_time" JSON field into
 * serverTime.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCRedirectUrlResponseGson implements NBCRedirectUrlResponseDTO {
    @SerializedName("server_time")
    @Expose
    private String serverTime;

    @Override
    public String getServerTime() {
        return serverTime;
    }

}
