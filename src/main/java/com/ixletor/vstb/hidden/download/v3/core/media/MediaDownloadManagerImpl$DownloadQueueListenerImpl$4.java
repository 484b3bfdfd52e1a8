package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.IntBlockCipher;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.hidden.download.v3.IDownloadTask;

class MediaDownloadManagerImpl$DownloadQueueListenerImpl$4 extends WeakRunnable {
    private static int[] cipherKey = {};
    final IDownloadTask val$task;
    final MediaDownloadManagerImpl.DownloadQueueListenerImpl this$1;

    MediaDownloadManagerImpl$DownloadQueueListenerImpl$4(MediaDownloadManagerImpl.DownloadQueueListenerImpl downloadQueueListenerImpl, MediaDownloadManagerImpl mediaDownloadManagerImpl, IDownloadTask task) {
        super(mediaDownloadManagerImpl);
        this.this$1 = downloadQueueListenerImpl;
        this.val$task = task;
    }

    @Override // com.ixletor.core.config.exposed.WeakRunnable
    protected void safeRun(Object x0) {
        safeRun((MediaDownloadManagerImpl) x0);
    }

    protected void safeRun(MediaDownloadManagerImpl manager) {
        if (this.val$task != null) {
            if (manager.mDownloadQueueManager.contains(this.val$task.getCacheItem())) {
                manager.restartQueuedDownloadTask((MediaCacheItem) this.val$task.getCacheItem(), this.val$task.getUserId());
            } else if (manager.mManualDownloadQueue.contains(this.val$task.getCacheItem())) {
                manager.restartManualDownloadTask((MediaCacheItem) this.val$task.getCacheItem(), this.val$task.getUserId());
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(new int[]{}, 46).intern()).append(this.val$task);
            }
        } else {
            CoreManager.aLog();
            decodeString(new int[]{}, 59).intern();
        }
    }

    // Decodes an obfuscated string constant packed as pairs of ints.
    private static String decodeString(int[] encoded, int length) {
        char[] block = new char[4];
        char[] result = new char[encoded.length << 1];
        int[] key = (int[]) cipherKey.clone();
        for (int i = 0; i < encoded.length; i += 2) {
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            block[2] = (char) (encoded[i + 1] >> 16);
            block[3] = (char) encoded[i + 1];
            IntBlockCipher.decryptBlock(block, key, false);
            result[i << 1] = block[0];
            result[(i << 1) + 1] = block[1];
            result[(i << 1) + 2] = block[2];
            result[(i << 1) + 3] = block[3];
        }
        return new String(result, 0, length);
    }
}
