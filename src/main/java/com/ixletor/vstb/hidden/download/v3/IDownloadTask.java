/*
 * Gives listeners a task's cache item and user id.
 */
package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.vstb.exposed.download.v3.core.CacheItem;

public interface IDownloadTask {
    public CacheItem getCacheItem();

    public String getUserId();
}
