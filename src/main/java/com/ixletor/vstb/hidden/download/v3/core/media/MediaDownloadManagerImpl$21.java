package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

class MediaDownloadManagerImpl$21
  extends WeakRunnable
{
  private static int counter = 0;
  private static int sequence = 1;
  private static long key = -3120947191523865649L;
  final MediaDownloadManagerImpl this$0;
  final FutureListener listener;
  
  MediaDownloadManagerImpl$21(MediaDownloadManagerImpl paramMediaDownloadManagerImpl1, MediaDownloadManagerImpl paramMediaDownloadManagerImpl2, FutureListener paramFutureListener)
  {
    super(paramMediaDownloadManagerImpl2);
    this.this$0 = paramMediaDownloadManagerImpl1;
    this.listener = paramFutureListener;
  }
  
  protected void safeRun(MediaDownloadManagerImpl paramMediaDownloadManagerImpl)
  {
    int i = sequence + 31;
    counter = i % 128;
    try
    {
      if (this.listener != null)
      {
        FutureListenerModel localFutureListenerModel = new FutureListenerModel<>(MediaDownloadManagerImpl.access$10200(paramMediaDownloadManagerImpl), new GenericFutureListener[] { this.listener });
        paramMediaDownloadManagerImpl.addListener(new MediaDownloadManagerImpl$21$1(this, localFutureListenerModel, paramMediaDownloadManagerImpl));
      }
      if ((MediaDownloadManagerImpl.access$9200(paramMediaDownloadManagerImpl) == MediaDownloadManagerImpl.TaskCancelReason.None) && (MediaDownloadManagerImpl.access$10000(paramMediaDownloadManagerImpl) == 0))
      {
        MediaDownloadManagerImpl.access$8200(paramMediaDownloadManagerImpl, MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPlugins().size());
        MediaDownloadManagerImpl.access$7600(paramMediaDownloadManagerImpl, MediaDownloadManagerImpl.TaskCancelReason.Purging);
        MediaDownloadManagerImpl.access$7500(paramMediaDownloadManagerImpl).cancelAllDownloadTasks(LibraryManager.getInstance().getAssociation().getUser().getId());
      }
      else
      {
        CoreManager.aLog();
        new StringBuilder().append(decode("").intern()).append(MediaDownloadManagerImpl.access$9200(paramMediaDownloadManagerImpl).toString());
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      if (this.listener != null)
      {
        this.listener.onError(null, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decode("").intern()).setException(localRuntimeException)).build());
      }
      else
      {
        CoreManager.aLog();
        new StringBuilder().append(decode("").intern()).append(localRuntimeException);
      }
    }
    int j = counter + 77;
    sequence = j % 128;
  }
  
  @Override
  protected void safeRun(Object paramObject)
  {
    int i = counter + 77;
    sequence = i % 128;
    safeRun((MediaDownloadManagerImpl)paramObject);
    int j = counter + 89;
    sequence = j % 128;
    if (j % 2 == 0) {
      ((MediaDownloadManagerImpl$21) null).super$hashCode();
    }
  }
  
  // Decodes an obfuscated string constant; the first character seeds the key stream.
  private static String decode(String encoded)
  {
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    char seed = chars[0];
    char[] out = new char[chars.length - 1];
    int index = 1;
    while (index < chars.length)
    {
      int i = counter + 47;
      sequence = i % 128;
      if (i % 2 == 0)
      {
        out[index & 0] = (char) (int) (chars[index] - index / seed + key);
        index += 4;
        continue;
      }
      out[index - 1] = (char) (int) (chars[index] ^ index * seed ^ key);
      index++;
    }
    String result = new String(out);
    int j = sequence + 107;
    counter = j % 128;
    if (j % 2 != 0) {
      ((MediaDownloadManagerImpl$21) null).super$hashCode();
    }
    return result;
  }
  
  private int super$hashCode()
  {
    return super.hashCode();
  }
}
