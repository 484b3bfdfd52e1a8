package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.IntBlockCipher;

import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link FutureListener} that stores the manager's listener in the shared reference and wakes up
 * any thread waiting on it, on success as well as on error.
 */
class MediaDownloadManagerImpl$4 implements FutureListener<Object, Void> {
  private static final int[] KEY = {};
  final MediaDownloadManagerImpl manager;
  final AtomicReference reference;

  MediaDownloadManagerImpl$4(MediaDownloadManagerImpl manager, AtomicReference reference) {
    this.manager = manager;
    this.reference = reference;
  }

  @Override
  public void onSuccess(final Object future, final Void value) throws Exception {
    synchronized (reference) {
      reference.set(manager.mediaDownloadManagerListener);
      reference.notifyAll();
    }
  }

  @Override
  public void onError(final Object future, final ErrorInfo errorInfo) {
    CoreManager.aLog();
    new StringBuilder().append(decodeString(new int[]{}, 31).intern()).append(errorInfo);
    synchronized (reference) {
      reference.set(manager.mediaDownloadManagerListener);
      reference.notifyAll();
    }
  }

  /**
   * Decodes an obfuscated string literal stored as packed int blocks.
   */
  private static String decodeString(int[] data, int length) {
    char[] block = new char[4];
    char[] chars = new char[data.length << 1];
    int[] key = KEY.clone();
    for (int i = 0; i < data.length; i += 2) {
      block[0] = (char) (data[i] >> 16);
      block[1] = (char) data[i];
      block[2] = (char) (data[i + 1] >> 16);
      block[3] = (char) data[i + 1];
      IntBlockCipher.process(block, key, false);
      chars[i << 1] = block[0];
      chars[(i << 1) + 1] = block[1];
      chars[(i << 1) + 2] = block[2];
      chars[(i << 1) + 3] = block[3];
    }
    return new String(chars, 0, length);
  }
}
