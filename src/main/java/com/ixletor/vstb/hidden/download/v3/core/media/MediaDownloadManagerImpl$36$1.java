package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;

class MediaDownloadManagerImpl$36$1 implements GenericFutureListener {
    private static char cipherKey0 = '\u7579';
    private static char cipherKey1 = '\u0083';
    private static char cipherKey2 = '\u3823';
    private static char cipherKey3 = '\uf9a3';
    final MediaDownloadManagerImpl$36 this$1;
    final MediaDownloadPluginInterface mediaPlugin;
    final MediaDownloadManagerImpl manager;

    MediaDownloadManagerImpl$36$1(MediaDownloadManagerImpl$36 outer, MediaDownloadPluginInterface plugin, MediaDownloadManagerImpl downloadManager) {
        this$1 = outer;
        mediaPlugin = plugin;
        manager = downloadManager;
    }

    @Override
    public void onError(Object sender, ErrorInfo info) {
        onError(sender, (PluginDownloaderErrorInfo)info);
    }

    @Override
    public void onSuccess(Object sender, Object info) throws Exception {
        onSuccess(sender, (Void)info);
    }

    public void onSuccess(Object obj, Void val) throws Exception {
        CoreManager.aLog();
        new StringBuilder().append(decode("").intern()).append(mediaPlugin.getId());
        MediaDownloadManagerImpl.access$8900(manager, this$1.userId);
    }

    public void onError(Object obj, PluginDownloaderErrorInfo val) {
        CoreManager.aLog();
        new StringBuilder().append(decode("").intern()).append(mediaPlugin.getId()).append(decode("").intern()).append(val);
        MediaDownloadManagerImpl.access$8900(manager, this$1.userId);
    }

    // Deciphers the input two chars at a time; the first result char is the length of the text
    private static String decode(String input) {
        char[] chars = input != null ? input.toCharArray() : null;
        char[] result = new char[chars.length];
        char[] block = new char[2];
        for (int index = 0; index < chars.length; index += 2) {
            block[0] = chars[index];
            block[1] = chars[index + 1];
            BlockCipher.decrypt(block, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            result[index] = block[0];
            result[index + 1] = block[1];
        }
        char length = result[0];
        return new String(result, 1, length);
    }
}
