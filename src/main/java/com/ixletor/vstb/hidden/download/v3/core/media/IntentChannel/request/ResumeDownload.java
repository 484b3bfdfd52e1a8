/*
 * Resumes one download by passing the given item to the manager's resumeDownload. The item the
 * manager reports back is converted to and from a Bundle with the inherited single-item helpers.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

public class ResumeDownload extends DefaultIntentRequest<MediaCacheItem, MediaCacheItem> {

	public ResumeDownload(MediaCacheItem data, FutureListener<MediaCacheItem> listener) {
		super(data, listener);
	}

	@Override
	protected void callMethod(MediaDownloadManager manager, MediaCacheItem data) {
		// The item passed in is the one supplied to the constructor, and the result is delivered
		// later through mCallListener.
		manager.resumeDownload(data, mCallListener);
	}

	@Override
	protected Bundle serializeResponse(MediaCacheItem data) {
		// The cast requires the manager to report a MediaCacheItemInternal, since any other
		// MediaCacheItem type would fail here.
		return serializeMediaCacheItemInternal((MediaCacheItemInternal) data);
	}

	@Override
	protected MediaCacheItem deserializeResponse(Bundle bundle) {
		return deserializeMediaCacheItemInternal(bundle);
	}
}
