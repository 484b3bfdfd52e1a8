package com.ixletor.vstb.plugin.media.download.v3;

import com.ixletor.vstb.plugin.core.download.DownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

/**
 * Adds license acquisition to a download task. The listener reports the start, then completion
 * with the item's license status or failure with PluginDownloaderErrorInfo.
 */
public interface MediaDownloadTaskPluginInterface extends DownloadTaskPluginInterface {

        /**
         * Request the DRM associated to this task.
         * @param authObj A MediaAuthorizationObject containing any information about the DRM and License Server necessary to
         *          request a valid License.
         * @param licenseListener listener notified of the progress and result of the license request
         */
        public void requestLicense(MediaAuthorizationObject authObj,
                        DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> licenseListener);
	
}
