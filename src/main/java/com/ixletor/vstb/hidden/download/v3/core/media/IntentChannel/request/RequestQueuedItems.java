/*
 * Requests the manager's queued download items. It takes no input, and the item list it returns is
 * converted to and from a Bundle with the inherited list helpers.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;

import java.util.List;

public class RequestQueuedItems extends DefaultIntentRequest<Void, List<MediaCacheItem>> {

	public RequestQueuedItems(FutureListener<List<MediaCacheItem>> listener) {
		super(listener);
	}

	@Override
	protected void callMethod(MediaDownloadManager manager, Void data) {
		// The unused Void argument is ignored, and the list comes back asynchronously through
		// mCallListener rather than as a return value.
		manager.requestQueuedItems(mCallListener);
	}

	@Override
	protected Bundle serializeResponse(List<MediaCacheItem> data) {
		return serializeMediaCacheItemInternalList(data);
	}

	@Override
	protected List<MediaCacheItem> deserializeResponse(Bundle bundle) {
		return deserializeMediaCacheItemInternalList(bundle);
	}
}
