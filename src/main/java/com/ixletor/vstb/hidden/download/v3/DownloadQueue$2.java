package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;

class DownloadQueue$2 extends WeakRunnable {
    // Lookup tables and offsets used to decode string literals.
    private static short[] shortTable;
    private static byte[] byteTable = {};
    private static int charBase = 884701680;
    private static int indexBase = -11312381;
    private static int lengthOffset = 85;
    final DownloadQueue this$0;

    DownloadQueue$2(DownloadQueue outer, DownloadQueue target) {
        super(target);
        this$0 = outer;
    }

    @Override
    protected void safeRun(Object obj) {
        safeRun((DownloadQueue) obj);
    }

    protected void safeRun(DownloadQueue queue) {
        if (DownloadQueue.access$8000(queue) == DownloadQueueState.Started) {
            CoreManager.aLog();
            decodeLabel(11312381, -86, -884701612, (byte) 0, (short) 19).intern();
        } else if (DownloadQueue.access$8000(queue) != DownloadQueueState.Stopping) {
            CoreManager.aLog();
            decodeLabel(11312491, -86, -884701597, (byte) 0, (short) -44).intern();
            DownloadQueue.access$8400(queue, DownloadQueueState.Started);
            queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
            DownloadQueue.access$8800(queue).startMonitoringAppState();
            DownloadQueue.access$8500(queue).onDownloadQueueStarted();
        } else {
            CoreManager.aLog();
            decodeLabel(11312414, -86, -884701597, (byte) 0, (short) -2).intern();
            DownloadQueue.access$7700(queue, true);
        }
    }

    // Decodes an obfuscated string literal by walking the lookup table backwards.
    private static String decodeLabel(int start, int lengthCode, int charOffset, byte mask, short shift) {
        StringBuilder builder = new StringBuilder();
        int length = lengthCode + lengthOffset;
        // A length code of -1 means the length itself is read from the table.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (byteTable != null) {
                length = (byte) (byteTable[indexBase + start] + lengthOffset);
            } else {
                length = (short) (shortTable[indexBase + start] + lengthOffset);
            }
        }
        if (length > 0) {
            int index = (lengthFromTable ? 1 : 0) + (indexBase + (start + length - 2));
            char c = (char) (charBase + charOffset);
            builder.append(c);
            for (int count = 1; count < length; count++) {
                if (byteTable != null) {
                    byte[] bytes = byteTable;
                    c = (char) (((byte) (bytes[index] + shift) ^ mask) + c);
                } else {
                    short[] shorts = shortTable;
                    c = (char) (((short) (shorts[index] + shift) ^ mask) + c);
                }
                index--;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
