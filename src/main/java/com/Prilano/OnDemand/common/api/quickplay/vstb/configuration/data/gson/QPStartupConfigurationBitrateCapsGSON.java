/*
 * Groups the two cap tables of one BitrateCaps entry, read from the LiveBitrateCaps and
 * VodBitrateCaps keys, each an HD and SD pair of three-value cap sets. The getters hand them out
 * through the DTO interface and return null when a key is absent.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPCompoundBitrateCapsDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationBitrateCapsDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationBitrateCapsGSON implements QPStartupConfigurationBitrateCapsDTO {
    @Expose
    @SerializedName("LiveBitrateCaps")
    QPCompoundBitrateCapsGSON liveBitrateCapsGSON;

    @Expose
    @SerializedName("VodBitrateCaps")
    QPCompoundBitrateCapsGSON vodBitrateCapsGSON;

    @Override
    public QPCompoundBitrateCapsDTO getLiveBitrateCapsDTO() {
        return liveBitrateCapsGSON;
    }

    @Override
    public QPCompoundBitrateCapsDTO getVodBitrateCapsDTO() {
        return vodBitrateCapsGSON;
    }
}
