/*
 * Source of sponsorship configuration details; the lookup may throw any checked exception.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway;

import com.Prilano.OnDemand.domain.data.e.SponsorshipDetails;

public interface SponsoredDataConfigGateway {
    public SponsorshipDetails getSponsoredDataConfiguration() throws Exception;
}
