package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.MediaDownloadIntentRequestBuilder;
import com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.MediaDownloadIntentResponseBuilder;

/**
 * A request sent over the intent channel: the request and its reply travel as local broadcasts that carry the
 * request's sequence number; the channel keeps the request object, so the request's data stays with it.
 */
public abstract class IntentRequestBase implements IntentRequest {

    private int sequenceNo;

    @Override
    public int getSequenceNo() {
        return sequenceNo;
    }

    @Override
    public void sendRequest(int sequenceNo) {
        this.sequenceNo = sequenceNo;
        broadcast(new MediaDownloadIntentRequestBuilder(sequenceNo).build());
    }

    /** Replies to this request with the given result. */
    protected void sendResponse(Bundle response) {
        broadcast(new MediaDownloadIntentResponseBuilder(sequenceNo).setSuccessResponse(response).build());
    }

    /** Replies to this request with an error. */
    protected void sendErrorResponse(ErrorInfo errorInfo) {
        broadcast(new MediaDownloadIntentResponseBuilder(sequenceNo).setErrorResponse(errorInfo).build());
    }

    private static void broadcast(Intent intent) {
        Context context = LibraryManager.getInstance().getRegisteredContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
