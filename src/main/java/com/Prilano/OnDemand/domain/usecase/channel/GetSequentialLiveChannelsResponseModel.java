/*
 * Root of the sequential-channel response kinds, with shared EMPTY and ERROR instances for the
 * cases that hold no channel; callers branch on the kind by passing a visitor to accept.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetSequentialLiveChannelsResponseModel extends ResponseModel {
    public static final GetSequentialLiveChannelsEmptyResponseModel EMPTY = new GetSequentialLiveChannelsEmptyResponseModel();
    public static final GetSequentialLiveChannelsErrorResponseModel ERROR = new GetSequentialLiveChannelsErrorResponseModel();

    public abstract <R> R accept(GetSequentialLiveChannelsResponseVisitor<R> visitor);
}
