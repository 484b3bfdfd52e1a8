/*
 * Base of the guide data outcomes: it holds the originating request and dispatches to a
 * GetGuideDataResponseVisitor through accept.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetGuideDataResponseModel extends ResponseModel {
    public final GetGuideDataRequestModel request;

    protected GetGuideDataResponseModel(GetGuideDataRequestModel request) {
        this.request = request;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetGuideDataResponseModel)) return false;

        GetGuideDataResponseModel that = (GetGuideDataResponseModel) o;

        // Only the request decides equality here. Subclasses that don't override equals, such as
        // the network and server error results, therefore compare equal to each other when their
        // requests are equal.
        return request.equals(that.request);

    }

    @Override
    public int hashCode() {
        return request.hashCode();
    }

    public abstract <T> T accept(GetGuideDataResponseVisitor<T> visitor);
}
