package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

class MediaDownloadManagerImpl$34 implements GenericFutureListener {
    // Settings of decode(): which input it reads, its lookup table and the shift subtracted from each entry
    private static boolean useChars = true;
    private static char[] alphabet = {};
    private static int shift = 163;
    private static boolean useBytes = true;
    final MediaDownloadManagerImpl this$0;
    final MediaCacheItem cacheItem;

    MediaDownloadManagerImpl$34(MediaDownloadManagerImpl manager, MediaCacheItem item) {
        this$0 = manager;
        cacheItem = item;
    }

    @Override
    public void  onError(Object sender, ErrorInfo info) {
        onError(sender, (PluginDownloaderErrorInfo) info);
    }

    @Override
    public void  onSuccess(Object sender, Object o) throws Exception {
        onSuccess(sender, (Void)o);
    }

    public void onSuccess(Object sender, Void result) throws Exception {
        MediaDownloadManagerImpl.access$10100(this$0).post(new MediaDownloadManagerImpl$34$1(this, this$0));
    }

    public void onError(Object sender, PluginDownloaderErrorInfo info) {
        CoreManager.aLog();
        new StringBuilder().append(decode(null, null, 127, "").intern()).append(cacheItem).append(decode(null, null, 127, "").intern()).append(info);
        MediaDownloadManagerImpl.access$10100(this$0).post(new MediaDownloadManagerImpl$34$2(this, this$0));
    }

    // Reads the input back to front and maps each value through the lookup table
    private static String decode(String charInput, int[] intInput, int offset, String byteInput) {
        try {
            byte[] bytes = byteInput != null ? byteInput.getBytes("ISO-8859-1") : null;
            char[] chars = charInput != null ? charInput.toCharArray() : null;
            char[] table = alphabet;
            int base = shift;
            if (useBytes) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[bytes[length - 1 - index] + offset] - base);
                }
                return new String(result);
            }
            if (!useChars) {
                int length = intInput.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[intInput[length - 1 - index] - offset] - base);
                }
                return new String(result);
            }
            int length = chars.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = (char) (table[chars[length - 1 - index] - offset] - base);
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the original exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
