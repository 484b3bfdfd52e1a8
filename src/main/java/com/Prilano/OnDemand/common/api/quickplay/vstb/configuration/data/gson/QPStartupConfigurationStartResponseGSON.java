package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationPayloadDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationStartResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link QPStartupConfigurationStartResponseDTO} implementation used to parse the JSON response of the
 * startup configuration call. Adds the specific field payload and its getter.
 */
public class QPStartupConfigurationStartResponseGSON implements QPStartupConfigurationStartResponseDTO {
    /**
     * Starts as an empty list, so the getter returns an empty list when nothing is assigned; if
     * this is ever set to null, addAll throws NullPointerException.
     */
    @Expose
    @SerializedName("payload")
    private List<QPStartupConfigurationPayloadGSON> payload = new ArrayList<QPStartupConfigurationPayloadGSON>();

    /** Returns a new list holding the parsed payloads.
     @return payload*/
    @Override
    public List<QPStartupConfigurationPayloadDTO> getStartupConfigurationPayloads() {
        // Copies into a new list of the DTO type, so callers can change the list without touching
        // this field, but the payload objects themselves are shared.
        List<QPStartupConfigurationPayloadDTO> dtoList = new ArrayList<QPStartupConfigurationPayloadDTO>();
        dtoList.addAll(this.payload);
        return dtoList;
    }
}
