package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data;

/**
 * Contract which defines the Sponsored Data Configuration properties to extract from the raw data.
 */
public interface SponsoredDataConfigurationDataResponseDTO {

    /**
     * Name of the sponsor provider.
     */
    String getSponsorName();

    /**
     * URL to request the set sponsorship information.
     */
    String getSetSponsorshipURL();

    /**
     * URL to request the check sponsorship availability
     */
    String getCheckSponsorshipURL();

    /**
     * Heartbeat interval in seconds. When this returns null, SponsoredDataConfigurationData falls
     * back to 5 seconds.
     */
    Integer getHeartbeatIntervalSecs();

    /**
     * Splash message treatment interval, in days.
     */
    Integer getSplashIntervalDays();

    String getSponsoredDataToggleSubscribed();

    String getSponsoredDataToggleUnsubscribed();

    String getMsProxyURL();

    String getLearnMoreURL();

    String getSplashText();

    /**
     * May return null. The built configuration passes it through Nulls.orEmpty.
     */
    String getNonce();
}
