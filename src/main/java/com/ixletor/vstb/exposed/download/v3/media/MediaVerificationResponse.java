package com.ixletor.vstb.exposed.download.v3.media;

import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;

import java.util.List;

/**
 * Delivered to onMediaVerificationComplete. Items are grouped by outcome, and getRequestType links
 * the response to the request that produced it.
 */
public interface MediaVerificationResponse {
    //Download items that exist on the cloud but are missing locally
    List<MediaCacheItem> getMissingMediaItemList();

    //Download items that exist in the cloud and locally, but whose rights on the cloud have been updated
    List<MediaCacheItem> getUpdatedMediaItemList();
    
    //Download items that exist in the cloud and locally, but whose stream or rights have expired
    List<MediaCacheItem> getExpiredMediaItemList();
    
    //Download items that failed, each paired with the ErrorInfo describing the failure
    List<Pair<MediaCacheItem, ErrorInfo>> getFailedMediaItemList();
    
    //To determine success failure of the request
    ErrorInfo getError();
    
    //To determine which request corresponds to this response
    MediaVerificationProcess.RequestType getRequestType();
}
