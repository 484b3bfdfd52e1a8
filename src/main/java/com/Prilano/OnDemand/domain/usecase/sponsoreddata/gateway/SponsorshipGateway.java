package com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway;

import com.Prilano.OnDemand.domain.data.e.SponsorshipConfig;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;

/**
 * gateway for sponsored data requests
 */
public interface SponsorshipGateway {

    /**
     * Queries the current sponsorship state. Failure comes back as APIErrorException or
     * NetworkNotAvailableException.
     */
    public SponsorshipConfig checkSponsorship(
            String deviceId, String sessionId,
            String sponsorId, String sodExtVer,
            String platform, String language) throws APIErrorException, NetworkNotAvailableException;

    /**
     * Sets a sponsorship for the given device and session, and fails with the same two exceptions.
     */
    public SponsorshipConfig setSponsorship(
            String deviceId, String sessionId,
            String sponsorId) throws APIErrorException, NetworkNotAvailableException;
}
