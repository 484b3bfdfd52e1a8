package com.ixletor.vstb.plugin.core.download;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.plugin.PluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.util.List;

/**
 * Cache operations report through listeners rather than return values, with
 * PluginDownloaderErrorInfo on failure. removeAllCachedItems takes the items to remove and reports
 * only completion, as Void.
 */
public interface DownloadPluginInterface extends PluginInterface{
	
	/**
	 * Creates the Download Task
	 */
	DownloadTaskPluginInterface createDownloadTask(CacheItemPluginInterface item);
	
	/**
	 * Removes an asset from the download cache
	 * @param item
	 */
	void removeCachedItem(CacheItemPluginInterface item, GenericFutureListener<CacheItemPluginInterface, PluginDownloaderErrorInfo> listener);
	
	
	/**
	 * Remove All assets from the download cache.
	 * @param listener
	 */
	void removeAllCachedItems(List<CacheItemPluginInterface> cacheItemInterfaces, GenericFutureListener<Void, PluginDownloaderErrorInfo> listener);
	
	/**
	 * Request the status for a given asset
	 */
	void requestCachedItemStatus(CacheItemPluginInterface item,GenericFutureListener<CacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener);
	
	
}
