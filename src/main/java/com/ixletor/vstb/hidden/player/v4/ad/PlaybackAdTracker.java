package com.ixletor.vstb.hidden.player.v4.ad;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.model.ad.CuePointHelper;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Internal use only - Tracks the progress of a {@link PlaybackController} and controls ad playback related to that content.
 */
public class PlaybackAdTracker {

    private PlaybackControllerInternalReference controllerReference;
    private PlaybackItem playbackItem;
    private String userId;
    private AdContentPlayerInterface contentPlayer;
    private PlaybackAdTrackerListener listener;

    private AtomicReference<PlaybackAdSession> activeSession;
    private long adCheckTime;

    /**
     * <p>
     * Creates a new tracker bound to the specified {@link PlaybackControllerInternalReference}.
     * </p>
     * 
     * @param controllerInternalReference the bound {@link PlaybackController internal reference} to control content playback
     *            through
     * @param userId the identifier of the user whose cue point history is tracked
     */
    public PlaybackAdTracker(PlaybackControllerInternalReference controllerInternalReference, String userId) {
        super();
        this.controllerReference = controllerInternalReference;
        this.playbackItem = controllerInternalReference.getPlaybackController().getPlaybackItem();
        this.userId = userId;
        this.adCheckTime = 0L;

        this.activeSession = new AtomicReference<PlaybackAdSession>(null);
        this.contentPlayer = new ContentPlayerControl(controllerInternalReference);
        this.controllerReference.addInternalListener(new PlaybackControllerListenerDelegate(new WeakReference<PlaybackAdTracker>(this)));
    }

    public void loadHistoryRecord(PlaybackHistoryRecord record) {
        if (null != record) {
            this.adCheckTime = record.getAdCheckTime();
        } else {
            this.adCheckTime = 0L;
        }
    }

    /**
     * <p>
     * Checks the playback progress of the bound {@link PlaybackControllerInternalReference} to see if an ad should be played at or
     * before the specified position.
     * </p>
     * 
     * @param blackOutLimitSeconds the content position up to which mid-roll cue points are checked as well; also the base of the
     *            content resume time
     * 
     * @return <code>true</code> if an ad session has been scheduled, <code>false</code> if no cue points were selected
     */
    public boolean initiateAdCheck(final long blackOutLimitSeconds) {
        List<CuePoint> selectedCuePoints = getPreRollCuePoints();

        if (blackOutLimitSeconds > 0) {
            List<CuePoint> intersectingMidCuePoints = getIntersectingMidCuePoints(blackOutLimitSeconds);
            selectedCuePoints.addAll(intersectingMidCuePoints);
        }

        if (selectedCuePoints.isEmpty()) {
            return false;
        }

        final List<CuePoint> appliedCuePoints = applyCuePointSelection(selectedCuePoints, false);

        if (appliedCuePoints.isEmpty()) {
            return false;
        }

        final long skipTime = adCheckTime = computeSkipTime(appliedCuePoints, blackOutLimitSeconds, false);

        CoreManager.aCore().getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                startAdSession(appliedCuePoints, AdPlacement.PRE, skipTime);
            }
        });

        return true;
    }

    /**
     * <p>
     * Checks whether dynamic post-roll ads should be played for the content of the bound
     * {@link PlaybackControllerInternalReference}.
     * </p>
     * 
     * @param resumePosition the content position to resume at once the ad session is done
     * 
     * @return <code>true</code> if a post-roll ad session has been scheduled, <code>false</code> if no cue points were selected
     */
    public boolean initiateAdPostRollCheck(final long resumePosition) {

        List<CuePoint> selectedCuePoints = getDynamicPostRollCuePoints();

        if (selectedCuePoints.isEmpty()) {
            return false;
        }

        final List<CuePoint> appliedCuePoints = applyCuePointSelection(selectedCuePoints, false);

        if (appliedCuePoints.isEmpty()) {
            return false;
        }

        CoreManager.aCore().getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                startAdSession(appliedCuePoints, AdPlacement.POST, resumePosition);
            }
        });

        return true;
    }

    public boolean hasActiveSession() {
        if (activeSession.get() == null) {
            return false;
        } else {
            return true;
        }
    }

    public AdSession getActiveAdSession() {
        return activeSession.get();
    }

    /**
     * <p>
     * Gets the event handler for the tracker.
     * </p>
     * 
     * @return the event handler for the tracker
     */
    public PlaybackAdTrackerListener getListener() {
        return listener;
    }

    /**
     * <p>
     * Sets the event handler for the tracker.
     * </p>
     * 
     * @param listener the event handler for the tracker
     */
    public void setListener(PlaybackAdTrackerListener listener) {
        this.listener = listener;
    }

    /**
     * <p>
     * Gets a list of the tracked {@link CuePoint CuePoints}.
     * </p>
     * 
     * @return a list of the active {@link CuePoint CuePoints}
     */
    public List<CuePoint> getCuePoints() {
        List<CuePoint> cuePoints = new ArrayList<CuePoint>();

        PlaybackController currentController = controllerReference.getPlaybackController();

        if (currentController != null) {
            cuePoints = currentController.getCuePoints();
        }

        return cuePoints;
    }

    /**
     * <p>
     * Gets the identifier of the user the cue point history is tracked for.
     * </p>
     * 
     * @return the user identifier
     */
    public String getUserId() {
        return userId;
    }

    /**
     * INTERNAL ONLY
     * <p>
     * Gets a list of the pre-roll {@link CuePoint CuePoints}.
     * </p>
     * 
     * @return a list of the pre-roll {@link CuePoint CuePoints}
     */
    protected List<CuePoint> getPreRollCuePoints() {
        return CuePointHelper.filter(getCuePoints(), AdPlacement.PRE);
    }

    /**
     * INTERNAL ONLY
     * <p>
     * Gets a list of the dynamic post-roll {@link CuePoint CuePoints}.
     * </p>
     * 
     * @return a list of the post-roll {@link CuePoint CuePoints}
     */
    protected List<CuePoint> getDynamicPostRollCuePoints() {
        return CuePointHelper.filter(getCuePoints(), AdPlacement.POST, AdType.DYNAMIC);
    }

    /**
     * INTERNAL ONLY
     * <p>
     * Gets a list of the {@link CuePoint CuePoints} checked against playback progress, i.e. all but the pre-roll and the dynamic
     * post-roll ones.
     * </p>
     * 
     * @return a list of the progress check {@link CuePoint CuePoints}
     */
    protected List<CuePoint> getProgressCheckCuePoints() {
        List<CuePoint> progressCheckPoints = new ArrayList<CuePoint>();

        for (CuePoint cuePoint : getCuePoints()) {
            boolean isProgressCheckCue = true;

            if (isProgressCheckCue && (cuePoint.getPlacement() == AdPlacement.PRE)) {
                isProgressCheckCue = false;
            }

            if (isProgressCheckCue && (cuePoint.getPlacement() == AdPlacement.POST) && (cuePoint.getType() == AdType.DYNAMIC)) {
                isProgressCheckCue = false;
            }

            if (!isProgressCheckCue) {
                continue;
            }

            progressCheckPoints.add(cuePoint);
        }

        return progressCheckPoints;
    }

    private void seekTo(long millis) {
        CoreManager.aLog();
        
        PlaybackController currentController = controllerReference.getPlaybackController();
        if (currentController != null) {
            currentController.seek(millis, 0, 0);
        }
    }
    
    private void finishPlayback() {
        CoreManager.aLog();

        PlaybackController currentController = controllerReference.getPlaybackController();

        if (currentController != null) {
            currentController.finishPlayback();
        }
    }

    private List<CuePoint> getIntersectingMidCuePoints(long blackOutLimitSeconds) {
        List<CuePoint> midCuePoints = CuePointHelper.filter(getCuePoints(), AdPlacement.MID);
        List<CuePoint> intersectingCuePoints = CuePointHelper.getIntersectingCuePoints(midCuePoints, 0L, blackOutLimitSeconds);

        return intersectingCuePoints;
    }

    private List<CuePoint> applyCuePointSelection(List<CuePoint> selectedCuePoints, boolean backwards) {
        for (CuePoint selectedPoint : selectedCuePoints) {
            selectedPoint.incrementSessionHitCount(1);
            selectedPoint.incrementUserHitCount(1);
        }

        CuePointHelper.storeCuePointHistory(getCuePoints(), playbackItem, userId);

        if (listener != null) {
            selectedCuePoints = listener.selectCuePoints(selectedCuePoints, getCuePoints(), backwards);

            if (selectedCuePoints == null) {
                selectedCuePoints = Collections.emptyList();
            }
        }

        return selectedCuePoints;
    }

    // Position to continue content from, just outside the non-dynamic cue points in the direction of travel
    private long computeSkipTime(List<CuePoint> selectedCuePoints, long startTime, boolean backwards) {
        long skipTime;
        if (backwards) {
            skipTime = startTime - 1;
        } else {
            skipTime = startTime + 1;
        }

        for (CuePoint selectedPoint : selectedCuePoints) {

            if (!(selectedPoint.getType() == AdType.DYNAMIC)) {
                if (backwards) {
                    skipTime = Math.min(skipTime, selectedPoint.getStartTime() - 1);
                } else {
                    skipTime = Math.max(skipTime, selectedPoint.getEndTime() + 1);
                }
            }
        }

        return skipTime;
    }

    private void startAdSession(List<CuePoint> cuePoints, AdPlacement placement, long resumeTime) {

        PlaybackController currentController = controllerReference.getPlaybackController();

        if (currentController == null) {
            CoreManager.aLog();
            return;
        }

        PlaybackAdSession adSession = new PlaybackAdSession(contentPlayer, getCuePoints(), cuePoints,
                currentController.getAdProperties(), placement,
                new PlaybackAdSessionListenerDelegate(new WeakReference<PlaybackAdTracker>(this)));

        adSession.setContentResumeTime(resumeTime);

        activeSession.set(adSession);

        adSession.startSession();
    }

    private void notifySessionStarted() {
        if (listener != null) {
            listener.onAdSessionStarted(activeSession.get());
        }
    }

    private void abortSession() {
        PlaybackAdSession endingSession = activeSession.get();

        activeSession.set(null);

        if (listener != null) {
            listener.onAdSessionAborted(endingSession);
        }
    }

    private void completeSession() {
        PlaybackAdSession endingSession = activeSession.get();

        activeSession.set(null);

        if (listener != null) {
            listener.onAdSessionEnded(endingSession);
        }

        if (endingSession != null) {
            if (endingSession.getAdSessionPlacement() == AdPlacement.POST) {
                finishPlayback();
            }
        }
    }

    private void checkProgress(long currentTime) {
        if (activeSession.get() != null) {
            return;
        }

        long fromTime;
        long toTime;
        boolean backwards = false;

        fromTime = (adCheckTime < currentTime) ? adCheckTime : currentTime;
        toTime = (adCheckTime < currentTime) ? currentTime : adCheckTime;

        if (adCheckTime > currentTime) {
            backwards = true;
        }

        List<CuePoint> intersectingCuePoints = CuePointHelper.getIntersectingCuePoints(getProgressCheckCuePoints(), fromTime, toTime);
        List<CuePoint> selectedCuePoints = Collections.emptyList();

        if (!intersectingCuePoints.isEmpty()) {
            selectedCuePoints = applyCuePointSelection(intersectingCuePoints, backwards);

            adCheckTime = currentTime;

            for (CuePoint selectedPoint : selectedCuePoints) {

                if (selectedPoint.getType() != AdType.STITCHED_IN) {
                    continue;
                }

                if (selectedPoint.getStartTime() < adCheckTime) {
                    if (selectedPoint.getEndTime() < adCheckTime) {
                        adCheckTime = selectedPoint.getEndTime() + 1;
                    }
                }
            }
        }

        // See if we can play an ad now
        if (!selectedCuePoints.isEmpty()) {
            CoreManager.aLog();
            long skipTime = computeSkipTime(selectedCuePoints, currentTime, backwards);

            if (skipTime != currentTime) {
                adCheckTime = skipTime;
            }

            startAdSession(selectedCuePoints, AdPlacement.MID, skipTime);

            // See if we can seek to the right position now
        } else if (!intersectingCuePoints.isEmpty()) {
            long seekResult = currentTime;
            boolean skipValid = false;

            for (CuePoint intersectingPoint : intersectingCuePoints) {
                // Only stitched-in points and dynamic points with a stitched replacement can be skipped over
                if (intersectingPoint.getType() != AdType.STITCHED_IN) {
                    if (intersectingPoint.getType() != AdType.DYNAMIC) {
                        continue;
                    }

                    if (intersectingPoint.getStitchedReplacementEndTime() <= 1) {
                        continue;
                    }
                }

                if ((currentTime > intersectingPoint.getStartTime()) && (currentTime < intersectingPoint.getEndTime())) {
                } else {
                    if (!skipValid) {
                        continue;
                    }

                    if (intersectingPoint.getEndTime() <= seekResult) {
                        continue;
                    }
                }

                seekResult = (intersectingPoint.getType() == AdType.DYNAMIC) ? intersectingPoint.getStitchedReplacementEndTime()
                        : intersectingPoint.getEndTime();
                skipValid = true;
            }

            if (seekResult != currentTime) {
                CoreManager.aLog();
                seekTo(seekResult);
            }
        }
    }

    /**
     * INTERNAL ONLY
     * <p>
     * A {@link PlaybackControllerListenerModel} implementation responsible for handling state changes and playback progress and
     * forwarding them to the parent tracker appropriately.
     * </p>
     */
    static final class PlaybackControllerListenerDelegate extends PlaybackControllerListenerModel {
        private final WeakReference<PlaybackAdTracker> trackerReference;

        private PlaybackControllerListenerDelegate(WeakReference<PlaybackAdTracker> trackerReference) {
            super();
            this.trackerReference = trackerReference;
        }

        @Override
        public final void onStateChanged(PlaybackControllerState state) {
            PlaybackAdTracker tracker = trackerReference.get();
            if (tracker == null) {
                CoreManager.aLog();
                return;
            }

            if (state == PlaybackControllerState.PREPARED) {
                CuePointHelper.loadCuePointHistory(tracker.getCuePoints(), tracker.playbackItem, tracker.userId);
            }
        }

        @Override
        public final void onPlaybackProgress(long position, long duration) {
            PlaybackAdTracker tracker = trackerReference.get();

            if (tracker == null) {
                CoreManager.aLog();
                return;
            }

            tracker.checkProgress(position);
        }
    }

    /**
     * INTERNAL ONLY
     * <p>
     * A {@link PlaybackAdSessionListener} implementation responsible for handling state changes and forward it to the parent tracker
     * appropriately.
     * </p>
     */
    static final class PlaybackAdSessionListenerDelegate implements PlaybackAdSessionListener {
        private final WeakReference<PlaybackAdTracker> trackerReference;

        private PlaybackAdSessionListenerDelegate(WeakReference<PlaybackAdTracker> trackerReference) {
            this.trackerReference = trackerReference;
        }

        @Override
        public final void onAdSessionStarting() {
            PlaybackAdTracker tracker = trackerReference.get();
            if (tracker == null) {
                CoreManager.aLog();
                return;
            }

            tracker.notifySessionStarted();
        }

        @Override
        public final void onAdSessionCompleted() {
            PlaybackAdTracker tracker = trackerReference.get();
            if (tracker == null) {
                CoreManager.aLog();
                return;
            }

            tracker.completeSession();
        }

        @Override
        public final void onAdSessionAborted() {
            PlaybackAdTracker tracker = trackerReference.get();
            if (tracker == null) {
                CoreManager.aLog();
                return;
            }

            tracker.abortSession();
        }

    }
}
