package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;

import java.util.List;

/**
 * <p/>
 * Download Queue listener which provides updates from the DownloadQueue.
 */
public interface DownloadQueueListener extends DownloadTaskListener {

    /**
     * Called when the {@code DownloadQueue} is started.
     */
    public void onDownloadQueueStarted();

    /**
     * Called when the {@code DownloadQueue} is stopped.
     */
    public void onDownloadQueueStopped();

    public void onTaskEnqueued(DownloadRequest mediaItem, IDownloadTask task);

    public void onTaskEnqueueFailed(DownloadRequest mediaItem, ErrorInfo error);

    public void onAllTasksCancelled(final String userId);

    public void onTaskPrioritiesUpdated(List<IDownloadTask> changedTasks, List<IDownloadTask> allTasks);
}
