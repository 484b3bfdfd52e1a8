package com.Prilano.OnDemand.domain.usecase.sponsoreddata;

/**
 * Single yes-or-no query for the current sponsored state.
 */
public interface SponsoredStatus {

    /**
     * @return true if sponsored
     */
    boolean isSponsored();
}
