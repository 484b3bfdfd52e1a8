/*
 * Gson model for the body of a sponsored-data configuration reply, read through the
 * SponsoredDataConfigurationDataResponseDTO interface. Gson fills each exposed field from the JSON
 * key named in its annotation, and the getters return the stored values unchanged. Any key missing
 * from the reply leaves its field null, including the two boxed Integer intervals.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.SponsoredDataConfigurationDataResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponsoredDataConfigurationDataResponseGSON implements SponsoredDataConfigurationDataResponseDTO
{
    @SerializedName("sponsorName")
    @Expose
    private String sponsorName;
    @SerializedName("setSponsorshipURL")
    @Expose
    private String setSponsorshipURL;
    @SerializedName("checkSponsorshipURL")
    @Expose
    private String checkSponsorshipURL;
    /**
     * The JSON key here is spelled differently from the field name. Gson matches only the exact
     * annotation text, so editing the annotation changes which incoming key fills this field.
     */
    @SerializedName("hearbeatIntervalSecs")
    @Expose
    private Integer heartbeatIntervalSecs;
    @SerializedName("splashIntervalDays")
    @Expose
    private Integer splashIntervalDays;
    @SerializedName("splashText")
    @Expose
    private String splashText;
    @SerializedName("learnMoreURL")
    @Expose
    private String learnMoreURL;
    @SerializedName("sponsoredDataToggleSubscribed")
    @Expose
    private String sponsoredDataToggleSubscribed;
    @SerializedName("sponsoredDataToggleUnsubscribed")
    @Expose
    private String sponsoredDataToggleUnsubscribed;
    @SerializedName("msProxyURL")
    @Expose
    private String msProxyURL;
    @SerializedName("nonce")
    @Expose
    private String nonce;

    @Override
    public String getSponsorName()
    {
        return sponsorName;
    }

    @Override
    public String getSetSponsorshipURL()
    {
        return setSponsorshipURL;
    }

    @Override
    public String getCheckSponsorshipURL()
    {
        return checkSponsorshipURL;
    }

    @Override
    public Integer getHeartbeatIntervalSecs()
    {
        return heartbeatIntervalSecs;
    }

    @Override
    public Integer getSplashIntervalDays()
    {
        return splashIntervalDays;
    }

    @Override
    public String getSponsoredDataToggleSubscribed()
    {
        return sponsoredDataToggleSubscribed;
    }

    @Override
    public String getSponsoredDataToggleUnsubscribed()
    {
        return sponsoredDataToggleUnsubscribed;
    }

    @Override
    public String getMsProxyURL()
    {
        return msProxyURL;
    }

    @Override
    public String getLearnMoreURL()
    {
        return learnMoreURL;
    }

    @Override
    public String getSplashText()
    {
        return splashText;
    }

    @Override
    public String getNonce()
    {
        return nonce;
    }
}
