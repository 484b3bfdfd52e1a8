/*
 * Callback contract for download task events: start, pause, suspend, cancel, failure, finish,
 * progress, partial content, desired-state changes and license requests, each given the task it
 * concerns.
 */
package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

public interface DownloadTaskListener {
    public void onTaskStarted(IDownloadTask task);

    public void onTaskPaused(IDownloadTask task);

    public void onTaskSuspended(IDownloadTask task);

    public void onTaskCancelled(IDownloadTask task);

    public void onTaskFailed(IDownloadTask task, VSTBErrorInfo error);

    public void onTaskFinished(IDownloadTask task);

    /**
     * The dispatcher passes bytes and completion through unchanged, so their units and range are
     * whatever the caller supplies.
     */
    public void onProgressUpdated(IDownloadTask task, long bytes, float completion);

    public void onPartialContentAvailable(IDownloadTask task);

    public void onTaskDesiredStateChanged(IDownloadTask task, CachedState desiredState);

    public void onLicenseRequestStarted(IDownloadTask task);

    public void onLicenseRequestCompleted(IDownloadTask task, MediaCacheItemState.LicenseState state);
}
