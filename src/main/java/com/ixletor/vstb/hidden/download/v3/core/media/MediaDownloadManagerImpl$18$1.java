package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;

class MediaDownloadManagerImpl$18$1
  extends MediaDownloadManagerListenerModel
{
  final MediaDownloadManagerImpl$18 outer;
  final FutureListenerModel model;
  final MediaDownloadManagerImpl impl;
  
  MediaDownloadManagerImpl$18$1(MediaDownloadManagerImpl$18 param18, FutureListenerModel paramFutureListenerModel, MediaDownloadManagerImpl paramMediaDownloadManagerImpl)
  {
    super();
    outer = param18;
    model = paramFutureListenerModel;
    impl = paramMediaDownloadManagerImpl;
  }
  
  @Override
  public void onAllMediaCacheItemsRemoved()
  {
    model.onSuccess(null, null);
    impl.removeListener(this);
  }
}
