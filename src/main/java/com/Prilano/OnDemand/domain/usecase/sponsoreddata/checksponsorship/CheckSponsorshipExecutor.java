/*
 * Contract for running a sponsorship check: a request model goes in, a response model comes out.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

public interface CheckSponsorshipExecutor {

    CheckSponsorshipResponseModel execute(CheckSponsorshipRequestModel requestModel);
}
