package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

/**
 * Set sponsorship use case interface
 */
public interface SetSponsorshipUseCase
{
    /**
     * Gateway failures come back as error response models rather than as thrown exceptions.
     */
    SetSponsorshipResponseModel execute(SetSponsorshipRequestModel request);
}
