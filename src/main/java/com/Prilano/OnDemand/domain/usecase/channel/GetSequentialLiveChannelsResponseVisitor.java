/*
 * Callbacks for each sequential-channel response kind; the empty and error cases take no argument.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface GetSequentialLiveChannelsResponseVisitor<R> {
    R visitEmpty();

    R visitBoth(GetBothSequentialLiveChannelsResponseModel response);

    R visitNext(GetNextSequentialLiveChannelResponseModel response);

    R visitPrevious(GetPreviousSequentialLiveChannelResponseModel response);

    R visitError();
}
