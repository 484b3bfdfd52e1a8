/*
 * Reads one Personalization entry holding a single string under PersonalizationApiURL; parsing
 * depends on the @SerializedName key, not the upper-case field name, and an absent key gives null.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationPersonalizationDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationPersonalizationGSON implements QPStartupConfigurationPersonalizationDTO {
    @Expose
    @SerializedName("PersonalizationApiURL")
    private String PersonalizationApiURL;

    @Override
    public String getPersonalizationApiURL() {
        return PersonalizationApiURL;
    }
}
