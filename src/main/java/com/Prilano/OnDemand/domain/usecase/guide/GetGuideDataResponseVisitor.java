/*
 * One callback per guide data outcome: network down, valid, server error.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

public interface GetGuideDataResponseVisitor<T> {

    T onNetworkNotAvailable();

    T onValid(GetGuideValidDataResponseModel responseModel);

    T onServerError();
}
