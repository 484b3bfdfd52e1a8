/*
 * A stateless result routed to visitEmpty, apart from the error case, which goes to visitError;
 * its instances are interchangeable, equal and hashed by class alone.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

/**
 * No channel before or after the current one.
 */
public final class GetSequentialLiveChannelsEmptyResponseModel extends GetSequentialLiveChannelsResponseModel {

    public GetSequentialLiveChannelsEmptyResponseModel() {
    }

    @Override
    public <R> R accept(GetSequentialLiveChannelsResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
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
