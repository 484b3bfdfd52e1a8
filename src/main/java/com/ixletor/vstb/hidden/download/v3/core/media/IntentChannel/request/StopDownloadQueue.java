/*
 * Stops the manager's download queue, the counterpart of StartDownloadQueue, with the same Void
 * listener and no payload.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;

public class StopDownloadQueue extends DownloadQueueRequest {

	public StopDownloadQueue(FutureCallbackListener<Void> listener) {
		super(listener);
	}

	@Override
	protected void callMethod(MediaDownloadManager manager) {
		// The stop outcome reaches the caller only through mCallListener.
		manager.stopDownloadQueue(mCallListener);
	}
}
