/*
 * Contract for loading guide programs for a request.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

public interface GetGuideDataUseCase {

    GetGuideDataResponseModel execute(GetGuideDataRequestModel request);
}
