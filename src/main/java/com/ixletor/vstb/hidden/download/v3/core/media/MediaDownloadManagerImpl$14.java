package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.PairCipher;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

import java.util.Iterator;

class MediaDownloadManagerImpl$14 extends WeakRunnable {
    final /* synthetic */ DownloadPolicy val$policy;

    final /* synthetic */ MediaDownloadManagerImpl this$0;
    private static int branchCounter = 0;
    private static int branchMirror = 1;
    private static char[] alphabet = {};
    private static char gridSize = '\u0005';

    MediaDownloadManagerImpl$14(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl target, DownloadPolicy policy) {

        super(target);
        this.this$0 = outer;
        this.val$policy = policy;
    }

    @Override
    protected void safeRun(Object target) {
        int step = branchMirror + 61;
        branchCounter = step % 128;
        this.safeRun(((MediaDownloadManagerImpl) target));
        int nextStep = branchMirror + 15;
        branchCounter = nextStep % 128;
        switch (nextStep % 2 != 0 ? 1 : 0) {
            case 1: {
                ((MediaDownloadManagerImpl$14) null).superHashCode();
                break;
            }
            default: {
            }
        }

    }

    protected void safeRun(MediaDownloadManagerImpl core) {
        int step = branchCounter + 43;
        branchMirror = step % 128;
        Iterator<DownloadTask> iterator = MediaDownloadManagerImpl.access$7500(core).getQueuedDownloadTasks().iterator();
        int nextStep = branchCounter + 25;
        branchMirror = nextStep % 128;
        DownloadTask task;
        while (iterator.hasNext()) {
            int loopStep = branchMirror + 51;
            branchCounter = loopStep % 128;
            switch (loopStep % 2 != 0 ? 1 : 0) {
                case 0: {
                    task = iterator.next();
                    break;
                }
                default: {
                    task = iterator.next();
                }
            }

            MediaDownloadManagerImpl.access$7500(core).updateDownloadPolicy(task, this.val$policy);
        }

        CoreManager.aLog();
        new StringBuilder()
                .append(decodeString((byte) 113, 26, "").intern()).append(this.val$policy)
                .append(decodeString((byte) 23, 33, "").intern());
    }

    // Decodes an obfuscated string pair by pair against a square character grid.
    private static String decodeString(byte shift, int length, String encoded) {
        int step = branchMirror + 63;
        branchCounter = step % 128;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] table = alphabet;
        char size = gridSize;
        char[] decoded = new char[length];
        // An odd trailing character is only shifted.
        if (length % 2 != 0) {
            length--;
            decoded[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            int startStep = branchMirror + 117;
            branchCounter = startStep % 128;
            int pos = 0;
            while (pos < length) {
                int loopStep = branchMirror + 63;
                branchCounter = loopStep % 128;
                char first = chars[pos];
                char second = chars[pos + 1];
                if (first == second) {
                    int pairStep = branchMirror + 39;
                    branchCounter = pairStep % 128;
                    if (pairStep % 2 != 0) {
                        decoded[pos] = (char) (first % shift);
                        decoded[pos % 0] = (char) (second & shift);
                    } else {
                        decoded[pos] = (char) (first - shift);
                        decoded[pos + 1] = (char) (second - shift);
                    }
                } else {
                    int firstRow = PairCipher.rowOf(first, size);
                    int firstColumn = PairCipher.columnOf(first, size);
                    int secondRow = PairCipher.rowOf(second, size);
                    int secondColumn = PairCipher.columnOf(second, size);
                    if (firstColumn == secondColumn) {
                        int columnStep = branchCounter + 41;
                        branchMirror = columnStep % 128;
                        int firstShifted = PairCipher.shiftIndex(firstRow, size);
                        int secondShifted = PairCipher.shiftIndex(secondRow, size);
                        int firstCell = PairCipher.cellIndex(firstShifted, firstColumn, size);
                        int secondCell = PairCipher.cellIndex(secondShifted, secondColumn, size);
                        decoded[pos] = table[firstCell];
                        decoded[pos + 1] = table[secondCell];
                    } else if (firstRow == secondRow) {
                        int firstShifted = PairCipher.shiftIndex(firstColumn, size);
                        int secondShifted = PairCipher.shiftIndex(secondColumn, size);
                        int firstCell = PairCipher.cellIndex(firstRow, firstShifted, size);
                        int secondCell = PairCipher.cellIndex(secondRow, secondShifted, size);
                        decoded[pos] = table[firstCell];
                        decoded[pos + 1] = table[secondCell];
                    } else {
                        int firstCell = PairCipher.cellIndex(firstRow, secondColumn, size);
                        int secondCell = PairCipher.cellIndex(secondRow, firstColumn, size);
                        decoded[pos] = table[firstCell];
                        decoded[pos + 1] = table[secondCell];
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
