/*
 * Turns one ChannelDetails into a LiveChannelDetailsResponseModelData. It derives a metadata
 * request for that single channel id, a sequential request keyed by the same id and a live
 * playback request. The builder then fills defaults for any null value.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.channel.ChannelDetails;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsByChannelIdRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public final class LiveChannelDetailsMapper extends Mapper {

    @Override
    public final Object map(Object channelDetails) {

        // The cast throws ClassCastException for any input that is not a ChannelDetails.
        final ChannelDetails channelDetailsInput = (ChannelDetails) channelDetails;

        // Capacity 1, because the metadata request targets only this channel.
        List<ChannelId> channelIdList = new ArrayList<>(1);
        channelIdList.add(channelDetailsInput.getId());
        GetPlaybackMetaDataByChannelRequestModel.Builder metaDataBuilder = new GetPlaybackMetaDataByChannelRequestModel.Builder();
        metaDataBuilder.channelIds = channelIdList;
        GetPlaybackMetaDataByChannelRequestModel metaDataRequest = metaDataBuilder.build();

        LiveChannelDetailsResponseModelData.Builder builder = new LiveChannelDetailsResponseModelData.Builder();
        builder.channelId = channelDetailsInput.getId();
        builder.name = channelDetailsInput.getName();
        builder.imageUrl = channelDetailsInput.getImageUrl();
        builder.sequentialRequest = new GetSequentialLiveChannelsByChannelIdRequestModel(channelDetailsInput.getId());
        // The external id, not the channel id, becomes the playback request id.
        builder.playbackRequest = new LivePlaybackRequestBuilder()
                .setPlaybackData(channelDetailsInput.getPlaybackData())
                .setMetaDataRequest(metaDataRequest)
                .setChannelId(channelDetailsInput.getId())
                .setRequestId(channelDetailsInput.getExternalId())
                .build();

        // build() replaces a null id, name, image URL or request with its default.
        return builder.build();
    }
}
