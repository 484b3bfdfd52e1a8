package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.LongKeyCipher;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

/**
 * Requests the DRM license of a cached item once its media authorization has completed.
 */
class MediaDownloadManagerImpl$40 implements ProcessResponseListener<MediaAuthorizationProcessResponse> {
  private static final long KEY = 1870184209412637203L;
  final MediaDownloadManagerImpl manager;
  final FutureListenerModel listenerModel;
  final MediaCacheItem item;
  final MediaDownloadPluginInterface pluginInterface;

  MediaDownloadManagerImpl$40(MediaDownloadManagerImpl manager, FutureListenerModel listenerModel, MediaCacheItem item,
        MediaDownloadPluginInterface pluginInterface) {
    this.manager = manager;
    this.listenerModel = listenerModel;
    this.item = item;
    this.pluginInterface = pluginInterface;
  }

  @Override
  public void onComplete(MediaAuthorizationProcessResponse response) {
    ErrorInfo error = response.getError();
    if (error != null) {
      listenerModel.onError(item, error);
    } else {
      pluginInterface.requestCachedItemLicense((MediaCacheItemInternal) item, response.getMediaAuthorizationToken(),
          new DRMLicenseListener() {
            @Override
            public void onLicenseRequestStarted() {
              manager.notificationManager.onMediaCacheLicenseRequested(item);
            }

            @Override
            public void onLicenseRequestFailed(ErrorInfo errorInfo) {
              onLicenseRequestFailed((PluginDownloaderErrorInfo) errorInfo);
            }

            @Override
            public void onLicenseRequestComplete(Object object, boolean wasLicenseAcquired) {
              onLicenseRequestComplete((MediaCacheItemPluginStatusInterface) object, wasLicenseAcquired);
            }

            public void onLicenseRequestComplete(MediaCacheItemPluginStatusInterface pluginStatus,
                                                 boolean wasLicenseAcquired) {
              manager.updateDRMMediaCacheItem(pluginStatus, (MediaCacheItemInternal) item);

              if (wasLicenseAcquired) {
                manager.notificationManager.onMediaCacheLicenseAcquired(item, pluginStatus.getLicenseState());
              }

              listenerModel.onSuccess(item, item);
            }

            public void onLicenseRequestFailed(PluginDownloaderErrorInfo pluginDownloaderErrorInfo) {
              listenerModel.onError(item, new VSTBErrorInfo.Builder(pluginDownloaderErrorInfo)
                  .setErrorDescription(decodeString("").intern()).build());
            }
          });
    }
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decodeString(String encoded) {
    char[] chars = LongKeyCipher.decode(KEY, encoded != null ? encoded.toCharArray() : null);
    for (int i = 4; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * KEY);
    }
    return new String(chars, 4, chars.length - 4);
  }
}
