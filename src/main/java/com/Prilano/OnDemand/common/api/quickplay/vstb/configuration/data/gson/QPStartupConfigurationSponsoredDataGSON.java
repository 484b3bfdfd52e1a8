package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationSponsoredDataDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {@link QPStartupConfigurationSponsoredDataDTO} implementation used to parse the JSON response of the
 * startup configuration call. Adds the specific field SponsoredDataApiURL and its getter.
 */
public class QPStartupConfigurationSponsoredDataGSON implements QPStartupConfigurationSponsoredDataDTO {

    /**
     * Stays null unless assigned; no default URL is supplied here.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("SponsoredDataApiURL")
    private String sponsoredDataApiURL;

/** Returns SponsoredDataApiURL url.
 @return sponsoredDataApiURL url*/
    @Override
    public String getSponsoredDataApiURL() {
        // Returns the raw string as assigned, with no check that it is a valid URL.
        return this.sponsoredDataApiURL;
    }
}
