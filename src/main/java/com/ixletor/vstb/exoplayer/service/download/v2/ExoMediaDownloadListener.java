/*
 * Callback contract for reporting each state change of an item's download: started, paused,
 * removed, failed with a message, or finished.
 */
package com.ixletor.vstb.exoplayer.service.download.v2;

public interface ExoMediaDownloadListener {

    void onDownloadStarted(ExoCacheItem cacheItem);

    void onDownloadPaused(ExoCacheItem cacheItem);

    void onDownloadRemoved(ExoCacheItem cacheItem);

    void onDownloadFailed(ExoCacheItem cacheItem, String errorMsg);

    void onDownloadFinished(ExoCacheItem downloader);
}
