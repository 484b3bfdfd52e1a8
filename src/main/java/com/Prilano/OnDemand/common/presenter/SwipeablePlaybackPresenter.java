package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

/**
 * Live playback with left and right swipes between sequential channels.
 */
public interface SwipeablePlaybackPresenter {
     /**
      * The sequential request picks neighbouring channels; autoPlay controls immediate start.
      */
     void playSwipeableLiveChannel(PlaybackRequestModel playbackRequestModel, GetSequentialLiveChannelsRequestModel sequentialLiveChannelRequest, boolean autoPlay);

     void swipePlaybackToTheLeft();

     void swipePlaybackToTheRight();

}
