package com.Prilano.OnDemand.common.casting.ads;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "adArray" the cast receiver sends: the ad's position in its break and the
 * number of ads in that break.
 */
public class CastAdBreakInfo {

    @SerializedName("index")
    private int index;

    @SerializedName("total")
    private int total;

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }
}
