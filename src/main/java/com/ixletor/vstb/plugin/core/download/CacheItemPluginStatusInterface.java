package com.ixletor.vstb.plugin.core.download;

import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;

/**
 * Status snapshot handed back by requestCachedItemStatus on a download plugin.
 */
public interface CacheItemPluginStatusInterface {

	/**
	 * Returns the size of the file as it sits on the file system
	 */
	long getCachedFileSize();
	
	/**
     * Returns the state for an entry from the cache
     */
    CacheFileState getFileState();
    
}
