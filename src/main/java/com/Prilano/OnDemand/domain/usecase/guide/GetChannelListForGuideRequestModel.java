/*
 * Parameterless request for the guide channel list; every instance equals every other and hashes
 * to 0.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public class GetChannelListForGuideRequestModel extends RequestModel {

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof GetChannelListForGuideRequestModel;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
