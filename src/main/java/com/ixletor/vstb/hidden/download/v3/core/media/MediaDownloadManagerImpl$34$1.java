package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.CipherGrid;

class MediaDownloadManagerImpl$34$1 extends WeakRunnable {
    private static int branchState = 0;
    private static int branchStep = 1;
    private static char[] decodeTable = {};
    private static char decodeKey = '\u0005';
    final MediaDownloadManagerImpl$34 this$1;

    MediaDownloadManagerImpl$34$1(MediaDownloadManagerImpl$34 outer, MediaDownloadManagerImpl manager) {
        super(manager);
        this.this$1 = outer;
    }

    @Override
    protected void safeRun(Object target) {
        int step = branchStep + 7;
        branchState = step % 128;
        this.safeRun((MediaDownloadManagerImpl) target);
        int next = branchStep + 19;
        branchState = next % 128;
    }

    protected void safeRun(MediaDownloadManagerImpl manager) {
        CoreManager.aLog();
        new StringBuilder()
                .append(decode((byte) 58, 24, "").intern())
                .append(this.this$1.listenerModel)
                .append(decode((byte) 22, 10, "").intern());
        MediaDownloadManagerImpl.access$10200(manager).onMediaCacheItemRightsPurged(this.this$1.listenerModel);
        int step = branchStep + 15;
        branchState = step % 128;
    }

    // Decodes an obfuscated string literal pairwise through a substitution grid.
    private static String decode(byte offset, int length, String source) {
        int step = branchStep + 109;
        branchState = step % 128;
        char[] input;
        if (source == null) {
            input = null;
        } else {
            input = source.toCharArray();
        }

        char[] table = decodeTable;
        char key = decodeKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            int next = branchStep + 89;
            branchState = next % 128;
            if (next % 2 == 0) {
                --length;
                output[length] = (char) (input[length] - offset);
            } else {
                length += 68;
                output[length] = (char) (input[length] & offset);
            }
        }

        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                int pairStep = branchState + 45;
                branchStep = pairStep % 128;
                char first;
                char second;
                if (pairStep % 2 == 0) {
                    first = input[index];
                    second = input[index >>> 0];
                } else {
                    first = input[index];
                    second = input[index + 1];
                }

                if (first == second) {
                    int equalStep = branchState + 109;
                    branchStep = equalStep % 128;
                    if (equalStep % 2 == 0) {
                        output[index] = (char) (first >> offset);
                        output[index & 1] = (char) (second % offset);
                    } else {
                        output[index] = (char) (first - offset);
                        output[index + 1] = (char) (second - offset);
                    }
                } else {
                    int firstRow = CipherGrid.rowOf(first, key);
                    int firstColumn = CipherGrid.columnOf(first, key);
                    int secondRow = CipherGrid.rowOf(second, key);
                    int secondColumn = CipherGrid.columnOf(second, key);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = CipherGrid.shift(firstRow, key);
                        int shiftedSecondRow = CipherGrid.shift(secondRow, key);
                        int firstCell = CipherGrid.cellAt(shiftedFirstRow, firstColumn, key);
                        int secondCell = CipherGrid.cellAt(shiftedSecondRow, secondColumn, key);
                        output[index] = table[firstCell];
                        output[index + 1] = table[secondCell];
                    } else if (firstRow == secondRow) {
                        int rowStep = branchState + 55;
                        branchStep = rowStep % 128;
                        int shiftedFirstColumn = CipherGrid.shift(firstColumn, key);
                        int shiftedSecondColumn = CipherGrid.shift(secondColumn, key);
                        int firstCell = CipherGrid.cellAt(firstRow, shiftedFirstColumn, key);
                        int secondCell = CipherGrid.cellAt(secondRow, shiftedSecondColumn, key);
                        output[index] = table[firstCell];
                        output[index + 1] = table[secondCell];
                    } else {
                        int firstCell = CipherGrid.cellAt(firstRow, secondColumn, key);
                        int secondCell = CipherGrid.cellAt(secondRow, firstColumn, key);
                        output[index] = table[firstCell];
                        output[index + 1] = table[secondCell];
                    }
                }
            }
        }

        return new String(output);
    }
}
