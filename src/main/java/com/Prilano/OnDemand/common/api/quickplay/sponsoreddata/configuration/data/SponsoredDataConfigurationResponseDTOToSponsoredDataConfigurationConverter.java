/*
 * Maps a configuration response onto the domain SponsorshipDetails type. It unwraps the response's
 * inner data object and copies each of its eleven values into a SponsoredDataConfigurationData
 * builder.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data;

import com.Prilano.OnDemand.domain.data.e.SponsorshipDetails;

/**
 * Converter responsible of converting from {@link SponsoredDataConfigurationResponseDTO} DTO
 * instances to {@link SponsorshipDetails} instances
 */
public class SponsoredDataConfigurationResponseDTOToSponsoredDataConfigurationConverter {

    /**
     * Throws NullPointerException if data or its inner object is null, since methods are called on
     * both. Null values inside the inner object are not checked here; the built object's
     * constructor handles them, so a null heartbeat interval becomes 5.
     */
    public SponsorshipDetails convert(final SponsoredDataConfigurationResponseDTO data) {
        final SponsoredDataConfigurationDataResponseDTO responseData = data.getSponsoredDataConfigurationDTO();
        return new SponsoredDataConfigurationData.Builder()
                .setCheckSponsorshipURL(responseData.getCheckSponsorshipURL())
                .setHeartbeatIntervalSecs(responseData.getHeartbeatIntervalSecs())
                .setLearnMoreURL(responseData.getLearnMoreURL())
                .setSplashText(responseData.getSplashText())
                .setMsProxyURL(responseData.getMsProxyURL())
                .setNnonce(responseData.getNonce())
                .setSetSponsorshipURL(responseData.getSetSponsorshipURL())
                .setSplashIntervalDays(responseData.getSplashIntervalDays())
                .setSponsoredDataToggleSubscribed(responseData.getSponsoredDataToggleSubscribed())
                .setSponsoredDataToggleUnsubscribed(responseData.getSponsoredDataToggleUnsubscribed())
                .setSponsorName(responseData.getSponsorName())
                .build();
    }
}
