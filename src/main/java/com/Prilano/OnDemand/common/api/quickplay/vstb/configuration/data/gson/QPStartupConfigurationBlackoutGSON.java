/*
 * Reads the single StaticSlateImage string from one Blackout entry of the startup payload; Gson
 * leaves it null when the key is missing.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationBlackoutDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationBlackoutGSON implements QPStartupConfigurationBlackoutDTO {

    @Expose
    @SerializedName("StaticSlateImage")
    private String staticSlateImage;

    @Override
    public String getStaticSlateImage() {
        return staticSlateImage;
    }
}
