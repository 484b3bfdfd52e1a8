package com.ixletor.vstb.exposed.download.v3.task;

/**
 * Use the enum below to filter what kind of trigger events you want your
 * downloadBackgroundTask to listen to.
 */
public enum DownloadBackgroundTaskTrigger {
    /**
     * Manually trigger BackgroundTaskManager
     */
    MANUAL,

    /**
     * A {@link com.ixletor.vstb.hidden.download.v3.core.DownloadTask DownloadTask} has been queued.
     */
    DOWNLOAD_QUEUED,

    /**
     * A {@link com.ixletor.vstb.hidden.download.v3.core.DownloadTask DownloadTask} has been started.
     */
    DOWNLOAD_STARTED,

    /**
     * A {@link com.ixletor.vstb.hidden.download.v3.core.DownloadTask DownloadTask} has paused.
     */
    DOWNLOAD_PAUSED,

    /**
     * A {@link com.ixletor.vstb.hidden.download.v3.core.DownloadTask DownloadTask} has completed.
     */
    DOWNLOAD_COMPLETED,

    /**
     * A {@link com.ixletor.vstb.hidden.download.v3.core.DownloadTask DownloadTask} has failed.
     */
    DOWNLOAD_FAILED
}
