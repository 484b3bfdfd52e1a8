package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.DownloadQueueListener;
import com.ixletor.vstb.hidden.download.v3.DownloadQueueListenerModel;
import com.ixletor.vstb.hidden.download.v3.IDownloadTask;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

class MediaDownloadManagerImpl$16
  extends WeakRunnable<MediaDownloadManagerImpl>
{
  private static final boolean USE_CHAR_CODES = true;
  private static final char[] TABLE = {};
  private static final int SHIFT = 6;
  private static final boolean USE_BYTES = true;
  final MediaDownloadManagerImpl outer;
  final MediaCacheItem item;
  final FutureListener listener;
  
  MediaDownloadManagerImpl$16(MediaDownloadManagerImpl paramMediaDownloadManagerImpl, MediaDownloadManagerImpl paramMediaDownloadManagerImpl1, MediaCacheItem paramMediaCacheItem, FutureListener paramFutureListener)
  {
    super(paramMediaDownloadManagerImpl1);
    outer = paramMediaDownloadManagerImpl;
    item = paramMediaCacheItem;
    listener = paramFutureListener;
  }
  
  @Override
  protected void safeRun(final MediaDownloadManagerImpl paramMediaDownloadManagerImpl)
  {
    DownloadTask localDownloadTask = MediaDownloadManagerImpl.findTask(paramMediaDownloadManagerImpl, item);
    if (localDownloadTask == null)
    {
      CoreManager.aLog();
      new StringBuilder().append(decodeString(null, null, 127, "").intern()).append(item).append(decodeString(null, null, 127, "").intern());
      MediaDownloadManagerImpl.notifyTaskMissing(outer, item, listener, decodeString(null, null, 127, "").intern());
      return;
    }
    if (localDownloadTask.getCachedState() == CachedState.Paused)
    {
      CoreManager.aLog();
      new StringBuilder().append(decodeString(null, null, 127, "").intern()).append(item).append(decodeString(null, null, 127, "").intern()).append(CachedState.Paused).append(decodeString(null, null, 127, "").intern());
      return;
    }
    if (listener != null) {
      final FutureListenerModel model = new FutureListenerModel<>(MediaDownloadManagerImpl.getPostable(paramMediaDownloadManagerImpl), new GenericFutureListener[] { listener });
      MediaDownloadManagerImpl.getListenerRegistry(paramMediaDownloadManagerImpl).addListener(new DownloadQueueListenerModel(MediaDownloadManagerImpl.getPostable(paramMediaDownloadManagerImpl).getCallbackHandler(), new DownloadQueueListener[0])
      {
        private static final char CIPHER_KEY_1 = '\u7ec4';
        private static final char CIPHER_KEY_2 = '\u1d08';
        private static final char CIPHER_KEY_3 = '\ued3d';
        private static final char CIPHER_KEY_4 = '\u723f';
        
        @Override
        public void onTaskDesiredStateChanged(IDownloadTask paramAnonymousIDownloadTask, CachedState paramAnonymousCachedState)
        {
          CoreManager.aLog();
          new StringBuilder().append(decodeString("").intern()).append(item).append(decodeString("").intern()).append(paramAnonymousCachedState.name());
          if (paramAnonymousIDownloadTask.getCacheItem().equals(item) && paramAnonymousCachedState == CachedState.Paused)
          {
            CoreManager.aLog();
            new StringBuilder().append(decodeString("").intern()).append(item).append(decodeString("").intern());
            model.onSuccess(item, item);
            MediaDownloadManagerImpl.getListenerRegistry(paramMediaDownloadManagerImpl).removeListener(this);
          }
        }
        
        @Override
        public void onTaskFailed(IDownloadTask paramAnonymousIDownloadTask, VSTBErrorInfo paramAnonymousVSTBErrorInfo)
        {
          CoreManager.aLog();
          new StringBuilder().append(decodeString("").intern()).append(item).append(decodeString("").intern()).append(paramAnonymousVSTBErrorInfo);
          if (paramAnonymousIDownloadTask.getCacheItem().equals(item))
          {
            CoreManager.aLog();
            new StringBuilder().append(decodeString("").intern()).append(item).append(decodeString("").intern());
            model.onError(item, paramAnonymousVSTBErrorInfo);
            MediaDownloadManagerImpl.getListenerRegistry(paramMediaDownloadManagerImpl).removeListener(this);
          }
        }
        
        @Override
        public void onTaskPaused(IDownloadTask paramAnonymousIDownloadTask)
        {
          if (paramAnonymousIDownloadTask.getCacheItem().equals(item))
          {
            CachedState localCachedState = ((DownloadTask)paramAnonymousIDownloadTask).getCachedState();
            CoreManager.aLog();
            new StringBuilder().append(decodeString("").intern()).append(item).append(decodeString("").intern()).append(localCachedState);
            model.onSuccess(item, item);
            MediaDownloadManagerImpl.getListenerRegistry(paramMediaDownloadManagerImpl).removeListener(this);
          }
        }
        
        // Decodes an obfuscated string constant two chars at a time; the first decoded char holds the length.
        private String decodeString(String paramString)
        {
          char[] source = paramString != null ? paramString.toCharArray() : null;
          char[] decoded = new char[source.length];
          char[] block = new char[2];
          for (int index = 0; index < source.length; index += 2)
          {
            block[0] = source[index];
            block[1] = source[index + 1];
            BlockCipher.decrypt(block, CIPHER_KEY_1, CIPHER_KEY_2, CIPHER_KEY_3, CIPHER_KEY_4);
            decoded[index] = block[0];
            decoded[index + 1] = block[1];
          }
          char length = decoded[0];
          return new String(decoded, 1, length);
        }
      });
    }
    MediaDownloadManagerImpl.getListenerRegistry(paramMediaDownloadManagerImpl).pauseDownloadTask(localDownloadTask);
  }
  
  // Decodes an obfuscated string constant by looking its codes up in reverse order in the table.
  private static String decodeString(String paramChars, int[] paramCodes, int paramOffset, String paramBytes)
  {
    try
    {
      byte[] bytes = paramBytes != null ? paramBytes.getBytes("") : null;
      char[] chars = paramChars != null ? paramChars.toCharArray() : null;
      char[] table = TABLE;
      int shift = SHIFT;
      if (USE_BYTES)
      {
        int length = bytes.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
          result[index] = ((char)(table[bytes[length - 1 - index] + paramOffset] - shift));
        }
        return new String(result);
      }
      if (!USE_CHAR_CODES)
      {
        int length = paramCodes.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
          result[index] = ((char)(table[paramCodes[length - 1 - index] - paramOffset] - shift));
        }
        return new String(result);
      }
      int length = chars.length;
      char[] result = new char[length];
      for (int index = 0; index < length; index++) {
        result[index] = ((char)(table[chars[length - 1 - index] - paramOffset] - shift));
      }
      return new String(result);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
    throws T
  {
    throw (T)paramThrowable;
  }
}
