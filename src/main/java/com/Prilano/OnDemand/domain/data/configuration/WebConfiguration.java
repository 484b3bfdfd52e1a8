/*
 * Immutable set of web urls built in two steps: callers fill the public fields of
 * WebConfigurationBuilder, then call build. The private constructor copies each field through
 * Nulls.orEmpty. The getters are the StartupConfiguration2 overrides and return the copied values
 * unchanged.
 */
package com.Prilano.OnDemand.domain.data.configuration;

import com.Prilano.util.Nulls;

/**
 * The web pages the app links to (help, policies, account management). Unset urls are empty
 * strings.
 */
public final class WebConfiguration extends StartupConfiguration2 {
    private final String helpCenterUrl;
    private final String privacyPolicyUrl;
    private final String supportedDevicesUrl;
    private final String termsAndConditionsUrl;
    private final String accountManagementUrl;
    /**
     * Several fields and getters differ in name: forgotPassword is returned by
     * getForgotPasswordUrl, amLogout by getAccountManagementLogoutUrl and amCreateAccount by
     * getAccountManagementCreateAccountUrl. Keep these pairs in sync when renaming.
     */
    private final String forgotPassword;
    private final String amLogout;
    private final String amCreateAccount;
    private final String androidDownloadUrl;
    private final String amPaymentHistory;
    private final String amAccountOverview;
    private final String amSponsorData;
    private final String landingPageUrl;
    private final String learnMoreUrl;
    private final String forgotUsernameUrl;
    private final String termsAndConditionsTxtUrl;

    /**
     * Has public mutable fields and no setters. A field left unassigned stays null until the
     * constructor runs it through Nulls.orEmpty.
     */
    public static final class WebConfigurationBuilder {
        public String helpCenterUrl;
        public String privacyPolicyUrl;
        public String supportedDevicesUrl;
        public String termsAndConditionsUrl;
        public String accountManagementUrl;
        public String forgotPassword;
        public String amLogout;
        public String amCreateAccount;
        public String androidDownloadUrl;
        public String amPaymentHistory;
        public String amAccountOverview;
        public String amSponsorData;
        public String landingPageUrl;
        public String learnMoreUrl;
        public String forgotUsernameUrl;
        public String termsAndConditionsTxtUrl;

        /**
         * Each call returns a new instance built from the builder's fields at that moment.
         * Changing the builder afterwards does not touch instances already built, because the
         * constructor copies every field.
         */
        public final WebConfiguration build() {
            return new WebConfiguration(this);
        }
    }

    /**
     * Private, so build is the only way to create an instance.
     */
    private WebConfiguration(WebConfigurationBuilder builder) {
        helpCenterUrl = Nulls.orEmpty(builder.helpCenterUrl);
        privacyPolicyUrl = Nulls.orEmpty(builder.privacyPolicyUrl);
        supportedDevicesUrl = Nulls.orEmpty(builder.supportedDevicesUrl);
        termsAndConditionsUrl = Nulls.orEmpty(builder.termsAndConditionsUrl);
        accountManagementUrl = Nulls.orEmpty(builder.accountManagementUrl);
        forgotPassword = Nulls.orEmpty(builder.forgotPassword);
        amLogout = Nulls.orEmpty(builder.amLogout);
        amCreateAccount = Nulls.orEmpty(builder.amCreateAccount);
        androidDownloadUrl = Nulls.orEmpty(builder.androidDownloadUrl);
        amPaymentHistory = Nulls.orEmpty(builder.amPaymentHistory);
        amAccountOverview = Nulls.orEmpty(builder.amAccountOverview);
        amSponsorData = Nulls.orEmpty(builder.amSponsorData);
        landingPageUrl = Nulls.orEmpty(builder.landingPageUrl);
        learnMoreUrl = Nulls.orEmpty(builder.learnMoreUrl);
        forgotUsernameUrl = Nulls.orEmpty(builder.forgotUsernameUrl);
        termsAndConditionsTxtUrl = Nulls.orEmpty(builder.termsAndConditionsTxtUrl);
    }

    @Override public String getHelpCenterUrl() { return helpCenterUrl; }
    @Override public String getPrivacyPolicyUrl() { return privacyPolicyUrl; }
    /**
     * The getter name is singular but returns supportedDevicesUrl.
     */
    @Override public String getSupportedDeviceUrl() { return supportedDevicesUrl; }
    /**
     * This is the terms page url. The separate getTermsNConditionsTxtUrl returns
     * termsAndConditionsTxtUrl; the two getters differ only in the case of one letter.
     */
    @Override public String getTermsnConditionsUrl() { return termsAndConditionsUrl; }
    @Override public String getAccountManagementUrl() { return accountManagementUrl; }
    @Override public String getForgotPasswordUrl() { return forgotPassword; }
    @Override public String getAccountManagementLogoutUrl() { return amLogout; }
    @Override public String getAccountManagementCreateAccountUrl() { return amCreateAccount; }
    @Override public String getAndroidDownloadUrl() { return androidDownloadUrl; }
    @Override public String getAmPaymentHistoryUrl() { return amPaymentHistory; }
    @Override public String getAccountManagementAccountOverviewUrl() { return amAccountOverview; }
    /**
     * getAmSponsoredDataUrl returns amSponsorData despite the different wording.
     */
    @Override public String getAmSponsoredDataUrl() { return amSponsorData; }
    @Override public String getLandingPageUrl() { return landingPageUrl; }
    @Override public String getLearnMoreUrl() { return learnMoreUrl; }
    @Override public String getForgotUserNameUrl() { return forgotUsernameUrl; }
    @Override public String getTermsNConditionsTxtUrl() { return termsAndConditionsTxtUrl; }
}
