package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.hidden.download.v3.DownloadQueueListener;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

class MediaDownloadManagerImpl$15 extends WeakRunnable<MediaDownloadManagerImpl> {

    private static final long CIPHER_KEY = -8286946332654329549L;
    private static final char[] ENCODED = {};

    final FutureListener listener;
    final MediaCacheItem item;
    final MediaDownloadManagerImpl manager;

    MediaDownloadManagerImpl$15(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl referent, FutureListener listener, MediaCacheItem item) {
        super(referent);
        this.manager = outer;
        this.listener = listener;
        this.item = item;
    }

    @Override
    protected void safeRun(MediaDownloadManagerImpl impl) {
        if (LibraryManager.getInstance().getAssociation().getMode() == Mode.Offline) {
            if (this.listener != null) {
                /*@formatter:off*/
                this.listener.onError(
                        this.item,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                        .setErrorDescription(decode(71, '\0', 0).intern())
                        .build());
                /*@formatter:on*/
            }
        }
        else {
            DownloadTask downloadTask = MediaDownloadManagerImpl.access$9100(impl, this.item);
            if (downloadTask == null) {
                // the log message is built but never emitted
                CoreManager.aLog();
                new StringBuilder().append(decode(12, '\ua7d9', 71).intern()).append(this.item)
                        .append(decode(32, '\0', 83).intern());
                MediaDownloadManagerImpl.access$7900(this.manager, this.item, this.listener,
                        decode(64, '\ua766', 115).intern());
            }
            else {
                CachedState cachedState = downloadTask.getCachedState();
                if (cachedState == CachedState.Downloading) {
                    CoreManager.aLog();
                    new StringBuilder().append(decode(12, '\ua7d9', 71).intern()).append(this.item)
                            .append(decode(27, '\0', 179).intern())
                            .append(CachedState.Downloading)
                            .append(decode(6, '\0', 206).intern());
                }
                else {
                    if (this.listener != null) {
                        FutureListenerModel futureListener = new FutureListenerModel<>(
                                MediaDownloadManagerImpl.access$10200(impl),
                                new GenericFutureListener[] { this.listener });
                        MediaDownloadManagerImpl.access$7500(impl)
                                .addListener(new MediaDownloadManagerImpl$15$1(this,
                                        MediaDownloadManagerImpl.access$10200(impl).getCallbackHandler(),
                                        new DownloadQueueListener[0], futureListener, impl));
                    }
                    MediaDownloadManagerImpl.access$7500(impl).resumeDownloadTask(downloadTask);
                }
            }
        }
    }

    private static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (ENCODED[offset + index] ^ index * CIPHER_KEY ^ key);
        }
        return new String(chars);
    }
}
