/*
 * Carries requests whose manager call reports only completion, with no result value. handleRequest
 * ignores the incoming bundle and runs callMethod. When the manager completes mCallListener, an
 * empty Bundle goes back through sendResponse, and handleResponse then notifies the listener given
 * to the constructor.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;

/**
 * Basic request class which is common for methods executed by Download Queue
 */
public abstract class DownloadQueueRequest extends IntentRequestBase {
    private FutureCallbackListener<Void> responseListener;
    protected FutureCallbackListener<Void> mCallListener = new FutureCallbackListener<Void>() {
        @Override
        public void onComplete(Object caller, Void result) {
            final Bundle extras = new Bundle();
            sendResponse(extras);

        }
    };

    public DownloadQueueRequest(FutureCallbackListener<Void> listener) {
        responseListener = listener;
    }

    protected abstract void callMethod(MediaDownloadManager manager);

    @Override
    public void handleResponse(Bundle data) {
        // The response bundle is never read, so this listener always gets a null caller and a null
        // result.
        responseListener.onComplete(null, null);
    }

    @Override
    public void handleRequest(MediaDownloadManager manager, Bundle data) {
        callMethod(manager);
    }

}
