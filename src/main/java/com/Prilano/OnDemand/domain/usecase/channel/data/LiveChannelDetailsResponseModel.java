/*
 * Abstract, serializable details view of a live channel that exposes its name, sequential
 * navigation request and playback request. Subclasses must define equality and hashing themselves.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

import java.io.Serializable;

public abstract class LiveChannelDetailsResponseModel implements Serializable {
    public abstract String getName();

    public abstract GetSequentialLiveChannelsRequestModel getSequentialRequest();

    public abstract PlaybackRequestModel getPlaybackRequest();

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

}
