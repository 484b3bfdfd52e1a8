package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.PairCipher;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

class MediaDownloadManagerImpl$13 extends WeakRunnable {
    final /* synthetic */ MediaCacheItem val$cacheItem;

    final /* synthetic */ DownloadPolicy val$policy;

    final /* synthetic */ MediaDownloadManagerImpl this$0;
    private static int branchCounter = 0;
    private static int branchMirror = 1;
    private static char[] alphabet = {};
    private static char gridSize = '\u0005';

    MediaDownloadManagerImpl$13(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl target, MediaCacheItem cacheItem,
                                DownloadPolicy policy) {
        super(target);
        this.this$0 = outer;
        this.val$cacheItem = cacheItem;
        this.val$policy = policy;
    }

    @Override
    protected void safeRun(Object target) {
        int step = branchCounter + 31;
        branchMirror = step % 128;
        this.safeRun(((MediaDownloadManagerImpl) target));
        int nextStep = branchCounter + 47;
        branchMirror = nextStep % 128;
        switch (nextStep % 2 == 0 ? 0 : 1) {
            case 0: {
                ((MediaDownloadManagerImpl$13) null).superHashCode();
                break;
            }
            default: {
            }
        }

    }

    protected void safeRun(MediaDownloadManagerImpl core) {
        DownloadTask task = MediaDownloadManagerImpl.access$9100(this.this$0, this.val$cacheItem);
        MediaDownloadManagerImpl.access$7500(core).updateDownloadPolicy(task, this.val$policy);
        CoreManager.aLog();
        new StringBuilder().append(decodeString((byte) 45, 26, "").intern())
                .append(this.val$policy).append(decodeString((byte) 96, 20, "")
                .intern()).append(this.val$cacheItem)
                .append(decodeString((byte) 77, 9, "").intern());
        int step = branchMirror + 35;
        branchCounter = step % 128;
    }

    // Decodes an obfuscated string pair by pair against a square character grid.
    private static String decodeString(byte shift, int length, String encoded) {
        char[] chars = null;
        if (encoded != null) {
            int step = branchCounter + 53;
            branchMirror = step % 128;
            chars = encoded.toCharArray();
        }
        char[] table = alphabet;
        char size = gridSize;
        char[] decoded = new char[length];
        // An odd trailing character is only shifted.
        if (length % 2 != 0) {
            length--;
            decoded[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            int step = branchCounter + 119;
            branchMirror = step % 128;
            int pos = step % 2 == 0 ? 1 : 0;
            int nextStep = branchMirror + 71;
            branchCounter = nextStep % 128;
            while (pos < length) {
                char first = chars[pos];
                char second = chars[pos + 1];
                if (first == second) {
                    int pairStep = branchMirror + 105;
                    branchCounter = pairStep % 128;
                    decoded[pos] = (char) (first - shift);
                    decoded[pos + 1] = (char) (second - shift);
                } else {
                    int firstRow = PairCipher.rowOf(first, size);
                    int firstColumn = PairCipher.columnOf(first, size);
                    int secondRow = PairCipher.rowOf(second, size);
                    int secondColumn = PairCipher.columnOf(second, size);
                    if (firstColumn == secondColumn) {
                        int firstShifted = PairCipher.shiftIndex(firstRow, size);
                        int secondShifted = PairCipher.shiftIndex(secondRow, size);
                        int firstCell = PairCipher.cellIndex(firstShifted, firstColumn, size);
                        int secondCell = PairCipher.cellIndex(secondShifted, secondColumn, size);
                        decoded[pos] = table[firstCell];
                        decoded[pos + 1] = table[secondCell];
                    } else if (firstRow != secondRow) {
                        int firstCell = PairCipher.cellIndex(firstRow, secondColumn, size);
                        int secondCell = PairCipher.cellIndex(secondRow, firstColumn, size);
                        decoded[pos] = table[firstCell];
                        decoded[pos + 1] = table[secondCell];
                    } else {
                        int rowStep = branchCounter + 123;
                        branchMirror = rowStep % 128;
                        int firstShifted = PairCipher.shiftIndex(firstColumn, size);
                        int secondShifted = PairCipher.shiftIndex(secondColumn, size);
                        int firstCell = PairCipher.cellIndex(firstRow, firstShifted, size);
                        int secondCell = PairCipher.cellIndex(secondRow, secondShifted, size);
                        decoded[pos] = table[firstCell];
                        decoded[pos + 1] = table[secondCell];
                        int doneStep = branchMirror + 113;
                        branchCounter = doneStep % 128;
                    }
                }
                pos += 2;
            }
        }
        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
