/*
 * Live channel response that also carries a channel number.
 * LiveChannelResponseMapper.toEntitledResponseModel builds it from a channel item and a linear
 * channel. The inherited fields and channelNumber are set in the constructor, while the sequential
 * request is set afterwards by the mapper and starts as the parent's EMPTY. Equality and hashing
 * combine the channel number with the channel id.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

import java.util.Objects;

public class EntitledLiveChannelResponseModelData extends LiveChannelResponseModelData {

    /**
     * Part of identity: two entries with the same channel id but different numbers are unequal.
     */
    final int channelNumber;

    EntitledLiveChannelResponseModelData(ChannelId channelId, String name, ImageURLProvider imageUrlProvider,
                                         PlaybackRequestModel playbackRequest, int channelNumber) {

        super(channelId, name, imageUrlProvider, playbackRequest);

        this.channelId = channelId;
        this.name = name;
        this.imageUrlProvider = imageUrlProvider;
        this.playbackRequest = playbackRequest;
        this.channelNumber = channelNumber;

    }

    @Override
    public final ChannelId getChannelId() {
        return channelId;
    }

    @Override
    public final String getMessage() {
        return name;
    }

    @Override
    final void setSequentialRequest(GetSequentialLiveChannelsRequestModel sequentialRequest) {
        // Null becomes EMPTY, so getSequentialRequest never returns null.
        this.sequentialRequest = sequentialRequest == null ? GetSequentialLiveChannelsRequestModel.EMPTY : sequentialRequest;
    }

    @Override
    public final GetSequentialLiveChannelsRequestModel getSequentialRequest() {
        return sequentialRequest;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = this == o;
        // Requires an exact class match, so a plain LiveChannelResponseModelData with the same id
        // is never equal to an instance of this type.
        if (!result && !(o == null || getClass() != o.getClass())) {
            EntitledLiveChannelResponseModelData that = (EntitledLiveChannelResponseModelData) o;
            result = (channelNumber == that.channelNumber) && Objects.equals(channelId, that.channelId);
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Sums the same fields that equals compares. For example, number 5 with an id hash of 100
        // gives 105, and overflow wraps. A null channelId would throw here, which the mapper
        // avoids by substituting ChannelId.NULL.
        return channelNumber + channelId.hashCode();
    }

    /**
     * Plain field holder with no build(). The mapper reads its fields and applies the null
     * defaults itself.
     */
    public static final class Builder {

        ChannelId channelId;
        String name;
        ImageURLProvider imageUrlProvider;
        PlaybackRequestModel playbackRequest;
        int channelNumber;
    }
}
