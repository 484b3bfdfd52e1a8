/*
 * Four callbacks for handling a sponsorship check response: error, success, empty or no response.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

public interface CheckSponsorshipResponseVisitor<R> {

    R onError(CheckSponsorshipErrorResponseModel error);

    R onSuccess(CheckSponsorshipSuccessResponseModel activateDevicesResponseModel);

    R onEmpty();

    R onNoResponse();
}
