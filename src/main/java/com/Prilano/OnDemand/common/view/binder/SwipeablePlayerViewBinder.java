/*
 * Callbacks for a player where swiping moves between sequential live channels. The view is told
 * which channel to play, together with the request for looking up its sequential channels, and
 * whether playback has a dedicated activity. It then receives the previous channel, the next one,
 * both, or neither. It can also be asked to swipe playback left or right.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public interface SwipeablePlayerViewBinder {

    void updateLiveChannelToPlay(
            PlaybackRequestModel currentChannelPlaybackRequestModel,
            GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel,
            boolean hasDedicatedActivity);

    /**
     * Delivers both sequential channels in one call, as an alternative to the separate
     * previous-only and next-only updates.
     */
    void updateBothSequentialLiveChannel(
            LiveChannelResponseModel previousLiveChannelResponseModel,
            LiveChannelResponseModel nexttLiveChannelResponseModel);

    void updatePreviousLiveChannel(LiveChannelResponseModel previousLiveChannel);

    void updateNextLiveChannel(LiveChannelResponseModel nextLiveChannel);

    void updateNoSequentialLiveChannels();

    void swipePlaybackToTheLeft();

    void swipePlaybackToTheRight();

    /**
     * Nested listener for a focused live channel; it receives the same pair of playback and
     * sequential-channels requests that updateLiveChannelToPlay takes.
     */
    interface LiveChannelOnFocusListener {
        void onLiveChannelFocused(PlaybackRequestModel playbackToView, GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel);
    }
}
