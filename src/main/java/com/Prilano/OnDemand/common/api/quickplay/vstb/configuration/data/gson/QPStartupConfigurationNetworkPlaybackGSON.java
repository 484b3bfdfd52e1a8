/*
 * Reads one NetworkPlayback entry whose JSON nests two objects, each parsed by Gson into its own
 * holder class of URL and key strings. The getters widen them to their DTO interfaces and return
 * null when the matching key is absent.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationABCDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationNBCDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationNetworkPlaybackDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationNetworkPlaybackGSON implements QPStartupConfigurationNetworkPlaybackDTO {
    @Expose
    @SerializedName("ABC")
    private QPStartupConfigurationABCGSON abcGSON;

    @Expose
    @SerializedName("NBC")
    private QPStartupConfigurationNBCGSON nbcGSON;

    @Override
    public QPStartupConfigurationABCDTO getABC() {
        return abcGSON;
    }

    @Override
    public QPStartupConfigurationNBCDTO getNBC() {
        return nbcGSON;
    }
}
