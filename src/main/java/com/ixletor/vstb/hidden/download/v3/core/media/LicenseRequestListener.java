package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;

public interface LicenseRequestListener {

	/**
	 * This callback is called when the preparation of license request is completed.
	 *
	 * @param pluginStatus			Status object containing details about the result of the call
	 * @param item					item for which license request was made
	 */
	void onComplete(MediaCacheItemPluginStatusInterface pluginStatus, MediaCacheItemInternal item);
	
}
