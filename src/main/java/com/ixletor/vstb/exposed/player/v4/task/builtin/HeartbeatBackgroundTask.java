/*
 * Passes playback triggers to an optional caller-supplied BackgroundTask callback while filtering
 * out pause and resume churn and holding back a timeout that happened while paused.
 * shouldHandleTrigger rejects only PLAYBACK_STARTED. performBackgroundTask reads the controller
 * state from the info map under the key "PlaybackControllerState" and decides whether to run the
 * callback. Each path ends in notifyBackgroundOperationComplete, with STOP when the callback
 * returns an error and NONE otherwise. The timedOut flag is the only state kept between calls.
 */
package com.ixletor.vstb.exposed.player.v4.task.builtin;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.task.AbstractPlaybackBackgroundTask;
import com.ixletor.vstb.exposed.player.v4.task.BackgroundTaskTrigger;

import java.util.Map;

/**
 * Built in implementation of AbstractBackgroundTask that sends an interface with available
 * methods to the implementor, and converts state changes into a valid BackgroundTaskTrigger.
 *
 */
public class HeartbeatBackgroundTask extends AbstractPlaybackBackgroundTask {

    //
    //Member Variables
    //
    private BackgroundTask backgroundTask = null;

    /**
     * Set by a TIMEOUT that arrives while PAUSED, and cleared whenever the callback path runs.
     */
    private boolean timedOut = false;

    //
    //Constructors
    //
    public HeartbeatBackgroundTask() {
        // With no callback, every trigger that reaches performBackgroundTask only reports NONE.
        this.backgroundTask = null;
    }

    public HeartbeatBackgroundTask(BackgroundTask backgroundTask) {
        this.backgroundTask = backgroundTask;
    }

    //
    //Public API
    //
    @Override
    public boolean shouldHandleTrigger(BackgroundTaskTrigger backgroundTaskTrigger) {
        // Starts true, so MANUAL, TIMEOUT, NETWORK_STATE and the other triggers are all accepted;
        // the RESUME and PAUSED cases only confirm that value.
        boolean shouldHandleTrigger = true;
        switch (backgroundTaskTrigger) {
            case PLAYBACK_STARTED:
                shouldHandleTrigger = false;
                break;
            case PLAYBACK_RESUME:
                shouldHandleTrigger = true;
                break;
            case PLAYBACK_PAUSED:
                shouldHandleTrigger = true;
                break;
            default:
                break;
        }
        return shouldHandleTrigger;
    }

    @Override
    public void performBackgroundTask(BackgroundTaskTrigger backgroundTaskTrigger, Map<String,
            Object> info) {
        CoreManager.aLog();
        // A missing key gives null, which never equals PAUSED; a value of another type makes the
        // cast throw ClassCastException.
        PlaybackControllerState playbackControllerState =
                (PlaybackControllerState) info.get("PlaybackControllerState");
        // A timeout while paused does not run the callback yet; it is remembered and acknowledged
        // with NONE.
        if (backgroundTaskTrigger == BackgroundTaskTrigger.TIMEOUT && playbackControllerState ==
                PlaybackControllerState.PAUSED) {
            timedOut = true;
            notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
        } else if (!timedOut && (backgroundTaskTrigger == BackgroundTaskTrigger.PLAYBACK_RESUME
                || backgroundTaskTrigger == BackgroundTaskTrigger.PLAYBACK_PAUSED)) {
            // A pause or resume with no pending timeout is acknowledged without reaching the
            // callback.
            notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
        } else {
            // a resume or pause after a timeout while paused is handled as the timeout itself
            if (timedOut && (backgroundTaskTrigger == BackgroundTaskTrigger.PLAYBACK_RESUME
                    || backgroundTaskTrigger == BackgroundTaskTrigger.PLAYBACK_PAUSED)) {
                // Example: TIMEOUT arrives while PAUSED and sets timedOut; a later PLAYBACK_RESUME
                // skips the branch above and is passed to execute as TIMEOUT.
                backgroundTaskTrigger = BackgroundTaskTrigger.TIMEOUT;
            }

            // Cleared before execute runs, so a held timeout is delivered once, even if execute
            // throws.
            timedOut = false;
            if (backgroundTask != null) {
                ErrorInfo errorInfo = backgroundTask.execute(backgroundTaskTrigger, info);
                CoreManager.aLog();
                (new Object[1])[0] = errorInfo;
                // A non-null ErrorInfo from the callback asks for STOP, and null asks for NONE.
                if (errorInfo != null) {
                    notifyBackgroundOperationComplete(PlaybackRefreshAction.STOP);
                } else {
                    notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
                }
            } else {
                notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
            }
        }
    }

    @Override
    public void cancelTask() {
        // execute runs synchronously inside performBackgroundTask, so nothing is left running for
        // this method to stop; it only logs.
        CoreManager.aLog();
    }

    //
    //Child Interfaces, Classes, And Callbacks
    //
    public interface BackgroundTask {
        /**
         * Returning null signals success; any ErrorInfo makes the task report STOP.
         */
        ErrorInfo execute(BackgroundTaskTrigger backgroundTaskTrigger, Map<String, Object> info);
    }
}
