/*
 * Request meaning that no channel is given; visitors receive it through visitEmpty, equality is by
 * identity and the hash is constant.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public class GetSequentialLiveChannelsEmptyRequestModel extends GetSequentialLiveChannelsRequestModel {
    /**
     * Package-private, so outside code uses the shared EMPTY instance.
     */
    GetSequentialLiveChannelsEmptyRequestModel() {
    }

    @Override
    public final <R> R accept(GetSequentialLiveChannelsRequestVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
