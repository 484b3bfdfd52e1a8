package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * Base class for set sponsorship use case response model
 */
public abstract class SetSponsorshipResponseModel extends ResponseModel
{
    /**
     * Shared instance for "nothing set". Returned for empty configuration, sponsorship switched
     * off, a null gateway result or an unlisted status.
     */
    public static SetSponsorshipResponseModel empty = new SetSponsorshipEmptyResponseModel();
    public abstract <R> R accept(SetSponsorshipResponseVisitor<R> visitor);
}
