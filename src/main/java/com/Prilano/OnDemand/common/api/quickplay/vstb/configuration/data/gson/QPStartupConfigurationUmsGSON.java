package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationUmsDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {@link QPStartupConfigurationUmsDTO} implementation used to parse the JSON response of the
 * startup configuration call. Adds the specific fields umsApiURL and isCaptchaEnabled and their getters.
 */
public class QPStartupConfigurationUmsGSON implements QPStartupConfigurationUmsDTO {

    /**
     * Null unless assigned.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("UMSApiURL")
    private String umsApiURL;
    /**
     * A primitive boolean, so it reads false rather than null when never assigned; exposed through
     * isReCaptchaEnabled under a different name.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("GoogleCaptchaEnabled")
    private boolean isCaptchaEnabled;


/** Returns umsApiURL url.
 @return umsApiURL url*/
    @Override
    public String getUmsApiURL() {
        return this.umsApiURL;
    }

    /** Returns whether the captcha is enabled.
     @return isCaptchaEnabled*/
    @Override
    public boolean isReCaptchaEnabled() {
        return this.isCaptchaEnabled;
    }

}
