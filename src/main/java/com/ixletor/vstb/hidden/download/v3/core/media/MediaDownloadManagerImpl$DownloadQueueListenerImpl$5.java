package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.PairMixer;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.hidden.download.v3.IDownloadTask;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

class MediaDownloadManagerImpl$DownloadQueueListenerImpl$5 extends WeakRunnable {
    private static char[] table = {};
    private static char key = '\u0004';
    final IDownloadTask val$task;
    final MediaDownloadManagerImpl.DownloadQueueListenerImpl this$1;

    MediaDownloadManagerImpl$DownloadQueueListenerImpl$5(MediaDownloadManagerImpl.DownloadQueueListenerImpl downloadQueueListenerImpl, MediaDownloadManagerImpl mediaDownloadManagerImpl, IDownloadTask task) {
        super(mediaDownloadManagerImpl);
        this.this$1 = downloadQueueListenerImpl;
        this.val$task = task;
    }

    @Override // com.ixletor.core.config.exposed.WeakRunnable
    protected void safeRun(Object x0) {
        safeRun((MediaDownloadManagerImpl) x0);
    }

    protected void safeRun(MediaDownloadManagerImpl manager) {
        CoreManager.aLog();
        new StringBuilder().append(decodeString((byte) 109, 41, "").intern()).append(((DownloadTask) this.val$task).getDownloadSuspendReason());
        manager.mDownloadProgressListener.onMediaDownloadSuspended((MediaCacheItem) this.val$task.getCacheItem(), ((DownloadTask) this.val$task).getDownloadSuspendReason());
    }

    // Decodes an obfuscated string constant by un-mixing its characters pairwise.
    private static String decodeString(byte openBracketChar, int decodedStringLength, String encodedString) {
        char m = key;
        char[] aMixerDecodingHeap = table;
        char[] dataArray = encodedString != null ? encodedString.toCharArray() : (char[]) null;
        char[] resultArray = new char[decodedStringLength];
        if (decodedStringLength % 2 != 0) {
            decodedStringLength--;
            resultArray[decodedStringLength] = (char) (dataArray[decodedStringLength] - openBracketChar);
        }
        if (decodedStringLength > 1) {
            for (int i = 0; i < decodedStringLength; i += 2) {
                char firstChar = dataArray[i];
                char secondChar = dataArray[i + 1];
                if (firstChar == secondChar) {
                    resultArray[i] = (char) (firstChar - openBracketChar);
                    resultArray[i + 1] = (char) (secondChar - openBracketChar);
                } else {
                    int firstWordHigh = PairMixer.highPart(firstChar, m);
                    int firstWordLow = PairMixer.lowPart(firstChar, m);
                    int secondWordHigh = PairMixer.highPart(secondChar, m);
                    int secondWordLow = PairMixer.lowPart(secondChar, m);
                    if (firstWordLow == secondWordLow) {
                        firstWordHigh = PairMixer.unmix(firstWordHigh, m);
                        secondWordHigh = PairMixer.unmix(secondWordHigh, m);
                        firstWordHigh = PairMixer.mix(firstWordHigh, firstWordLow, m);
                        secondWordHigh = PairMixer.mix(secondWordHigh, secondWordLow, m);
                    } else if (firstWordHigh != secondWordHigh) {
                        firstWordHigh = PairMixer.mix(firstWordHigh, secondWordLow, m);
                        secondWordHigh = PairMixer.mix(secondWordHigh, firstWordLow, m);
                    } else {
                        firstWordLow = PairMixer.unmix(firstWordLow, m);
                        secondWordLow = PairMixer.unmix(secondWordLow, m);
                        firstWordHigh = PairMixer.mix(firstWordHigh, firstWordLow, m);
                        secondWordHigh = PairMixer.mix(secondWordHigh, secondWordLow, m);
                    }
                    resultArray[i] = aMixerDecodingHeap[firstWordHigh];
                    resultArray[i + 1] = aMixerDecodingHeap[secondWordHigh];
                }
            }
        }
        return new String(resultArray);
    }
}
