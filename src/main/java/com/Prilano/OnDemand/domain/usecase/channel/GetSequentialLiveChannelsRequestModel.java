/*
 * Root of the sequential-channel request kinds; handlers branch on the kind by passing a visitor
 * to accept.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetSequentialLiveChannelsRequestModel extends RequestModel {
    /**
     * Shared empty request, compared by identity.
     */
    public static final GetSequentialLiveChannelsRequestModel EMPTY = new GetSequentialLiveChannelsEmptyRequestModel();

    public abstract <R> R accept(GetSequentialLiveChannelsRequestVisitor<R> visitor);
}
