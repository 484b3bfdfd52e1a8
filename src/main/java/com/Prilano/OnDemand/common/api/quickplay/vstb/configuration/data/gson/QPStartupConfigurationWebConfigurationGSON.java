package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationWebConfigurationDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {@link QPStartupConfigurationWebConfigurationDTO} implementation used to parse the JSON response of the
 * startup configuration call. Adds the specific web configuration URL fields and their getters.
 */
public class QPStartupConfigurationWebConfigurationGSON implements QPStartupConfigurationWebConfigurationDTO {
    /**
     * Every field in this class is a String that stays null unless assigned, and each getter
     * returns its field unchanged with no fallback.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("LandingPageURL")
    private String landingPageURL;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("TermsAndConditionsURL")
    private String termsAndConditionsURL;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("HelpCenterURL")
    private String helpCenterURL;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("PrivacyPolicyURL")
    private String privacyPolicyURL;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("SupportedDevicesURL")
    private String supportedDevicesURL;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("AccountManagementURL")
    private String accountManagementURL;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("ForgotPassword")
    private String forgotPassword;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("AmLogout")
    private String amLogout;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("AmCreateAccount")
    private String amCreateAccount;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("AndroidDownloadURL")
    private String androidDownloadURL;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("AmPaymentHistory")
    private String amPaymentHistory;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("AmAccountOverview")
    private String amAccountOverview;
    /**
     * Named amSponsorData while the annotation value reads LpData; getAmSponsorData returns it.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("LpData")
    private String amSponsorData;
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("LearnMoreURL")
    private String learnMoreURL;
    /**
     * Returned by getForgotUsernameURL, whose name differs in case from this field.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("ForgotUserName")
    private String forgotUserName;
    /**
     * Separate from termsAndConditionsURL; each has its own getter and neither falls back to the
     * other.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("TermsAndConditionsTxtURL")
    private String termsAndConditionsTxtURL;

    /** Returns landingPageURL url.
     @return landingPageURL url*/
    @Override
    public String getLandingPageUrl() {
        // The getter is spelled Url, unlike the URL getters below; the @Override ties it to the
        // interface name, so it cannot be renamed here alone.
        return this.landingPageURL;
    }

    /** Returns termsAndConditionsURL url.
     @return termsAndConditionsURL url*/
    @Override
    public String getTermsAndConditionsURL() {
        return this.termsAndConditionsURL;
    }

    /** Returns helpCenterURL url.
     @return helpCenterURL url*/
    @Override
    public String getHelpCenterURL() {
        return this.helpCenterURL;
    }

    /** Returns privacyPolicyURL url.
     @return privacyPolicyURL url*/
    @Override
    public String getPrivacyPolicyURL() {
        return this.privacyPolicyURL;
    }

    /** Returns supportedDevicesURL url.
     @return supportedDevicesURL url*/
    @Override
    public String getSupportedDevicesURL() {
        return this.supportedDevicesURL;
    }

    /** Returns accountManagementURL url.
     @return accountManagementURL url*/
    @Override
    public String getAccountManagementURL() {
        return this.accountManagementURL;
    }

    /** Returns forgotPassword url.
     @return forgotPassword url*/
    @Override
    public String getForgotPassword() {
        return this.forgotPassword;
    }
    /** Returns amLogout url.
     @return amLogout url*/
    @Override
    public String getAmLogout() {
        return amLogout;
    }
    /** Returns amCreateAccount url.
     @return amCreateAccount url*/
    @Override
    public String getAmCreateAccount() {
        return amCreateAccount;
    }
    /** Returns androidDownloadURL url.
     @return androidDownloadURL url*/
    @Override
    public String getAndroidDownloadURL() {
        return androidDownloadURL;
    }
    /** Returns amPaymentHistory url.
     @return amPaymentHistory url*/
    @Override
    public String getAmPaymentHistory() {
        return amPaymentHistory;
    }
    /** Returns amAccountOverview url.
     @return amAccountOverview url*/
    @Override
    public String getAmAccountOverview() {
        return amAccountOverview;
    }
    /** Returns amSponsorData url.
     @return amSponsorData url*/
    @Override
    public String getAmSponsorData() {
        return amSponsorData;
    }
    /** Returns learnMoreURL url.
     @return learnMoreURL url*/
    @Override
    public String getLearnMoreURL() {
        return learnMoreURL;
    }
    /** Returns forgotUserName url.
     @return forgotUserName url*/
    @Override
    public String getForgotUsernameURL() {
        return forgotUserName;
    }

    /** Returns termsAndConditionsTxtURL url.
     @return termsAndConditionsTxtURL url*/
    @Override
    public String getTermsAndConditionsTxtURL() {
        return termsAndConditionsTxtURL;
    }

}
