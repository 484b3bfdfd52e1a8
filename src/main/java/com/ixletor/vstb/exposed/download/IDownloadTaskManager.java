package com.ixletor.vstb.exposed.download;

import com.ixletor.core.config.exposed.concurrent.FutureListener;

import java.util.List;

public interface IDownloadTaskManager {

    /**
     * Schedules a new download task for download based on an {@link IDownloadDescription}
     *
     * @param description
     *            Description of the content to download.
     * @param listener
     *            Will be notified when the task is scheduled or when scheduling fails
     */
    void scheduleTask (IDownloadDescription description, FutureListener<IDownloadTask> listener);

    /**
     * Every cached item is wrapped in a task, the same one on every request. The listener receives
     * a null correlator and the full list.
     */
    void requestAllTasks (FutureListener<List<IDownloadTask>> listener);
}
