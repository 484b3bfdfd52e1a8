/*
 * Empty outcome of the guide channel list: all instances are equal and hash to 0, and visiting one
 * calls the visitor's onEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public class GetChannelListForGuideEmptyResponseModel extends ResponseModel implements ChannelListForGuideResponse {

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof GetChannelListForGuideEmptyResponseModel;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public final <T> T accept(ChannelListForGuideResponseVisitor<T> visitor) {
        return visitor.onEmpty();
    }
}
