package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.DownloadQueueListener;
import com.ixletor.vstb.hidden.download.v3.DownloadQueueListenerModel;
import com.ixletor.vstb.hidden.download.v3.IDownloadTask;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

class MediaDownloadManagerImpl$15$1 extends DownloadQueueListenerModel {

    private static final char[] ENCODED = {};

    final MediaDownloadManagerImpl$15 resumeRunnable;
    final FutureListenerModel listenerModel;
    final MediaDownloadManagerImpl manager;

    MediaDownloadManagerImpl$15$1(MediaDownloadManagerImpl$15 resumeRunnable, Postable postable,
            DownloadQueueListener[] listeners, FutureListenerModel listenerModel, MediaDownloadManagerImpl impl) {
        super(postable, listeners);
        this.resumeRunnable = resumeRunnable;
        this.listenerModel = listenerModel;
        this.manager = impl;
    }

    @Override
    public void onTaskDesiredStateChanged(IDownloadTask task, CachedState newState) {
        // the log message is built but never emitted
        CoreManager.aLog();
        new StringBuilder()
                .append(decode(true, "", new int[]{}).intern())
                .append(this.resumeRunnable.item)
                .append(decode(false, "", new int[]{}).intern())
                .append(newState.name());
        if (task.getCacheItem().equals(this.resumeRunnable.item)
                && (newState == CachedState.Queued || newState == CachedState.Downloading)) {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode(true, "", new int[]{}).intern())
                    .append(this.resumeRunnable.item)
                    .append(decode(false, "", new int[]{}).intern());
            this.listenerModel.onSuccess(this.resumeRunnable.item, this.resumeRunnable.item);
            MediaDownloadManagerImpl.access$7500(this.manager).removeListener(this);
        }
    }

    @Override
    public void onTaskStarted(IDownloadTask task) {
        CachedState cachedState = ((DownloadTask) task).getCachedState();
        CoreManager.aLog();
        new StringBuilder()
                .append(decode(true, "", new int[]{}).intern())
                .append(this.resumeRunnable.item)
                .append(decode(false, "", new int[]{}).intern())
                .append(cachedState);
        // only react to the task of the item being resumed
        if (task.getCacheItem().equals(this.resumeRunnable.item)) {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode(true, "", new int[]{}).intern())
                    .append(this.resumeRunnable.item)
                    .append(decode(false, "", new int[]{}).intern());
            this.listenerModel.onSuccess(this.resumeRunnable.item, this.resumeRunnable.item);
            MediaDownloadManagerImpl.access$7500(this.manager).removeListener(this);
        }
    }

    @Override
    public void onTaskSuspended(IDownloadTask task) {
        CachedState cachedState = ((DownloadTask) task).getCachedState();
        CoreManager.aLog();
        new StringBuilder()
                .append(decode(true, "", new int[]{}).intern())
                .append(this.resumeRunnable.item)
                .append(decode(false, "", new int[]{}).intern())
                .append(cachedState);
        // only react to the task of the item being resumed
        if (task.getCacheItem().equals(this.resumeRunnable.item)) {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode(true, "", new int[]{}).intern())
                    .append(this.resumeRunnable.item)
                    .append(decode(false, "", new int[]{}).intern());
            this.listenerModel.onSuccess(this.resumeRunnable.item, this.resumeRunnable.item);
            MediaDownloadManagerImpl.access$7500(this.manager).removeListener(this);
        }
    }

    @Override
    public void onTaskFailed(IDownloadTask task, VSTBErrorInfo vstbErrorInfo) {
        // only react to the task of the item being resumed
        if (task.getCacheItem().equals(this.resumeRunnable.item)) {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode(true, "", new int[]{}).intern())
                    .append(this.resumeRunnable.item)
                    .append(decode(true, "", new int[]{}).intern())
                    .append(vstbErrorInfo);
            this.listenerModel.onError(this.resumeRunnable.item, vstbErrorInfo);
            MediaDownloadManagerImpl.access$7500(this.manager).removeListener(this);
        }
    }

    private static String decode(boolean reverse, String mask, int[] params) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = new char[length];
            System.arraycopy(ENCODED, offset, source, 0, length);
            char[] decoded;
            if (maskBytes != null) {
                decoded = new char[length];
                char previous = '\0';
                for (int index = 0; index < length; index++) {
                    if (maskBytes[index] == 1) {
                        decoded[index] = (char) ((source[index] << 1) + 1 - previous);
                    } else {
                        decoded[index] = (char) ((source[index] << 1) - previous);
                    }
                    previous = decoded[index];
                }
            } else {
                decoded = source;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = decoded[length - index - 1];
                }
            } else {
                result = decoded;
            }
            if (shift > 0) {
                for (int index = 0; index < length; index++) {
                    result[index] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
