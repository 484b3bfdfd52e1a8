package com.ixletor.vstb.exposed.download.v3.task;

import com.ixletor.vstb.exposed.download.v3.info.definition.DownloadChangeAction;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.task.AbstractBackgroundTask;

import java.util.Map;

/**
 * Subclasses pick their triggers through shouldHandleTrigger and report their outcome through
 * notifyBackgroundOperationComplete, which forwards it to the single listener set on the task.
 */
public abstract class AbstractDownloadBackgroundTask extends AbstractBackgroundTask {

    // /////////////////////////
    // Variables
    // /////////////////////////

    private BackgroundTaskListener listener = null;

    // /////////////////////////
    // Abstract methods
    // /////////////////////////

    /**
     * Indicates if this download specific background task would like to process a post-download trigger event.
     * @param trigger The trigger to check against.
     * @return <code>true</code> if it is, <code>false</code> otherwise.
     */
    public abstract boolean shouldHandleTrigger(DownloadBackgroundTaskTrigger trigger);

    /**
     * This method will be called by the SDK for custom DownloadBackgroundTask implementer to perform a background operation.
     * Once the implementer knows what operation needs to happen, call
     * {@link #notifyBackgroundOperationComplete(MediaCacheItem, DownloadChangeAction)}
     * @param trigger The trigger that caused this action.
     * @param params any additional parameters you might need.
     */
    public abstract void performBackgroundTask(DownloadBackgroundTaskTrigger trigger,
            Map<String, Object> params);


    // /////////////////////////
    // Non abstract methods
    // /////////////////////////

    /**
     * Call this when the background operation is finished to modify the current state of the
     * download.
     */
    public void notifyBackgroundOperationComplete(MediaCacheItem mediaCacheItem,
            DownloadChangeAction downloadChangeAction){

        // With no listener set, the outcome is silently dropped. It only reaches the listener
        // after setBackgroundTaskListener has been called.
        if(this.listener != null){
            this.listener.notifyBackgroundOperationComplete(this, mediaCacheItem, downloadChangeAction);
        }
    }


    /**
     * This is called by the SDK.
     * Unless you want to be listening to notification that the background operation is complete
     * to perform additional work based on the output , don't call this method.
     *
     * @param observer
     */
    public void setBackgroundTaskListener(BackgroundTaskListener observer) {
        // Only one listener is held, so this replaces any previous one. Passing null stops further
        // notifications.
        this.listener = observer;
    }


    // /////////////////////////
    // Interface
    // /////////////////////////

    public interface BackgroundTaskListener {

        /**
         * The task itself is passed along, so one listener can serve several tasks.
         */
        void notifyBackgroundOperationComplete(AbstractBackgroundTask abstractBackgroundTask,
                MediaCacheItem mediaCacheItem, DownloadChangeAction downloadChangeAction);
    }

}
