/*
 * Looks up one live channel through the channels gateway and turns it into a details response. Any
 * exception from the lookup, or a null channel, yields the shared EMPTY response. Otherwise the
 * channel's id, name and image URL are copied into a data builder, together with a
 * sequential-channels request keyed by the same id and a live playback request. The playback
 * request wraps a metadata request listing only this channel's id, and uses the channel's external
 * id as its request id. The collaborators arrive once, through a holder the provider builds.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelDetailsMapper;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelDetailsResponseModelData;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackRequestBuilder;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.ArrayList;
import java.util.List;

public final class GetLiveChannelDetailsUseCaseImpl implements GetLiveChannelDetailsUseCase {
    private final GetLiveChannelDetailsUseCaseImpl.GetLiveChannelDetailsDependencies dependencies;
    private final LiveChannelDetailsMapper mapper = new LiveChannelDetailsMapper();

    public GetLiveChannelDetailsUseCaseImpl(GetLiveChannelDetailsUseCaseImpl.GetLiveChannelDetailsDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final GetLiveChannelDetailsResponseModel execute(GetLiveChannelDetailsRequestModel requestModel) {
        LiveChannel liveChannel;
        try {
            // The second argument is passed as true, with its meaning set by the gateway; any
            // Exception thrown by the lookup ends the call with EMPTY instead of propagating to
            // the caller.
            liveChannel = this.dependencies.channelsGateway.getLiveChannelDetails(requestModel.channelId, true);
        } catch (Exception e) {
            return GetLiveChannelDetailsResponseModel.EMPTY;
        }

        GetLiveChannelDetailsResponseModel response;
        if (liveChannel == null) {
            response = GetLiveChannelDetailsResponseModel.EMPTY;
        } else {
            // A one-element list, because the metadata request takes a list of channel ids and
            // only this channel is wanted.
            List<ChannelId> channelIds = new ArrayList<ChannelId>(1);
            channelIds.add(liveChannel.getId());
            GetPlaybackMetaDataByChannelRequestModel.Builder builder = new GetPlaybackMetaDataByChannelRequestModel.Builder();

            builder.channelIds = channelIds;
            GetPlaybackMetaDataByChannelRequestModel playbackRequest = builder.build();
            LiveChannelDetailsResponseModelData.Builder dataBuilder = new LiveChannelDetailsResponseModelData.Builder();

            dataBuilder.channelId = liveChannel.getId();
            dataBuilder.name = liveChannel.getName();
            dataBuilder.imageUrl = liveChannel.getImageUrl();
            // A later sequential-channels lookup can start from this same channel id.
            dataBuilder.sequentialRequest = new GetSequentialLiveChannelsByChannelIdRequestModel(liveChannel.getId());
            // Combines the channel's own playback data with the metadata request built above, and
            // uses the external id as the request id.
            dataBuilder.playbackRequest = new LivePlaybackRequestBuilder().setPlaybackData(liveChannel.getPlaybackData())
                                                                   .setMetaDataRequest(playbackRequest)
                                                                   .setChannelId(liveChannel.getId())
                                                                   .setRequestId(liveChannel.getExternalId())
                                                                   .build();
            LiveChannelDetailsResponseModelData responseModelData = dataBuilder.build();
            response = new GetLiveChannelDetailsValidResponseModel(responseModelData);
        }

        return response;
    }

    /**
     * Holder for the collaborators; the fields are package-private, so execute reads them
     * directly.
     */
    public static final class GetLiveChannelDetailsDependencies {
        final ChannelsGateway channelsGateway;
        final UseCaseLocator providerContext;

        public GetLiveChannelDetailsDependencies(ChannelsGateway channelsGateway, UseCaseLocator providerContext) {
            this.channelsGateway = channelsGateway;
            this.providerContext = providerContext;
        }
    }
}
