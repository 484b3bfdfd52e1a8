package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.core.PairCipher;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

class MediaDownloadManagerImpl$18
  extends WeakRunnable
{
  private static int counter = 0;
  private static int sequence = 1;
  private static char[] table = {};
  private static char gridSize = '\u0006';
  final MediaDownloadManagerImpl this$0;
  final FutureListener listener;
  
  MediaDownloadManagerImpl$18(MediaDownloadManagerImpl paramMediaDownloadManagerImpl1, MediaDownloadManagerImpl paramMediaDownloadManagerImpl2, FutureListener paramFutureListener)
  {
    super(paramMediaDownloadManagerImpl2);
    this.this$0 = paramMediaDownloadManagerImpl1;
    this.listener = paramFutureListener;
  }
  
  protected void safeRun(MediaDownloadManagerImpl paramMediaDownloadManagerImpl)
  {
    int i = counter + 115;
    sequence = i % 128;
    try
    {
      if (this.listener != null)
      {
        FutureListenerModel localFutureListenerModel = new FutureListenerModel<>(MediaDownloadManagerImpl.access$10200(paramMediaDownloadManagerImpl), new GenericFutureListener[] { this.listener });
        paramMediaDownloadManagerImpl.addListener(new MediaDownloadManagerImpl$18$1(this, localFutureListenerModel, paramMediaDownloadManagerImpl));
      }
      if ((MediaDownloadManagerImpl.access$9200(paramMediaDownloadManagerImpl) == MediaDownloadManagerImpl.TaskCancelReason.None) && (MediaDownloadManagerImpl.access$10000(paramMediaDownloadManagerImpl) == 0))
      {
        MediaDownloadManagerImpl.access$8200(paramMediaDownloadManagerImpl, MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPlugins().size());
        MediaDownloadManagerImpl.access$7600(paramMediaDownloadManagerImpl, MediaDownloadManagerImpl.TaskCancelReason.Removal);
        MediaDownloadManagerImpl.access$7500(paramMediaDownloadManagerImpl).cancelAllDownloadTasks(LibraryManager.getInstance().getAssociation().getUser().getId());
        return;
      }
      CoreManager.aLog();
      new StringBuilder().append(decode((byte) 86, 62, "").intern()).append(MediaDownloadManagerImpl.access$9200(paramMediaDownloadManagerImpl).toString());
    }
    catch (RuntimeException localRuntimeException)
    {
      if (this.listener != null)
      {
        this.listener.onError(null, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decode((byte) 102, 85, "").intern()).setException(localRuntimeException)).build());
        int i1 = sequence + 81;
        counter = i1 % 128;
        return;
      }
      CoreManager.aLog();
      new StringBuilder().append(decode((byte) 87, 30, "").intern()).append(localRuntimeException);
      return;
    }
    int i1 = sequence + 107;
    counter = i1 % 128;
  }
  
  @Override
  protected void safeRun(Object paramObject)
  {
    int i = counter + 31;
    sequence = i % 128;
    safeRun((MediaDownloadManagerImpl)paramObject);
  }
  
  // Decodes an obfuscated string constant by character pairs over the cipher grid.
  private static String decode(byte offset, int length, String encoded)
  {
    char[] chars;
    if (encoded != null)
    {
      int i = counter + 89;
      sequence = i % 128;
      chars = encoded.toCharArray();
    }
    else
    {
      chars = null;
    }
    char[] grid = table;
    char width = gridSize;
    char[] out = new char[length];
    if (length % 2 != 0)
    {
      length--;
      out[length] = (char) (chars[length] - offset);
    }
    if (length > 1)
    {
      for (int index = 0; index < length; index += 2)
      {
        char first = chars[index];
        char second = chars[index + 1];
        if (first != second)
        {
          int firstRow = PairCipher.rowOf(first, width);
          int firstColumn = PairCipher.columnOf(first, width);
          int secondRow = PairCipher.rowOf(second, width);
          int secondColumn = PairCipher.columnOf(second, width);
          if (firstColumn == secondColumn)
          {
            int nextFirstRow = PairCipher.next(firstRow, width);
            int nextSecondRow = PairCipher.next(secondRow, width);
            out[index] = grid[PairCipher.indexOf(nextFirstRow, firstColumn, width)];
            out[index + 1] = grid[PairCipher.indexOf(nextSecondRow, secondColumn, width)];
          }
          else if (firstRow != secondRow)
          {
            out[index] = grid[PairCipher.indexOf(firstRow, secondColumn, width)];
            out[index + 1] = grid[PairCipher.indexOf(secondRow, firstColumn, width)];
          }
          else
          {
            int nextFirstColumn = PairCipher.next(firstColumn, width);
            int nextSecondColumn = PairCipher.next(secondColumn, width);
            out[index] = grid[PairCipher.indexOf(firstRow, nextFirstColumn, width)];
            out[index + 1] = grid[PairCipher.indexOf(secondRow, nextSecondColumn, width)];
          }
        }
        else
        {
          out[index] = (char) (first - offset);
          out[index + 1] = (char) (second - offset);
        }
      }
    }
    String result = new String(out);
    int i = sequence + 7;
    counter = i % 128;
    if (i % 2 != 0) {
      ((MediaDownloadManagerImpl$18) null).super$hashCode();
    }
    return result;
  }
  
  private int super$hashCode()
  {
    return super.hashCode();
  }
}
