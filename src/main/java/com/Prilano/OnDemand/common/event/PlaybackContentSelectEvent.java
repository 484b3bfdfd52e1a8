/*
 * Reports that content was selected for playback, carrying the playback request model that
 * describes it.
 */
package com.Prilano.OnDemand.common.event;

import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public class PlaybackContentSelectEvent {

    private final PlaybackRequestModel playbackRequestModel;

    public PlaybackContentSelectEvent(PlaybackRequestModel playbackRequestModel) {
        this.playbackRequestModel = playbackRequestModel;
    }

    public PlaybackRequestModel getPlaybackRequestModel() {
        return playbackRequestModel;
    }
}
