package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

/**
 * A live channel result that adds playback and sequential channel requests, a subtitle and a
 * description.
 */
public abstract class SearchLiveChannelResponseModel extends SearchResultResponseModel {
    public abstract GetSequentialLiveChannelsRequestModel getSequentialChannelsRequest();
    public abstract PlaybackRequestModel getPlaybackRequest();
    public abstract String getSubtitle();

    public abstract String getDescription();
}
