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

    /** The channel's distribution rights: the search use case carries them as the subtitle. */
    public final String getDistributionRights() {
        return getSubtitle();
    }

    /** The channel's stream-enabled flag: the search use case carries it as the description. */
    public final String getStreamEnabledFlag() {
        return getDescription();
    }
}
