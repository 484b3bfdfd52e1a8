/*
 * Sends purgeContent to the manager for a single String argument and completes with a Void result,
 * so the caller gets no data back.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;

public class PurgeContent extends DefaultIntentRequest<String, Void> {

    public PurgeContent(String data, FutureListener<Void> callback) {
        super(data, callback);
    }

    @Override
    protected void callMethod(MediaDownloadManager manager, String data) {
        manager.purgeContent(data, mCallListener);
    }

}
