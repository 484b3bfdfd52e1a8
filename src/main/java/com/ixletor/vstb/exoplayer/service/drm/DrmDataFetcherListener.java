package com.ixletor.vstb.exoplayer.service.drm;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Interface to receive notifications when a DRM data object has been fetched
 * or has failed to be retrieved.
 */
public interface DrmDataFetcherListener {

	/**
	 * Called when a DRM data has been retrieved from the cache
	 */
	public void onCompleteFromCache();
	
	/**
	 * Called when the fetching has been successfully completed
	 */
	public void onCompleteFetching(byte[] extraDrmData);	

	/**
	 * Called when an error occurred while fetching the DRM data
	 */
	public void onError(ErrorInfo errorInfo);
	
}
