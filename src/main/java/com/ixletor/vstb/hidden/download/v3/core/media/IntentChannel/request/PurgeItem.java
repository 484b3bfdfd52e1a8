/*
 * Sends a purge of one cached item to the manager and returns the item it reports. The result
 * crosses the channel as a Bundle made from the MediaCacheItemInternal form and is rebuilt from
 * that Bundle on the other side.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

public class PurgeItem extends DefaultIntentRequest<MediaCacheItem, MediaCacheItem> {
    public PurgeItem(MediaCacheItem data, FutureListener<MediaCacheItem> callback) {
        super(data, callback);
    }

    @Override
    protected void callMethod(MediaDownloadManager manager, MediaCacheItem data) {
        manager.purgeItem(data, mCallListener);
    }

    @Override
    protected Bundle serializeResponse(MediaCacheItem data) {
        // Throws ClassCastException if the manager delivers an item that is not a
        // MediaCacheItemInternal.
        return serializeMediaCacheItemInternal((MediaCacheItemInternal) data);
    }

    @Override
    protected MediaCacheItem deserializeResponse(Bundle bundle) {
        return deserializeMediaCacheItemInternal(bundle);
    }
}
