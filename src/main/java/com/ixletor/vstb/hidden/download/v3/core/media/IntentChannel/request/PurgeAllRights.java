/*
 * Sends purgeAllRights to the manager. It takes no argument, uses the callback-only super
 * constructor, and completes with a Void result.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;

public class PurgeAllRights extends DefaultIntentRequest<Void, Void> {
    public PurgeAllRights(FutureListener<Void> callback) {
        super(callback);
    }

    @Override
    protected void callMethod(MediaDownloadManager manager, Void data) {
        manager.purgeAllRights(mCallListener);
    }
}
