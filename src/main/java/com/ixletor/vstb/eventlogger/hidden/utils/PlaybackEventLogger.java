/*
 * Listens to one playback controller and forwards its state, progress, track, DRM and error
 * callbacks to a PlaybackEventReporter, while adding up the time actually spent playing. The
 * constructor reads the media source and type from the controller's current item. Those two values
 * decide which progress helper is installed each time playback reaches PREPARED. A flag reset on
 * PREPARED separates the first STARTED, logged as a start, from later ones, logged as resumes.
 * Playing time accumulates from STARTED until PAUSED, FINISHED, an error or a stop, and the total
 * is reported when playback stops.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import android.os.SystemClock;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackEventLogger extends PlaybackControllerListenerModel {

    /**
     * Held weakly so this listener does not keep the controller alive. Later reads must therefore
     * handle a null referent.
     */
    private WeakReference<PlaybackController> mPlaybackControllerRef;
    private PlaybackEventReporter mPlaybackEventReporter;
    private MediaSource mMediaSource;
    /**
     * Stays UNKNOWN when the playback item has no media description.
     */
    private MediaType mMediaType = MediaType.UNKNOWN;
    /**
     * Elapsed-realtime milliseconds at the last STARTED, or 0 while not accumulating.
     */
    private long mPlaybackSessionStartTime = 0;
    /**
     * Milliseconds of playback added up across sessions. This class only ever adds to it, so each
     * stop reports the running total since construction.
     */
    private long mPlaybackDuration = 0;
    private AtomicBoolean mHasStarted;

    public PlaybackEventLogger(WeakReference<PlaybackController> playbackControllerWeakReference) {
        mPlaybackControllerRef = playbackControllerWeakReference;
        // The controller must still be reachable and have a non-null playback item here, because
        // both are dereferenced without a check.
        PlaybackItem playbackItem = playbackControllerWeakReference.get().getPlaybackItem();
        mMediaSource = playbackItem.getMediaSource();
        if(playbackItem.getMediaDescription() != null) {
            mMediaType = playbackItem.getMediaDescription().getMediaType();
        }
        mHasStarted = new AtomicBoolean(false);
        mPlaybackEventReporter = new PlaybackEventReporter(mPlaybackControllerRef);
    }

    public PlaybackEventReporter getPlaybackEventReporter() {
        return mPlaybackEventReporter;
    }

    @Override
    public void onStateChanged(PlaybackControllerState newControllerState) {
        switch (newControllerState) {
            case PREPARING:
                mPlaybackEventReporter.logPlaybackPrepareEvent();
                break;

            case PREPARED:
                // Clearing the flag on every prepare makes the next STARTED log a start event
                // instead of a resume.
                mHasStarted.set(false);
                initializePlayerProgressMakerLogHelper();
                break;

            case STARTED:
                startAccumulatingPlaybackDuration();
                // getAndSet returns the previous value, so the first STARTED after a prepare logs
                // a start and every later one logs a resume.
                if(!mHasStarted.getAndSet(true)) {
                    mPlaybackEventReporter.logPlaybackStartEvent();
                } else {
                    mPlaybackEventReporter.logPlaybackResumeEvent();
                }
                break;

            case PAUSED:
                stopAccumulatingPlaybackDuration();
                mPlaybackEventReporter.logPlaybackPauseEvent();
                break;

            // Finishing is reported with the same pause event as a user pause.
            case FINISHED:
                stopAccumulatingPlaybackDuration();
                mPlaybackEventReporter.logPlaybackPauseEvent();
                break;
                
            default:
                break;
        }
    }

    @Override
    public void onPlaybackProgress(long currentTime, long totalDuration) {
        mPlaybackEventReporter.logPlaybackProgress(currentTime);
    }

    @Override
    public void onMediaAuthorized(PlaybackItem playbackItem, MediaPlaybackProperties mediaPlaybackProperties) {
        mPlaybackEventReporter.logDrmValidationEvent(playbackItem);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        stopAccumulatingPlaybackDuration();
        mPlaybackEventReporter.logErrorEvent(errorInfo);
    }

    @Override
    public void onPlaybackStopped(PlaybackStopReason playbackStopReason, long mediaPosition) {
        stopAccumulatingPlaybackDuration();
        // Reports the accumulated total, which includes the session just closed by the line above.
        mPlaybackEventReporter.logPlaybackTimeEvent(mPlaybackDuration);
    }

    @Override
    public void onLicenseAcquired(PlaybackItem playbackItem) {
        mPlaybackEventReporter.logPlaybackLicenseRetrieved(playbackItem);
    }

    @Override
    public void onLicenseRequested(PlaybackItem playbackItem) {
        mPlaybackEventReporter.logPlaybackLicenseRequested(playbackItem);
    }

    private void startAccumulatingPlaybackDuration() {
        // Folding any running session into the total first means that two STARTED states without a
        // pause between them still count the earlier stretch.
        stopAccumulatingPlaybackDuration();
        mPlaybackSessionStartTime = SystemClock.elapsedRealtime();
    }

    private void stopAccumulatingPlaybackDuration() {
        // The zero check makes repeated stops harmless. For example, a start at 10000 and a stop
        // at 25000 add 15000 ms to the total. The start time is then reset to 0, so a second stop
        // adds nothing.
        if(mPlaybackSessionStartTime > 0) {
            mPlaybackDuration += (SystemClock.elapsedRealtime() - mPlaybackSessionStartTime);
            mPlaybackSessionStartTime = 0;
        }
    }

    @Override
    public void onSeekingStateChanged(boolean isSeeking) {
        mPlaybackEventReporter.logPlaybackSeekEvent(isSeeking);
    }

    @Override
    public void onBufferingStateChanged(boolean isBuffering) {
        mPlaybackEventReporter.logPlaybackBufferingEvent(isBuffering);
    }

    @Override
    public void onVariantChanged(VariantSessionInformation variantSessionInformation) {
        mPlaybackEventReporter.logPlaybackVariantChangeEvent(variantSessionInformation);
    }

    @Override
    public void onOutputRouteChanged(VideoRoute outputVideoRoute, VideoRoute inputVideoRoute) {
        mPlaybackEventReporter.logPlaybackExternalViewingEvent(outputVideoRoute, inputVideoRoute);
    }

    @Override
    public void onSubtitleTrackChanged(SubtitleTrack subtitleTrack) {
        mPlaybackEventReporter.logPlaybackSettingsUpdateEvent();
    }

    @Override
    public void onClosedCaptionTrackChanged(ClosedCaptionTrack closedCaptionTrack) {
        mPlaybackEventReporter.logPlaybackSettingsUpdateEvent();
    }

    @Override
    public void onAudioTrackChanged(AudioTrack audioTrack) {
        mPlaybackEventReporter.logPlaybackSettingsUpdateEvent();
    }

    private void initializePlayerProgressMakerLogHelper() {
        // If the controller has already been collected, no progress helper is installed.
        PlaybackController playbackController = mPlaybackControllerRef.get();
        if(playbackController != null) {
            long initialPlaybackTime = playbackController.getInitialPlaybackTime();
            long endTime = playbackController.getDuration();
            // A zero initial playback time falls back to the controller's current position as the
            // start point for percent markers.
            if(initialPlaybackTime == 0) {
                initialPlaybackTime = playbackController.getCurrentTime();
            }

            PlayerProgressMarkerLogHelper progressHelper = null;
            // Live HTTP streaming gets a fixed-period time-marker helper. Local files, non-live
            // video or other HTTP streams get percent markers measured between the initial time
            // and the duration.
            if(mMediaSource == MediaSource.HTTP_STREAMING && (mMediaType == MediaType.VIDEO_LIVE)) {
                long timeMarkerPeriod = 300;
                progressHelper = new PlaybackProgressMarkerLogHelper(timeMarkerPeriod);
            } else if(mMediaSource == MediaSource.LOCAL_FILE_SYSTEM || mMediaType==MediaType.VIDEO || mMediaSource == MediaSource.HTTP_STREAMING) {
                // percent markers at 25, 50, 75 and 95
                progressHelper = new PlaybackProgressPercentLogHelper(initialPlaybackTime, endTime, null, (byte) 25, (byte) 50, (byte) 75, (byte) 95);
            } else {
                // For any other source and type pair, the method returns without touching the
                // reporter's existing progress helper.
                return;
            }

            mPlaybackEventReporter.setPlayerProgressMarkerLogHelper(progressHelper);
        }
    }

}
