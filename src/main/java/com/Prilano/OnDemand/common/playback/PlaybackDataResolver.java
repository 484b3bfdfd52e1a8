package com.Prilano.OnDemand.common.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;

import java.util.List;

/**
 * Picks the live playback data of a channel by the SDK that plays it: "abc" and "nbc" channels
 * play through their partner's service, any other through the player SDK's own service.
 */
public class PlaybackDataResolver {

    private static final String SDK_ABC = "abc";
    private static final String SDK_NBC = "nbc";

    public PlaybackData getLivePlaybackData(String brandId, String sdk, int playbackId, ChannelId channelId,
                                            List<String> audienceMeasurementSDK) {
        if (SDK_ABC.equalsIgnoreCase(sdk)) {
            return new ABCLivePlaybackData(playbackId, brandId, channelId, audienceMeasurementSDK);
        }
        if (SDK_NBC.equalsIgnoreCase(sdk)) {
            return new NBCLivePlaybackData(brandId, playbackId, audienceMeasurementSDK);
        }
        return new QPLivePlaybackData(playbackId, audienceMeasurementSDK, channelId);
    }
}
