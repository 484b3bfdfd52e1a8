/*
 * One callback per sequential-channel request kind; the request classes' accept methods call the
 * one that matches them, so a new kind needs a new method here.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface GetSequentialLiveChannelsRequestVisitor<R> {
    R visitEmpty();

    R visitPresetBoth(GetPresetBothSequentialLiveChannelsRequestModel request);

    R visitPresetNext(GetPresetNextSequentialLiveChannelRequestModel request);

    R visitPresetPrevious(GetPresetPreviousSequentialLiveChannelRequestModel request);

    R visitByChannelId(GetSequentialLiveChannelsByChannelIdRequestModel request);

    R visitByChannelNumber(GetSequentialLiveChannelsByChannelNumberRequestModel request);
}
