/*
 * Wraps the anvack value sent to the server-time endpoint. Equality and hashing rest on that
 * single value, which may be null.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NBCServerTimesyncRequestGson {

    @SerializedName("anvack")
    @Expose
    private String anvack;

    public NBCServerTimesyncRequestGson(String anvack) {
        this.anvack = anvack;
    }

    public String getAnvack() {
        return anvack;
    }


    /**
     * A null or non-request argument gives false. Two requests are equal when both anvack values
     * are null, or when they match by String.equals.
     */
    @Override
    public boolean equals(Object o) {
        return this == o ||
                o instanceof NBCServerTimesyncRequestGson &&
                        (anvack != null ? anvack.equals(((NBCServerTimesyncRequestGson) o).anvack) : ((NBCServerTimesyncRequestGson) o).anvack == null);
    }

    @Override
    public int hashCode() {
        return anvack != null ? anvack.hashCode() : 0;
    }
}
