package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationSystemDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {@link QPStartupConfigurationSystemDTO} implementation used to parse the JSON response of the
 * startup configuration call. Adds the specific fields imageResizerServiceURL and
 * imageResizerSharedSecret and their getters.
 */
public class QPStartupConfigurationSystemGSON implements QPStartupConfigurationSystemDTO {
    /**
     * Public field and getter hold the same value; whatever the field currently holds is what
     * getImageResizerServiceURL returns, and it is null unless assigned.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("imageResizerServiceURL")
    public String imageResizerServiceURL;
    /**
     * Kept as a plain String, returned unchanged and null unless assigned.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("imageResizerSharedSecret")
    public String imageResizerSharedSecret;

/** Returns imageResizerServiceURL url.
 @return imageResizerServiceURL url*/
    @Override
    public String getImageResizerServiceURL() {
        return this.imageResizerServiceURL;
    }

    /** Returns imageResizerSharedSecret.
     @return imageResizerSharedSecret*/
    @Override
    public String getImageResizerSharedSecret() {
        return this.imageResizerSharedSecret;
    }

}
