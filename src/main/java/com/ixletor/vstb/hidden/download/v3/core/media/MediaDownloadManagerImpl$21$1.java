package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;

class MediaDownloadManagerImpl$21$1
  extends MediaDownloadManagerListenerModel
{
  final MediaDownloadManagerImpl$21 this$1;
  final FutureListenerModel val$model;
  final MediaDownloadManagerImpl val$impl;
  
  MediaDownloadManagerImpl$21$1(MediaDownloadManagerImpl$21 paramRunnable, FutureListenerModel paramFutureListenerModel, MediaDownloadManagerImpl paramMediaDownloadManagerImpl)
  {
    super();
    this.this$1 = paramRunnable;
    this.val$model = paramFutureListenerModel;
    this.val$impl = paramMediaDownloadManagerImpl;
  }
  
  @Override
  public void onAllMediaCacheItemsPurged()
  {
    this.val$model.onSuccess(null, null);
    this.val$impl.removeListener(this);
  }
}
