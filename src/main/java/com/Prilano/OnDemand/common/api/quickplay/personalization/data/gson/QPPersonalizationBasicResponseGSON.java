package com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.data.QPPersonalizationBasicResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.QPPersonalizationHeaderDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class containing the basic response data supplied on the GSON data classes for the QuickPlay Personalization Resume API operations.
 * This class allows the Header data within a response to be accessed for all implementations.
 */
public class QPPersonalizationBasicResponseGSON implements QPPersonalizationBasicResponseDTO {

    /**
     * This stays null when the response has no header object, so getHeader can return null and
     * callers must check for it.
     */
    @Expose
    @SerializedName(value = "header")
    private QPPersonalizationHeaderGSON header;

    @Override
    public QPPersonalizationHeaderDTO getHeader() {
        return header;
    }

}
