/*
 * Acts as a DownloadQueueListener that relays each queue callback to every listener registered
 * with it. Each call wraps a loop over the listeners in a Runnable and hands it to post, so
 * delivery happens whenever and wherever the superclass's poster runs it, not inside the caller.
 * The listener list is read when the Runnable runs, not when the event is raised.
 */
package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;

import java.util.List;

public class DownloadQueueListenerModel extends DownloadTaskListenerModel<DownloadQueueListener> implements DownloadQueueListener {
    /**
     * Relies entirely on the superclass no-argument constructor for how posting and the listener
     * set are set up.
     */
    public DownloadQueueListenerModel() {
        super();
    }

    /**
     * The given poster decides how the relayed Runnables are run, and the listeners passed here
     * are registered from the start.
     */
    public DownloadQueueListenerModel(Postable poster, DownloadQueueListener... initialListeners) {
        super(poster, initialListeners);
    }

    // DownloadQueueListener Implementation
    // ==================================================================================================================
    @Override
    public void onDownloadQueueStarted() {
        // The caller returns without waiting for the listeners to be notified.
        post(new Runnable() {
            @Override
            public void run() {
                // getListeners is called inside run, so a listener added or removed between
                // posting and running is included or skipped accordingly.
                for (DownloadQueueListener nextListener : getListeners()) {
                    nextListener.onDownloadQueueStarted();
                }
            }
        });
    }

    @Override
    public void onDownloadQueueStopped() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadQueueListener nextListener : getListeners()) {
                    nextListener.onDownloadQueueStopped();
                }
            }
        });
    }

    @Override
    public void onTaskEnqueued(final DownloadRequest mediaItem, final IDownloadTask task) {
        // The arguments are final so the anonymous Runnable can capture them, and every listener
        // receives these same object references.
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadQueueListener nextListener : getListeners()) {
                    nextListener.onTaskEnqueued(mediaItem, task);
                }
            }
        });
    }

    @Override
    public void onTaskEnqueueFailed(final DownloadRequest mediaItem, final ErrorInfo error) {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadQueueListener nextListener : getListeners()) {
                    nextListener.onTaskEnqueueFailed(mediaItem, error);
                }
            }
        });
    }

    @Override
    public void onAllTasksCancelled(final String userId) {
        // With no listeners registered the posted Runnable still runs, but the loop does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadQueueListener nextListener : getListeners()) {
                    nextListener.onAllTasksCancelled(userId);
                }
            }
        });
    }

    @Override
    public void onTaskPrioritiesUpdated(final List<IDownloadTask> changedTasks, final List<IDownloadTask> allTasks) {
        // Both lists are passed to the listeners as they are, without copying, so any change made
        // to them before the Runnable runs will be seen by the listeners.
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadQueueListener nextListener : getListeners()) {
                    nextListener.onTaskPrioritiesUpdated(changedTasks, allTasks);
                }
            }
        });
    }
}
