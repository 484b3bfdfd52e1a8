package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;

class MediaDownloadManagerImpl$22$1
  extends MediaDownloadManagerListenerModel
{
  final MediaDownloadManagerImpl$22 this$1;
  final FutureListenerModel val$model;
  final MediaDownloadManagerImpl val$impl;
  
  MediaDownloadManagerImpl$22$1(MediaDownloadManagerImpl$22 paramRunnable, FutureListenerModel paramFutureListenerModel, MediaDownloadManagerImpl paramMediaDownloadManagerImpl)
  {
    super();
    this.this$1 = paramRunnable;
    this.val$model = paramFutureListenerModel;
    this.val$impl = paramMediaDownloadManagerImpl;
  }
  
  @Override
  public void onMediaCacheItemPurged(MediaCacheItem mediaCacheItem)
  {
    if (mediaCacheItem.equals(this.this$1.item))
    {
      this.val$model.onSuccess(this.this$1.item, this.this$1.item);
      this.val$impl.removeListener(this);
    }
  }
}
