/*
 * Maps live channel domain objects to response models that carry an image provider, a playback
 * request and a sequential-navigation request. Mapping a single channel gives its model a
 * lookup-by-channel-id request. Mapping a list then overwrites those requests so each model points
 * at its list neighbours, which relies on the package-private setSequentialRequest. A separate
 * static path builds entitled models from a channel item and a linear channel, keyed by channel
 * number, and each path derives a one-id metadata request for its playback request.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.GetPresetBothSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetPresetNextSequentialLiveChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetPresetPreviousSequentialLiveChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsByChannelIdRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsByChannelNumberRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.MyChannelItem;
import com.Prilano.OnDemand.domain.usecase.playback.EntitledLivePlaybackBuilder;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackRequestBuilder;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.util.Nulls;

import java.util.ArrayList;
import java.util.List;

public final class LiveChannelResponseMapper extends Mapper {


    /**
     * Used in toResponseModel to build a per-channel image provider from the channel id and image
     * URL.
     */
    private final ImageURLProviderFactory imageProvider;

    @Override
    public final Object map(Object objectToConvert) {
        // Casts to LiveChannel, and any other input throws ClassCastException.
        return toResponseModel((LiveChannel) objectToConvert);
    }

    public LiveChannelResponseMapper(final ImageURLProviderFactory imageProvider) {
        this.imageProvider = imageProvider;
    }

    @Override
    public final List mapList(List listToConvert) {

        final List<LiveChannel> domainModels = (List<LiveChannel>) listToConvert;
        final List<LiveChannelResponseModel> responseModels = new ArrayList<>(domainModels.size());

        for (LiveChannel domainModel : domainModels) {
            responseModels.add(this.toResponseModel(domainModel));
        }

        final boolean singleChannelList = responseModels.size() == 1;

        // A lone channel has no neighbours, so its by-id request is replaced with EMPTY.
        if (singleChannelList) {
            responseModels.get(0).setSequentialRequest(GetSequentialLiveChannelsRequestModel.EMPTY);
        } else {
            // The first model only has a following neighbour.
            responseModels.get(0).setSequentialRequest(new GetPresetNextSequentialLiveChannelRequestModel(responseModels.get(1)));

            linkPresets(responseModels);

            final int lastIndex = responseModels.size() - 1;
            // The last model only has a preceding neighbour. lastIndex - 1 is at least 0 here
            // because this branch is reached with two or more elements.
            responseModels.get(lastIndex).setSequentialRequest(new GetPresetPreviousSequentialLiveChannelRequestModel(responseModels.get(lastIndex - 1)));
        }
        return responseModels;
    }

    /**
     * Builds one model with the builder's defaults, then sets a sequential request that looks the
     * channel up by id, which mapList may later overwrite.
     */
    private LiveChannelResponseModel toResponseModel(LiveChannel domainModel) {
        LiveChannelResponseModel responseModel;


        List<ChannelId> channelIds = new ArrayList<>(1);
        channelIds.add(domainModel.getId());
        GetPlaybackMetaDataByChannelRequestModel.Builder metaDataBuilder = new GetPlaybackMetaDataByChannelRequestModel.Builder();
        metaDataBuilder.channelIds = channelIds;
        GetPlaybackMetaDataByChannelRequestModel metaDataRequest = metaDataBuilder.build();

        final ChannelId id = domainModel.getId();
        final LiveChannelResponseModelData.Builder builder = new LiveChannelResponseModelData.Builder();
        builder.channelId = id;
        builder.name = domainModel.getName();
        // The image provider comes from the factory, unlike the entitled path, which reuses the
        // channel item's provider.
        builder.imageUrlProvider = imageProvider.getImageURLProvider(id, domainModel.getImageUrl());
        // The playback request combines the playback data, the metadata request, the channel id
        // and the external id as the request id.
        builder.playbackRequest = new LivePlaybackRequestBuilder()
                .setPlaybackData(domainModel.getPlaybackData())
                .setMetaDataRequest(metaDataRequest)
                .setChannelId(domainModel.getId())
                .setRequestId(domainModel.getExternalId())
                .build();

        responseModel = builder.build();
        responseModel.setSequentialRequest(new GetSequentialLiveChannelsByChannelIdRequestModel(domainModel.getId()));

        return responseModel;
    }

    /**
     * Static, so it needs no factory: the image provider is taken from channelItem. The channel id
     * is the linear channel's cms resource id, and the call sign becomes the client key.
     */
    public static LiveChannelResponseModel toEntitledResponseModel(MyChannelItem channelItem, LinearChannel domainModel) {

        final LiveChannelResponseModel responseModel;

        List<ChannelId> channelIds = new ArrayList<>(1);
        channelIds.add(domainModel.getcmsResourceId());
        GetPlaybackMetaDataByChannelRequestModel.Builder metaDataBuilder = new GetPlaybackMetaDataByChannelRequestModel.Builder();
        metaDataBuilder.channelIds = channelIds;
        GetPlaybackMetaDataByChannelRequestModel metaDataRequest = metaDataBuilder.build();

        final ChannelId id = domainModel.getcmsResourceId();
        final EntitledLiveChannelResponseModelData.Builder builder = new EntitledLiveChannelResponseModelData.Builder();
        builder.channelId = id;
        builder.name = domainModel.getName();
        builder.imageUrlProvider = channelItem.imageProvider;
        builder.channelNumber = domainModel.getChannelNumber();
        builder.playbackRequest = new EntitledLivePlaybackBuilder()
                .withPlaybackData(domainModel.getPlaybackData())
                .withMetaData(metaDataRequest)
                .withChannelId(domainModel.getcmsResourceId())
                .withClientKey(domainModel.getCallSign())
                .build();

        // the entitled builder has no build method, so its defaults are applied here
        final ChannelId channelId = builder.channelId != null ? builder.channelId : ChannelId.NULL;
        final String name = Nulls.orEmpty(builder.name);
        final ImageURLProvider imageUrlProvider = builder.imageUrlProvider != null ? builder.imageUrlProvider : ImageURLProvider.DEFAULT;
        final PlaybackRequestModel playbackRequest = builder.playbackRequest != null ? builder.playbackRequest : PlaybackRequestModel.EMPTY;
        final int channelNumber = builder.channelNumber;

        responseModel = new EntitledLiveChannelResponseModelData(channelId, name, imageUrlProvider, playbackRequest, channelNumber);
        // Uses the raw id rather than the defaulted channelId, along with the domain channel
        // number, so navigation from this entry goes by number.
        responseModel.setSequentialRequest(new GetSequentialLiveChannelsByChannelNumberRequestModel(id, domainModel.getChannelNumber()));

        return responseModel;

    }

    /**
     * Gives each interior element, indices 1 to size-2, both of its neighbours. Lists of fewer
     * than three elements are left untouched.
     */
    private static void linkPresets(List<LiveChannelResponseModel> responseModels) {
        final int lastIndex = responseModels.size() - 1;
        for (int i = 1; i < lastIndex; i++) {
            final GetPresetBothSequentialLiveChannelsRequestModel sequentialRequest = new GetPresetBothSequentialLiveChannelsRequestModel(responseModels.get(i - 1), responseModels.get(i + 1));
            responseModels.get(i).setSequentialRequest(sequentialRequest);
        }
    }
}
