/*
 * Forwards the cue point callbacks of one ad session to a PlaybackEventReporter, turning cue point
 * start, finish, progress and error into reporter calls. The reporter is set only in the
 * constructor, so every event from this listener lands in the same instance.
 */
package com.ixletor.vstb.eventlogger.hidden.listeners;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.eventlogger.hidden.utils.PlaybackEventReporter;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

/**
 * Reports ad stats
 */
public class AdSessionEventReportingListener implements AdSession.Listener {

    private PlaybackEventReporter mPlaybackEventReporter;

    public AdSessionEventReportingListener(PlaybackEventReporter playbackEventReporter) {
        this.mPlaybackEventReporter = playbackEventReporter;
    }

    /**
     * A cue point hit produces no event.
     */
    @Override
    public void onCuePointHit(AdSession adSession, CuePoint cuePoint) {
    }

    @Override
    public void onCuePointStarted(AdSession adSession, CuePoint cuePoint, boolean isUserInitiated) {
        mPlaybackEventReporter.logAdBreakPlaybackStartEvent(cuePoint);
    }

    @Override
    public void onCuePointFinished(AdSession adSession, CuePoint cuePoint, boolean isUserInitiated) {
        mPlaybackEventReporter.logAdBreakPlaybackCompleteEvent(cuePoint);
    }

    @Override
    public void onCuePointError(AdSession adSession, CuePoint cuePoint, ErrorInfo errorInfo, boolean isUserInitiated) {
        mPlaybackEventReporter.logErrorEvent(errorInfo);
    }

    /**
     * Logs one progress event per callback, and the position argument is not passed on.
     */
    @Override
    public void onCuePointProgress(AdSession adSession, CuePoint cuePoint, long position) {
        mPlaybackEventReporter.logAdBreakPlaybackProgressEvent(cuePoint);
    }
}
