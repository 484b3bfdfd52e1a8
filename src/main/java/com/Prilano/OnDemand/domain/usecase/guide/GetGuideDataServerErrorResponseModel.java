/*
 * Guide data outcome for a failed server call; it keeps the request and routes visitors to
 * onServerError.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

public class GetGuideDataServerErrorResponseModel extends GetGuideDataResponseModel {

    GetGuideDataServerErrorResponseModel(GetGuideDataRequestModel request) {
        super(request);
    }

    @Override
    public final <T> T accept(GetGuideDataResponseVisitor<T> visitor) {
        return visitor.onServerError();
    }
}
