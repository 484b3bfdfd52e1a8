/*
 * Callback with one method for each kind of zip code response.
 */
package com.Prilano.OnDemand.domain.usecase.location;

public interface GetMyZipCodeVisitor<R> {
    R visitValid(GetMyZipCodeValidResponseModel model);
    R visitAccessDenied(GetMyZipCodeLocationAccessDeniedErrorResponseModel model);
    R visitLocationDisabled(GetMyZipCodeLocationDisabledErrorResponseModel model);
}
