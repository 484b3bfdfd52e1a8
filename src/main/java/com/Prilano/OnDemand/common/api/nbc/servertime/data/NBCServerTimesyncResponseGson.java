/*
 * Gson model of a server-time response that holds the "server_time" string. Its value equality
 * lets parsed responses be compared by content.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCServerTimesyncResponseGson implements NBCServerTimesyncResponseDTO {
    @SerializedName("server_time")
    @Expose
    private String serverTime;

    @Override
    public String getServerTime() {
        return serverTime;
    }

    /**
     * instanceof rejects null. A null serverTime equals only another null, and hashCode gives 0 in
     * that case to match.
     */
    @Override
    public boolean equals(Object o) {

        return this == o || o instanceof NBCServerTimesyncResponseGson && (serverTime != null ?
                serverTime.equals(((NBCServerTimesyncResponseGson) o).serverTime) :
                ((NBCServerTimesyncResponseGson) o).serverTime == null);
    }

    @Override
    public int hashCode() {
        return serverTime != null ? serverTime.hashCode() : 0;
    }
}
