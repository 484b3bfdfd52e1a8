/*
 * Sends an enqueue of a MediaDownloadRequest to the manager and returns the MediaCacheItem it
 * produces. callMethod passes the request and mCallListener to enqueueDownloadRequest.
 * serializeResponse turns the delivered item into a Bundle, and deserializeResponse rebuilds the
 * item from that Bundle on the receiving side.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

public class EnqueueDownloadRequest extends DefaultIntentRequest<MediaDownloadRequest, MediaCacheItem> {
    public EnqueueDownloadRequest(MediaDownloadRequest downloadRequest, FutureListener<MediaCacheItem> callback) {
        super(downloadRequest, callback);
    }

    @Override
    protected void callMethod(MediaDownloadManager manager, MediaDownloadRequest data) {
        manager.enqueueDownloadRequest(data, mCallListener);
    }

    @Override
    protected Bundle serializeResponse(MediaCacheItem data) {
        // The cast assumes the manager delivers a MediaCacheItemInternal; any other MediaCacheItem
        // implementation throws ClassCastException here.
        return serializeMediaCacheItemInternal((MediaCacheItemInternal) data);
    }

    @Override
    protected MediaCacheItem deserializeResponse(Bundle bundle) {


        return deserializeMediaCacheItemInternal(bundle);
    }
}
