package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

class MediaDownloadManagerImpl$22
  extends WeakRunnable
{
  private static int counter = 0;
  private static int sequence = 1;
  private static char key0 = '\u5e33';
  private static char key1 = '\u28f5';
  private static char key2 = '\u9b06';
  private static char key3 = '\uef6e';
  final MediaDownloadManagerImpl manager;
  final FutureListener listener;
  final MediaCacheItem item;
  
  MediaDownloadManagerImpl$22(MediaDownloadManagerImpl paramMediaDownloadManagerImpl1, MediaDownloadManagerImpl paramMediaDownloadManagerImpl2, FutureListener paramFutureListener, MediaCacheItem paramMediaCacheItem)
  {
    super(paramMediaDownloadManagerImpl2);
    this.manager = paramMediaDownloadManagerImpl1;
    this.listener = paramFutureListener;
    this.item = paramMediaCacheItem;
  }
  
  protected void safeRun(MediaDownloadManagerImpl paramMediaDownloadManagerImpl)
  {
    RuntimeException localRuntimeException;
    try
    {
      FutureListenerModel localFutureListenerModel = new FutureListenerModel<>(MediaDownloadManagerImpl.access$10200(paramMediaDownloadManagerImpl), new GenericFutureListener[] { this.listener });
      paramMediaDownloadManagerImpl.addListener(new MediaDownloadManagerImpl$22$1(this, localFutureListenerModel, paramMediaDownloadManagerImpl));
      DownloadTask localDownloadTask = MediaDownloadManagerImpl.access$9100(paramMediaDownloadManagerImpl, this.item);
      if (localDownloadTask == null)
      {
        MediaDownloadManagerImpl.access$10600(paramMediaDownloadManagerImpl, this.item, null);
        return;
      }
      int j = counter + 83;
      sequence = j % 128;
      localDownloadTask.setUserId(null);
      MediaDownloadManagerImpl.access$8100(this.manager, MediaDownloadManagerImpl.access$9300(this.manager), this.item);
      MediaDownloadManagerImpl.access$7500(paramMediaDownloadManagerImpl).cancelDownloadTask(localDownloadTask);
      if (j % 2 == 0) {
        ((MediaDownloadManagerImpl$22) null).super$hashCode();
      }
      return;
    }
    catch (RuntimeException e)
    {
      localRuntimeException = e;
    }
    if (this.listener != null)
    {
      this.listener.onError(this.item, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decode("").intern()).setException(localRuntimeException)).build());
      int m = counter + 97;
      sequence = m % 128;
    }
    else
    {
      CoreManager.aLog();
      new StringBuilder().append(decode("").intern()).append(localRuntimeException);
    }
  }
  
  @Override
  protected void safeRun(Object paramObject)
  {
    int i = sequence + 61;
    counter = i % 128;
    safeRun((MediaDownloadManagerImpl)paramObject);
    int k = sequence + 77;
    counter = k % 128;
  }
  
  // Decodes an obfuscated string constant two characters at a time; the first decoded character holds the length.
  private static String decode(String encoded)
  {
    char[] chars;
    if (encoded != null)
    {
      int i = sequence + 29;
      counter = i % 128;
      chars = encoded.toCharArray();
    }
    else
    {
      chars = null;
    }
    char[] out = new char[chars.length];
    char[] pair = new char[2];
    for (int index = 0; index < chars.length; index += 2)
    {
      int j = counter + 97;
      sequence = j % 128;
      pair[0] = chars[index];
      pair[1] = chars[index + 1];
      BlockCipher.decrypt(pair, key0, key1, key2, key3);
      out[index] = pair[0];
      out[index + 1] = pair[1];
    }
    char length = out[0];
    return new String(out, 1, length);
  }
  
  private int super$hashCode()
  {
    return super.hashCode();
  }
}
