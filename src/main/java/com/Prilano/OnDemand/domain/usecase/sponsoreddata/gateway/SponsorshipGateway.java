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
            String url, String sessionId,
            String sponsorId, String sodExtVer,
            String platform, String language) throws APIErrorException, NetworkNotAvailableException;

    /**
     * Sets a sponsorship through the given URL, and fails with the same two exceptions.
     */
    public SponsorshipConfig setSponsorship(
            String url, String sessionId,
            String sponsorId) throws APIErrorException, NetworkNotAvailableException;
}
