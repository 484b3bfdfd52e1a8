/*
 * Abstract, serializable response for a live channel that also serves as an error message source,
 * exposing the channel id, sequential navigation request and playback request.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.ErrorMessageSource;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

import java.io.Serializable;

public abstract class LiveChannelResponseModel extends ResponseModel implements ErrorMessageSource, Serializable {

    @Override
    public abstract String getMessage();

    /**
     * Package-private, so only classes in this package, such as the mappers, can rewire navigation
     * after construction.
     */
    abstract void setSequentialRequest(GetSequentialLiveChannelsRequestModel sequentialRequest);

    public abstract ChannelId getChannelId();

    public abstract GetSequentialLiveChannelsRequestModel getSequentialRequest();

    public abstract PlaybackRequestModel getPlaybackRequest();

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

}
