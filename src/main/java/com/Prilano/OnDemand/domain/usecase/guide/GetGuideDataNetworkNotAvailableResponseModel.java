/*
 * Guide data outcome for an unreachable network; it keeps the request and routes visitors to
 * onNetworkNotAvailable.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

public class GetGuideDataNetworkNotAvailableResponseModel extends GetGuideDataResponseModel {

    GetGuideDataNetworkNotAvailableResponseModel(GetGuideDataRequestModel request) {
        super(request);
    }

    @Override
    public final <T> T accept(GetGuideDataResponseVisitor<T> visitor) {
        return visitor.onNetworkNotAvailable();
    }
}
