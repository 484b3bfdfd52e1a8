/*
 * Supplies help, legal, account-management and download links copied into the web configuration; a
 * null getter result is skipped, so it never erases a link taken from an earlier entry of the same
 * payload.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationWebConfigurationDTO {
    String getHelpCenterURL();

    String getPrivacyPolicyURL();

    String getSupportedDevicesURL();

    String getTermsAndConditionsURL();

    String getAccountManagementURL();

    String getForgotPassword();

    String getAmLogout();

    String getAmCreateAccount();

    String getAndroidDownloadURL();

    String getAmPaymentHistory();

    String getAmAccountOverview();

    String getAmSponsorData();

    String getLandingPageUrl();

    String getLearnMoreURL();

    String getForgotUsernameURL();

    String getTermsAndConditionsTxtURL();
}
