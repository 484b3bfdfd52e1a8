/*
 * Reports the cache status of a clear, unprotected item: no license dates, a NotRequired license
 * state, and a file state and size read from the wrapped ExoCacheItem, which may be null.
 */
package com.ixletor.vstb.exoplayer.service.download.v2;

import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;

import java.util.Date;

public class ExoPlayerClearMediaCacheItemStatus  implements MediaCacheItemPluginStatusInterface {

    private final ExoCacheItem cacheItem;
    protected ExoPlayerClearMediaCacheItemStatus(ExoCacheItem item) {
        this.cacheItem = item;
    }

    public static MediaCacheItemPluginStatusInterface newInstance(ExoCacheItem item) {
        return new ExoPlayerClearMediaCacheItemStatus(item);
    }

    @Override
    public Date getLicenseEndDate() {
        return null; // no license for clear
    }

    @Override
    public MediaCacheItemState.LicenseState getLicenseState() {
        return MediaCacheItemState.LicenseState.NotRequired;
    // clear no license required
    }

    @Override
    public Date getLicenseStartDate() {
        return null; // no license for clear
    }

    @Override
    public CacheFileState getFileState() {
        // A null cache item, as the protected subclass builds for license results, reads as
        // NO_DATA, and so does any cache status other than COMPLETE or PARTIAL.
        if (cacheItem == null) {
            return CacheFileState.NO_DATA;
        }
        switch (cacheItem.getCacheStatus() ) {

            case COMPLETE: {
                return CacheFileState.COMPLETE;
            }
            case PARTIAL: {
                return CacheFileState.PARTIAL;
            }
            default: {
                return CacheFileState.NO_DATA;
            }
        }
    }

    @Override
    public long getCachedFileSize() {
        // Zero when there is no cache item.
        return (cacheItem != null) ? cacheItem.getDownloadedBytes() : 0;
    }

}
