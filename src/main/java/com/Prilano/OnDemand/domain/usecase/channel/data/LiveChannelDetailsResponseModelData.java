/*
 * Channel details model built only through its nested Builder, which swaps nulls for defaults
 * before calling the private constructor. Identity is the channel id alone, so equals and hashCode
 * ignore the name, image URL and requests.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.util.Nulls;

public class LiveChannelDetailsResponseModelData extends LiveChannelDetailsResponseModel {

    private final ChannelId channelId;
    private final String name;
    private final String imageUrl;
    private GetSequentialLiveChannelsRequestModel sequentialRequest;
    private final PlaybackRequestModel playbackRequest;

    /**
     * Private, so Builder.build() is the only way to create instances and its null substitutions
     * cannot be bypassed.
     */
    private LiveChannelDetailsResponseModelData(
            final ChannelId channelId, final String name, final String imageUrl, final GetSequentialLiveChannelsRequestModel sequentialRequest,
            final PlaybackRequestModel playbackRequest) {

        this.channelId = channelId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.sequentialRequest = sequentialRequest;
        this.playbackRequest = playbackRequest;

    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final GetSequentialLiveChannelsRequestModel getSequentialRequest() {
        return sequentialRequest;
    }

    @Override
    public final PlaybackRequestModel getPlaybackRequest() {
        return playbackRequest;
    }

    @Override
    public boolean equals(Object otherObject) {
        // Uses instanceof rather than a class match, so an instance of a subclass with the same
        // channel id compares equal.
        return otherObject != null && otherObject instanceof LiveChannelDetailsResponseModelData && ((LiveChannelDetailsResponseModelData) otherObject).channelId.equals(this.channelId);
    }

    @Override
    public int hashCode() {
        // Hashes only the channel id, matching equals.
        return this.channelId.hashCode();
    }

    /**
     * Public mutable fields: set any subset of them, then call build().
     */
    public static final class Builder {

        public ChannelId channelId;
        public String name;
        public String imageUrl;
        public GetSequentialLiveChannelsRequestModel sequentialRequest;
        public PlaybackRequestModel playbackRequest;

        public final LiveChannelDetailsResponseModelData build() {
            // A null channelId becomes ChannelId.NULL and null requests become their EMPTY
            // constants. name and imageUrl pass through Nulls.orEmpty.
            return new LiveChannelDetailsResponseModelData(this.channelId != null ? this.channelId : ChannelId.NULL, Nulls.orEmpty(this.name), Nulls.orEmpty(this.imageUrl),
                    this.sequentialRequest != null ? this.sequentialRequest : GetSequentialLiveChannelsRequestModel.EMPTY,
                    this.playbackRequest != null ? this.playbackRequest : PlaybackRequestModel.EMPTY);
        }
    }

}
