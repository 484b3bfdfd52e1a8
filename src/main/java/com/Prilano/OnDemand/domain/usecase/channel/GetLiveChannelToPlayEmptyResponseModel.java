/*
 * A stateless result that sends any LiveChannelToPlayVisitor to onEmpty; all its instances are
 * equal and share one hash code, so any one of them equals a new one.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

/**
 * No channel to play.
 */
public final class GetLiveChannelToPlayEmptyResponseModel extends GetLiveChannelToPlayResponseModel {

    public GetLiveChannelToPlayEmptyResponseModel() {
    }

    @Override
    public <R> R accept(LiveChannelToPlayVisitor<R> visitor) {
        return visitor.onEmpty();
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
