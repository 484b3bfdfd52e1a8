/*
 * Acts only when a download completes. It asks the media download manager for the item's state
 * asynchronously and takes the content expiry date, or the licence end date when there is none. It
 * reports DELETE if the current time is past that date, and NONE otherwise. The verdict goes
 * through notifyBackgroundOperationComplete to the listener the SDK set. The cancel flag stops
 * later runs before any state lookup starts.
 */
package com.ixletor.vstb.exposed.download.v3.task.builtin;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.info.definition.DownloadChangeAction;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.task.AbstractDownloadBackgroundTask;
import com.ixletor.vstb.exposed.download.v3.task.DownloadBackgroundTaskTrigger;

import java.util.Date;
import java.util.Map;

/**
 * Once a download completes, checks the content's expiry date (falling back to
 * the DRM license end date) and requests deletion of the content if that date
 * has already passed.
 */
public class CheckExpiredDownloadContentBackgroundTask extends
        AbstractDownloadBackgroundTask {
    /**
     * Set by cancelTask and read only at the start of performBackgroundTask; nothing resets it, so
     * a cancelled instance skips every later trigger.
     */
    private boolean cancelled;

    @Override
    public boolean shouldHandleTrigger(
            DownloadBackgroundTaskTrigger downloadBackgroundTrigger) {
        // The other five triggers, MANUAL included, are declined.
        return downloadBackgroundTrigger == DownloadBackgroundTaskTrigger.DOWNLOAD_COMPLETED;
    }

    @Override
    public void performBackgroundTask(DownloadBackgroundTaskTrigger downloadBackgroundTaskTrigger, Map<String, Object> params) {
        if (cancelled) {
            CoreManager.aLog();
            return;
        }

        // With no download manager the method returns without notifying the listener, so no
        // verdict is sent for this run.
        final MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
        if (mediaDownloadManager == null) {
            CoreManager.aLog();
            new StringBuilder().append(MediaDownloadManager.class.getSimpleName()).append(" is null");
            return;
        }

        // The completed item travels in params under this key; a null params map throws
        // NullPointerException and a value of another type throws ClassCastException.
        final MediaCacheItem item = (MediaCacheItem) params.get("DOWNLOAD_MEDIA_CACHE_ITEM");
        // The decision arrives later in this callback; performBackgroundTask returns before it
        // runs.
        mediaDownloadManager.requestMediaCacheItemState(item, new FutureListener<MediaCacheItemState>() {
            @Override
            public void onSuccess(Object key, MediaCacheItemState itemState) throws Exception {
                DownloadChangeAction downloadChangeAction = DownloadChangeAction.NONE;
                Date contentExpiryDate = itemState.getContentExpiryDate();
                if (contentExpiryDate == null) {
                    // Fallback to license end date if no content expiry date is available
                    contentExpiryDate = itemState.getLicenseEndDate();
                }

                // Example: an expiry at 1000 ms and a current time of 1500 ms gives DELETE; equal
                // times give NONE because the comparison is strict.
                if (contentExpiryDate != null) {
                    Date currentDate = new Date(System.currentTimeMillis());
                    // Past the expiry date: the content gets removed
                    if (currentDate.getTime() > contentExpiryDate.getTime()) {
                        CoreManager.aLog();
                        Object[] logArgs = {contentExpiryDate.toString(), currentDate.toString()};
                        downloadChangeAction = DownloadChangeAction.DELETE;

                    } else {
                        CoreManager.aLog();
                        Object[] logArgs = {contentExpiryDate.toString(), currentDate.toString()};

                    }

                } else {
                    // No expiry date available; the background task is still
                    // reported as done below.
                    CoreManager.aLog();
                }

                CoreManager.aLog();
                Object[] logArgs = {downloadChangeAction, item};
                // Reached on every success path, so the listener gets NONE even when neither date
                // exists.
                notifyBackgroundOperationComplete(item, downloadChangeAction);
            }

            @Override
            public void onError(Object key, ErrorInfo error) {
                CoreManager.aLog();
                new StringBuilder("Cannot verify if content is expired or not - will leave content on disk due to ")
                        .append(error);

                // When the state cannot be read, the content stays: NONE is reported, never
                // DELETE.
                DownloadChangeAction downloadChangeAction = DownloadChangeAction.NONE;
                CoreManager.aLog();
                Object[] logArgs = {downloadChangeAction, item};
                notifyBackgroundOperationComplete(item, downloadChangeAction);
            }
        });
    }

    @Override
    public void cancelTask() {
        CoreManager.aLog();
        // Affects only later calls; a state request already in flight still notifies the listener.
        cancelled = true;
    }

}
