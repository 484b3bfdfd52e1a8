/*
 * Reports ad session start and end from playback controller callbacks. It also attaches a
 * per-session cue point listener, and both write into the same PlaybackEventReporter.
 */
package com.ixletor.vstb.eventlogger.hidden.listeners;

import com.ixletor.vstb.eventlogger.hidden.utils.PlaybackEventReporter;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;

/**
 * Reports ad break events
 */
public class PlaybackEventReportingListener extends PlaybackControllerListenerModel {

    PlaybackEventReporter mPlaybackEventReporter;

    public PlaybackEventReportingListener(PlaybackEventReporter playbackEventReporter) {
        mPlaybackEventReporter = playbackEventReporter;
    }

    @Override
    public void onAdSessionStarted(AdSession adSession) {
        // The break start event is logged before the cue point listener is attached, so it comes
        // before any cue point event that listener reports.
        mPlaybackEventReporter.logAdBreakStartEvent();
        adSession.addListener(new AdSessionEventReportingListener(mPlaybackEventReporter));
    }

    @Override
    public void onAdSessionEnded(AdSession adSession) {
        mPlaybackEventReporter.logAdBreakCompleteEvent();
    }


}
