/*
 * Holds one three-value bitrate cap set that Gson reads from a JSON object keyed Best, Better and
 * Good; each value stays the raw string from the JSON, and an absent key leaves its getter
 * returning null.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPBitrateCapsDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPBitrateCapsGSON implements QPBitrateCapsDTO {
    @Expose
    @SerializedName("Best")
    private String best;

    @Expose
    @SerializedName("Better")
    private String better;

    @Expose
    @SerializedName("Good")
    private String good;

    @Override
    public String getBetter() {
        return better;
    }

    @Override
    public String getGood() {
        return good;
    }

    @Override
    public String getBest() {
        return best;
    }
}
