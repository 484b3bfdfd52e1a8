/*
 * Contract for a request sent over the intent channel: it is numbered when sent, executed against
 * a MediaDownloadManager from a Bundle, and completed from a response Bundle.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;

public interface IntentRequest {
    public int getSequenceNo();

    public void sendRequest(int sequenceNo);

    public void handleRequest(MediaDownloadManager manager, Bundle data);

    public void handleResponse(Bundle data);
}
