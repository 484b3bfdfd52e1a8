package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

/**
 * Helper class for the use case
 */
public final class SetSponsorshipHolder
{
    // no state information for holder
}
