/*
 * Base live channel response holding an id, a name, an image provider, a playback request and a
 * mutable sequential request. Instances come from the nested Builder or from subclass
 * constructors. The sequential request starts as EMPTY and is replaced through the package-private
 * setter. Identity is the channel id alone, restricted to the exact runtime class.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.util.Nulls;

public class LiveChannelResponseModelData extends LiveChannelResponseModel {

    protected ChannelId channelId;
    protected String name;
    protected ImageURLProvider imageUrlProvider;
    /**
     * Starts as EMPTY so the getter is non-null before any setter call.
     */
    protected GetSequentialLiveChannelsRequestModel sequentialRequest = GetSequentialLiveChannelsRequestModel.EMPTY;
    protected PlaybackRequestModel playbackRequest;

    /**
     * Protected for subclasses. Within the package, the Builder supplies non-null defaults.
     */
    protected LiveChannelResponseModelData(final ChannelId channelId, final String name, final ImageURLProvider imageUrlProvider,
                                           final PlaybackRequestModel playbackRequest) {

        this.channelId = channelId;
        this.name = name;
        this.imageUrlProvider = imageUrlProvider;
        this.playbackRequest = playbackRequest;
    }

    @Override
    public ChannelId getChannelId() {
        return channelId;
    }

    /**
     * The channel name serves as the error message text.
     */
    @Override
    public String getMessage() {
        return name;
    }

    @Override
    void setSequentialRequest(GetSequentialLiveChannelsRequestModel sequentialRequest) {
        this.sequentialRequest = sequentialRequest == null ? GetSequentialLiveChannelsRequestModel.EMPTY : sequentialRequest;
    }

    @Override
    public GetSequentialLiveChannelsRequestModel getSequentialRequest() {
        return sequentialRequest;
    }

    @Override
    public final PlaybackRequestModel getPlaybackRequest() {
        return playbackRequest;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = this == o;
        // The getClass comparison means a subclass such as EntitledLiveChannelResponseModelData
        // never equals a base instance with the same id.
        if (!result && !(o == null || getClass() != o.getClass())) {
            LiveChannelResponseModelData that = (LiveChannelResponseModelData) o;
            // Assumes a non-null channelId, as the Builder ensures.
            result = channelId.equals(that.channelId);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return channelId.hashCode();
    }

    public static final class Builder {

        ChannelId channelId;
        String name;
        ImageURLProvider imageUrlProvider;
        PlaybackRequestModel playbackRequest;

        /**
         * Replaces a null id, image provider or playback request with ChannelId.NULL,
         * ImageURLProvider.DEFAULT or PlaybackRequestModel.EMPTY, and passes name through
         * Nulls.orEmpty.
         */
        public final LiveChannelResponseModelData build() {
            return new LiveChannelResponseModelData(channelId != null ? channelId : ChannelId.NULL, Nulls.orEmpty(name),
                    imageUrlProvider != null ? imageUrlProvider : ImageURLProvider.DEFAULT,
                    playbackRequest != null ? playbackRequest : PlaybackRequestModel.EMPTY);
        }
    }
}
