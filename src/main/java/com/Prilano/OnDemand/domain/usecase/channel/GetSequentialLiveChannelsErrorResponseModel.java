/*
 * A stateless failure that visitors reach through visitError rather than visitEmpty, so they can
 * tell a failed lookup from one with no neighbours; all its instances are equal.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

/**
 * The neighbouring channels could not be found.
 */
public final class GetSequentialLiveChannelsErrorResponseModel extends GetSequentialLiveChannelsResponseModel {

    public GetSequentialLiveChannelsErrorResponseModel() {
    }

    @Override
    public <R> R accept(GetSequentialLiveChannelsResponseVisitor<R> visitor) {
        return visitor.visitError();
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
