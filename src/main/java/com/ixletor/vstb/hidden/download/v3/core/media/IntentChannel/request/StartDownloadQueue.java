/*
 * Starts the manager's download queue, as a queue request with no payload whose Void outcome goes
 * to the listener.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;

public class StartDownloadQueue extends DownloadQueueRequest {

	public StartDownloadQueue(FutureCallbackListener<Void> listener) {
		super(listener);
	}

	@Override
	protected void callMethod(MediaDownloadManager manager) {
		// Completion is reported only through mCallListener.
		manager.startDownloadQueue(mCallListener);
	}

}
