package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.GridCipher;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;

class DownloadQueue$11 extends WeakRunnable {
    // Substitution table and grid width used to decode string literals.
    private static char[] cipherTable = {};
    private static char gridWidth = '\u0005';
    final DownloadQueue this$0;
    final ValidationReason reason;

    DownloadQueue$11(DownloadQueue outer, DownloadQueue target, ValidationReason validationreason) {
        super(target);
        this$0 = outer;
        reason = validationreason;
    }

    @Override
    protected void safeRun(Object obj) {
        safeRun((DownloadQueue) obj);
    }

    protected void safeRun(DownloadQueue queue) {
        CoreManager.aLog();
        decodeText(62, "", (byte) 12).intern();
        Object[] logArgs = {
            reason, DownloadQueue.access$7400(queue), DownloadQueue.access$7500(queue), DownloadQueue.access$9000(queue)
        };
        if (DownloadQueue.access$8000(queue) != DownloadQueueState.Stopping &&
            DownloadQueue.access$8000(queue) != DownloadQueueState.Stopped) {
            (new TaskEvaluator(DownloadQueue.access$7500(queue), DownloadQueue.access$8800(queue), DownloadQueue.access$7400(queue))).evaluateTasks(reason);
            return;
        }
        DownloadQueue.access$9100(queue);
        DownloadQueue.access$8100(queue);
    }

    // Decodes an obfuscated string literal using a grid substitution on pairs of chars.
    private static String decodeText(int length, String encoded, byte shift) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] table = cipherTable;
        char width = gridWidth;
        char[] decoded = new char[length];
        if (length % 2 != 0) {
            length--;
            decoded[length] = (char) (source[length] - shift);
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = source[index];
                char second = source[index + 1];
                if (first == second) {
                    decoded[index] = (char) (first - shift);
                    decoded[index + 1] = (char) (second - shift);
                } else {
                    int firstRow = GridCipher.rowOf(first, width);
                    int firstColumn = GridCipher.columnOf(first, width);
                    int secondRow = GridCipher.rowOf(second, width);
                    int secondColumn = GridCipher.columnOf(second, width);
                    if (firstColumn != secondColumn) {
                        if (firstRow != secondRow) {
                            int firstCell = GridCipher.cellAt(firstRow, secondColumn, width);
                            int secondCell = GridCipher.cellAt(secondRow, firstColumn, width);
                            decoded[index] = table[firstCell];
                            decoded[index + 1] = table[secondCell];
                        } else {
                            int shiftedFirstColumn = GridCipher.shift(firstColumn, width);
                            int shiftedSecondColumn = GridCipher.shift(secondColumn, width);
                            int firstCell = GridCipher.cellAt(firstRow, shiftedFirstColumn, width);
                            int secondCell = GridCipher.cellAt(secondRow, shiftedSecondColumn, width);
                            decoded[index] = table[firstCell];
                            decoded[index + 1] = table[secondCell];
                        }
                    } else {
                        int shiftedFirstRow = GridCipher.shift(firstRow, width);
                        int shiftedSecondRow = GridCipher.shift(secondRow, width);
                        int firstCell = GridCipher.cellAt(shiftedFirstRow, firstColumn, width);
                        int secondCell = GridCipher.cellAt(shiftedSecondRow, secondColumn, width);
                        decoded[index] = table[firstCell];
                        decoded[index + 1] = table[secondCell];
                    }
                }
            }
        }
        return new String(decoded);
    }
}
