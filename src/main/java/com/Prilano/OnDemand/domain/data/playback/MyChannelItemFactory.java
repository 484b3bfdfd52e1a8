/*
 * Turns a LinearChannel into a MyChannelItem by wrapping the channel's playback data, id and name
 * in a LivePlaybackByPlaybackDataRequestModel whose metadata request names only this channel.
 */
package com.Prilano.OnDemand.domain.data.playback;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.MyChannelItem;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

import java.util.ArrayList;
import java.util.List;

public final class MyChannelItemFactory {

    public static MyChannelItem toMyChannelItem(LinearChannel channelDetails) {

        PlaybackData playbackData = channelDetails.getPlaybackData();
        ChannelId channelId = channelDetails.getcmsResourceId();

        // A one-element list holding just this channel's id, because the metadata request takes a
        // list of channels.
        List<ChannelId> channels = new ArrayList<>();
        channels.add(channelDetails.getcmsResourceId());

        GetPlaybackMetaDataByChannelRequestModel getPlaybackMetaDataByChannelRequestModel =
                new GetPlaybackMetaDataByChannelRequestModel(channels);

        LivePlaybackByPlaybackDataRequestModel playbackByPlaybackDataRequestModel =
                new LivePlaybackByPlaybackDataRequestModel(playbackData,
                        channelId,
                        getPlaybackMetaDataByChannelRequestModel,
                        null, channelDetails.getName(),
                        null);

        // The item receives the channel id and name, null as its third and fourth arguments, and
        // the playback request built above.
        return new MyChannelItem(channelDetails.getcmsResourceId(),
                channelDetails.getName(),
                null,
                null,
                playbackByPlaybackDataRequestModel);
    }
}
