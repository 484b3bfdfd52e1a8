/*
 * Describes what a media verification process reports: the request type it ran for and separate
 * lists of updated, failed, missing and expired cache items.
 */
package com.ixletor.vstb.plugin.process.plugin.mediaverification;

import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcessResponse;

import java.util.List;

public interface MediaVerificationProcessResponse extends NetworkRequestProcessResponse
{
    public MediaVerificationProcess.RequestType getRequestType();

    public List<MediaCacheItem> getUpdatedMediaItemList();

    /**
     * Each failed item is paired with the ErrorInfo for its failure, so callers read the item and
     * its error from one list entry.
     */
    public List<Pair<MediaCacheItem, ErrorInfo>> getFailedMediaItemList();

    public List<MediaCacheItem> getMissingMediaItemList();

    public List<MediaCacheItem> getExpiredMediaItemList();
}
