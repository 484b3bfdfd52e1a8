package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

/**
 * Live playback with left and right swipes between sequential channels.
 */
public interface SwipeablePlaybackPresenter {
     /**
      * The sequential request picks neighbouring channels; hasDedicatedActivity tells whether the
      * playback runs in an activity of its own.
      */
     void playSwipeableLiveChannel(PlaybackRequestModel playbackRequestModel, GetSequentialLiveChannelsRequestModel sequentialLiveChannelRequest, boolean hasDedicatedActivity);

     void swipePlaybackToTheLeft();

     void swipePlaybackToTheRight();

}
