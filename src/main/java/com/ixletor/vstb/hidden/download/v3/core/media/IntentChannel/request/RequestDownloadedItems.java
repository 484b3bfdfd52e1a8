/*
 * Asks the manager for the downloaded items, with no argument, and returns them as a List of
 * MediaCacheItem. The list crosses the channel as one Bundle written by
 * serializeMediaCacheItemInternalList and read back by deserializeMediaCacheItemInternalList.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;

import java.util.List;

public class RequestDownloadedItems extends DefaultIntentRequest<Void, List<MediaCacheItem>> {
    public RequestDownloadedItems(FutureListener<List<MediaCacheItem>> callback) {
        super(callback);
    }

    @Override
    protected void callMethod(MediaDownloadManager manager, Void data) {
        manager.requestDownloadedItems(mCallListener);
    }

    @Override
    protected Bundle serializeResponse(List<MediaCacheItem> data) {
        // The whole list goes into one Bundle, the same list form that deserializeResponse reads.
        return serializeMediaCacheItemInternalList(data);
    }

    @Override
    protected List<MediaCacheItem> deserializeResponse(Bundle bundle) {

        return deserializeMediaCacheItemInternalList(bundle);
    }


}
