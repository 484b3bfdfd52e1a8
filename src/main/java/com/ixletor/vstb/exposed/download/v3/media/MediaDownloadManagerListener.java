package com.ixletor.vstb.exposed.download.v3.media;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;

import java.util.List;

/**
 * This interface receives callbacks about changes to the operational state of a MediaDownlodManager for the Media Download Manager processes.
 * <br>See the documentation for {@link MediaDownloadManager#getListeners() } for details.
 *
 */
public interface MediaDownloadManagerListener {
    
    /**
     * Triggered when a Media Download queue has started.
     */
    public void onMediaDownloadQueueStarted();

    /**
     * Triggered when a Media Download queue has stopped.
     */
    public void onMediaDownloadQueueStopped();
    
    /**
     * Triggered when a Media Download Details for corresponding to download request had Succeeded.
     */
    public void onMediaDownloadDetailsRequestSucceeded(MediaDownloadItem mediaDownItem, MediaDownloadRequestInformation requestInformation);
    
    /**
     * Triggered when a Media Download Details for corresponding to download request had Failed.
     */
    public void onMediaDownloadDetailsRequestFailed(MediaDownloadItem mediaDownItem, ErrorInfo errorInfo);
    
    /**
     * Triggered when a download request has been enqueued successfully.
     */
    public void onMediaDownloadRequestEnqueued(MediaDownloadRequest mediaDownloadRequest, MediaCacheItem mediaCacheItem);
 
    /**
     * Triggered when a download request could not be enqueued.
     */
    public void onMediaDownloadRequestEnqueueFailed(MediaDownloadRequest mediaDownloadRequest, ErrorInfo errorInfo);
    
    /**
     * Triggered when a Media Download has suspended.
     */
    public void onMediaDownloadSuspended(MediaCacheItem mediaCacheItem, DownloadSuspendReason suspendReason);
    
    /**
     * Triggered when a Media Cache Item State has changed.
     */
    public void onMediaCacheItemStateChanged(MediaCacheItem mediaCacheItem, CachedState cachedState);
    
    /**
     * Triggered when a Media Download has Failed.
     */
    public void onMediaDownloadFailed(MediaCacheItem mediaCacheItem, ErrorInfo errorInfo);
    
    /**
     * Triggered when a Media progress has changes.
     */
    public void onMediaCacheItemDownloadProgressUpdated(MediaCacheItem mediaCacheItem, long fileSizeInBytesDownloaded, float percentage);
    
    /**
     * Triggered when a Media Cache Item has Removed.
     */
    public void onMediaCacheItemRemoved(MediaCacheItem mediaCacheItem);
    
    /**
     * Triggered when a ALl Media Cache Item has Removed.
     */
    public void onAllMediaCacheItemsRemoved();
    
    /**
     * Triggered when plugin content has been purged.
     */
    public void onPluginContentPurged(List<MediaCacheItem> cacheItem);
    
    /**
     * Triggered when a Media Cache Item has Purged.
     */
    public void onMediaCacheItemPurged(MediaCacheItem mediaCacheItem);
    
    /**
     * Triggered when a ALl Media Cache Item has Purged.
     */
    public void onAllMediaCacheItemsPurged();
    
    /**
     * Triggered when a File system failure notification has notified..
     */
    public void onMediaCacheItemFileSystemFailure(MediaCacheItem mediaCacheItem, ErrorInfo errorInfo);

    /**
     * Triggered when a Media Cache Item Rights Purged.
     */
    public void onMediaCacheItemRightsPurged(MediaCacheItem mediaCacheItem);
    
    /**
     * Triggered when a All Media Cache Item Rights Purged.
     */
    public void onAllMediaCacheItemRightsPurged();
    
    /**
     * Triggered when a Media Cache Item has Authorized.
     */
    public void onMediaCacheItemAuthorized(MediaCacheItem mediaCacheItem);
    
    /**
     * Triggered when a Media DRM License has Requested.
     */
    public void onMediaCacheLicenseRequested(MediaCacheItem mediaCacheItem);
    
    /**
     * Triggered when a Media DRM License has returns Acquired.
     */
    public void onMediaCacheLicenseAcquired(MediaCacheItem mediaCacheItem, MediaCacheItemState.LicenseState licenseState);
    
    /**
     * Triggered when a Media Verification has completed .
     */
    public void onMediaVerificationComplete(MediaVerificationResponse mediaVerificationResponse);

}
