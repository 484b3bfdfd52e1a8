/*
 * A stateless result; all its instances are equal and hash by class, so any one of them equals a
 * fresh instance.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

/**
 * No channel details.
 */
public final class GetLiveChannelDetailsEmptyResponseModel extends GetLiveChannelDetailsResponseModel {

    public GetLiveChannelDetailsEmptyResponseModel() {
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
