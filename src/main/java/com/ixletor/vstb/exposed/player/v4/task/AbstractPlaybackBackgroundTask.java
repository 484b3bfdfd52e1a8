package com.ixletor.vstb.exposed.player.v4.task;

import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.task.AbstractBackgroundTask;

import java.util.Map;

/**
 * <p>
 * A generic ways to indicate when a given background task can be changed based on changes in the state
 * of the playback stack (ie stream loaded, started, paused, etc..).  A class that extends this class can indicate
 * when it should execute a given task (and what task is to be performed).  Another class can register
 * for events regarding the finishing of a task.
 *
 */
public abstract class AbstractPlaybackBackgroundTask extends AbstractBackgroundTask {

    //
    //Interfaces
    //
    public interface BackgroundTaskListener {
        void notifyBackgroundOperationComplete(AbstractBackgroundTask task, PlaybackRefreshAction
                playbackRefreshAction);
    }

    /**
     * Only one listener is held. Setting a new one replaces the old one, and setting null removes
     * it.
     */
    private BackgroundTaskListener backgroundTaskListener = null;

    //
    //Constructors
    //
    public AbstractPlaybackBackgroundTask() {
    }

    //
    //Public API
    //
    public abstract boolean shouldHandleTrigger(BackgroundTaskTrigger backgroundTaskTrigger);

    /**
     * The info map is passed to the implementation unchanged. Its required keys depend on the
     * subclass.
     */
    public abstract void performBackgroundTask(BackgroundTaskTrigger backgroundTaskTrigger,
                                               Map<String, Object> info);

    public void setBackgroundTaskListener(BackgroundTaskListener listener) {
        this.backgroundTaskListener = listener;
    }

    /**
     * Without a listener the completion is dropped. With one, this task is passed as the source.
     */
    public void notifyBackgroundOperationComplete(PlaybackRefreshAction playbackRefreshAction) {
        if (this.backgroundTaskListener != null) {
            this.backgroundTaskListener.notifyBackgroundOperationComplete(this, playbackRefreshAction);
        }
    }
}
