/*
 * Pairs two cap sets read by Gson from the HD and SD keys of one JSON object; an absent key leaves
 * that getter returning null.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPCompoundBitrateCapsDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPCompoundBitrateCapsGSON implements QPCompoundBitrateCapsDTO {
    @Expose
    @SerializedName("HD")
    private QPBitrateCapsGSON hdBitrateCaps;

    @Expose
    @SerializedName("SD")
    private QPBitrateCapsGSON sdBitrateCaps;

    /**
     * Declared with the concrete Gson type instead of the DTO interface, which the override allows
     * as a covariant return.
     */
    @Override
    public QPBitrateCapsGSON getHDBitrateCaps() {
        return hdBitrateCaps;
    }

    @Override
    public QPBitrateCapsGSON getSDBitrateCaps() {
        return sdBitrateCaps;
    }
}
