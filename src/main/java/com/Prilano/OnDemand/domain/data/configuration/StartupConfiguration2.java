/*
 * Declares sixteen getters, each returning a URL string, and supplies EMPTY, a shared instance
 * whose getters all return null. A caller holding EMPTY gets a non-null configuration object but
 * null from every getter. Each URL therefore has to be null-checked on its own rather than only
 * the configuration.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class StartupConfiguration2 {
    /**
     * NullEndpoints is private, so EMPTY is the only instance, and neither class overrides equals.
     * Two StartupConfigurationData objects that both hold EMPTY therefore match on
     * webConfiguration by identity.
     */
    public static final NullEndpoints EMPTY = new NullEndpoints();

    public abstract String getHelpCenterUrl();
    public abstract String getPrivacyPolicyUrl();
    public abstract String getSupportedDeviceUrl();
    public abstract String getTermsnConditionsUrl();
    public abstract String getAccountManagementUrl();
    public abstract String getForgotPasswordUrl();
    public abstract String getAccountManagementLogoutUrl();
    public abstract String getAccountManagementCreateAccountUrl();
    public abstract String getAndroidDownloadUrl();
    public abstract String getAmPaymentHistoryUrl();
    public abstract String getAccountManagementAccountOverviewUrl();
    public abstract String getAmSponsoredDataUrl();
    public abstract String getLandingPageUrl();
    public abstract String getLearnMoreUrl();
    public abstract String getForgotUserNameUrl();
    public abstract String getTermsNConditionsTxtUrl();

    /**
     * Each override returns null and keeps no state, so the one instance can be shared by any
     * number of holders.
     */
    private static final class NullEndpoints extends StartupConfiguration2 {
        @Override public String getHelpCenterUrl() { return null; }
        @Override public String getPrivacyPolicyUrl() { return null; }
        @Override public String getSupportedDeviceUrl() { return null; }
        @Override public String getTermsnConditionsUrl() { return null; }
        @Override public String getAccountManagementUrl() { return null; }
        @Override public String getForgotPasswordUrl() { return null; }
        @Override public String getAccountManagementLogoutUrl() { return null; }
        @Override public String getAccountManagementCreateAccountUrl() { return null; }
        @Override public String getAndroidDownloadUrl() { return null; }
        @Override public String getAmPaymentHistoryUrl() { return null; }
        @Override public String getAccountManagementAccountOverviewUrl() { return null; }
        @Override public String getAmSponsoredDataUrl() { return null; }
        @Override public String getLandingPageUrl() { return null; }
        @Override public String getLearnMoreUrl() { return null; }
        @Override public String getForgotUserNameUrl() { return null; }
        @Override public String getTermsNConditionsTxtUrl() { return null; }
    }
}
