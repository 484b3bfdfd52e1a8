package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicVstbResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationStartResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {@link QPStartupConfigurationResponseDTO} implementation used to parse the JSON response of the
 * startup configuration call. Extends {@link QPBasicVstbResponseGSON} and adds the specific field
 * startResponse and its getter.
 */
public class QPStartupConfigurationResponseGSON extends QPBasicVstbResponseGSON implements
        QPStartupConfigurationResponseDTO {

    /**
     * Typed as the concrete GSON class while the getter exposes only the DTO interface; stays null
     * when nothing assigns it.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("startResponse")
    private QPStartupConfigurationStartResponseGSON startResponse;

/** Returns the start response object.
 @return startResponse*/
    @Override
    public QPStartupConfigurationStartResponseDTO getStartResponse() {
        // May return null, so check it before reading payloads.
        return this.startResponse;
    }
}
