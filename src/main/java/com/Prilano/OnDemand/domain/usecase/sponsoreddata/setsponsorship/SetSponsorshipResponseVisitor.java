/*
 * Maps each set-sponsorship outcome, empty, failed, success or error, to a result of type T.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

public interface SetSponsorshipResponseVisitor<T>
{
    T visitEmpty();
    T visitFailed();
    T visitSuccess(SetSponsorshipSuccessResponseModel response);
    T visitError(SetSponsorshipErrorResponseModel response);
}
