package com.ixletor.vstb.plugin.media.download.v3;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;
import com.ixletor.vstb.plugin.core.download.DownloadPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import java.util.List;

/**
 * The public interface for MediaDownloadPlugins. This interface
 * provides additional functionality as a plugin-specific interface to
 * support purging the license of a cached item.
 */
public interface MediaDownloadPluginInterface extends DownloadPluginInterface {

	/**
	 * Removes one cached item's license. The outcome arrives through the listener: Void on
	 * success, or PluginDownloaderErrorInfo on failure.
	 */
	public void purgeCachedItemLicense(MediaCacheItemPluginInterface mediaCacheItem,
			GenericFutureListener<Void, PluginDownloaderErrorInfo> listener);
	
	/**
	 * Plugin-wide license purge. Failures use PluginDownloaderErrorInfo, unlike the same-named DRM
	 * agent method, which reports PluginAgentErrorInfo.
	 */
	public void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginDownloaderErrorInfo> listener);
	
        /**
         * Obtains the DRM License for the contained item.
         * @param mediaCacheItem The MediaCacheItem to which the license should be requested/applied.
         * @param mediaAuthObj The MediaAuthorizationObject which should be applied to the provided MediaCacheItem
         * @param listener The {@link DRMLicenseListener} notified upon the
         *  success or failure of requesting the License.
         */
        public void requestCachedItemLicense(MediaCacheItemPluginInterface mediaCacheItem,
                        MediaAuthorizationObject mediaAuthObj,
                        DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener);

        /**
         * Obtains the Status of the DRM License on the provided MediaCacheItem
         * @param mediaCacheItem The MediaCacheItem which contains the License to be getting information from.
         * @param listener The GenericFutureListener notified with the status information.
         */
        public void requestCachedItemStatus(MediaCacheItemPluginInterface mediaCacheItem,
                        GenericFutureListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener);
	
	/**
	 * Uses the authorization to gather request information for the item. The result is delivered
	 * to the listener, not returned.
	 */
	public void requestItemDetails(MediaDownloadItem downloadItem, MediaAuthorizationObject authObject,
			GenericFutureListener<MediaDownloadRequestInformation, PluginDownloaderErrorInfo> listener);

        /**
         * Accepts the base cache item type but returns a media task, which adds requestLicense.
         */
        public MediaDownloadTaskPluginInterface createDownloadTask(CacheItemPluginInterface cacheItem);

        public List<MediaContainerDescriptor> getSupportedMediaContainers();
	
}
