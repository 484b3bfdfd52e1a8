/*
 * Sends purgeAllItems to the manager. It takes no argument, passes null as the request data, and
 * completes with a Void result.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;

public class PurgeAllItems extends DefaultIntentRequest<Void, Void> {
    public PurgeAllItems(FutureListener<Void> callback) {
        super(null, callback);
    }

    @Override
    protected void callMethod(MediaDownloadManager manager, Void data) {
        manager.purgeAllItems(mCallListener);
    }
}
