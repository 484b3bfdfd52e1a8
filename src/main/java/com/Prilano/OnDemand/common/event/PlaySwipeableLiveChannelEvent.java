/*
 * Asks for a live channel to be played in a swipeable form. It pairs the request for the channel
 * to play with the request describing the sequence of neighbouring live channels. Both models are
 * stored as given, and this event is also carried inside CastPlayerVisibilityChangedEvent.
 */
package com.Prilano.OnDemand.common.event;

import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public class PlaySwipeableLiveChannelEvent {

    private final PlaybackRequestModel playbackRequestModel;
    private final GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel;

    public PlaySwipeableLiveChannelEvent(PlaybackRequestModel playbackRequestModel, GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel) {
        this.playbackRequestModel = playbackRequestModel;
        this.getSequentialLiveChannelsRequestModel = getSequentialLiveChannelsRequestModel;
    }

    public PlaybackRequestModel getPlaybackRequestModel() {
        return playbackRequestModel;
    }

    public GetSequentialLiveChannelsRequestModel getGetSequentialLiveChannelsRequestModel() {
        return getSequentialLiveChannelsRequestModel;
    }
}
