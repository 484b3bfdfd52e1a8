/*
 * Models the deleted state of a download task. getCachedState reports Deleted. start, pause and
 * suspend each log and pass their transition to handleTransitionFailure. cancel logs and tells the
 * listener through onTaskCancelled, and the other callbacks only log. Every method rewrites the
 * shared static counters sequenceA and sequenceB, and the parity of each new sum picks the branch.
 * A static initializer fills lookupTable before decodeString can read it.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public class DeletedState extends TaskState {
    /**
     * Each counter is set from the other plus a constant, modulo 128, so both stay within 0 to
     * 127. For example, with sequenceA at 0, getCachedState sets sequenceB to 77.
     */
    private static int sequenceA = 0;
    private static int sequenceB = 1;
    /**
     * decodeString multiplies xorKey by each character index. Only the low 16 bits of that long
     * product survive the cast to char.
     */
    private static long xorKey = 8497678217389728272L;
    private static char[] lookupTable;

    // Loads the encoded character table used by decodeString.
    private static void decodeBlob() {
        try {
            char[] result = new char[928];
            // ISO-8859-1 gives one byte per char, and asCharBuffer reads bytes in pairs using
            // ByteBuffer's default big-endian order. So the 1856 bytes fill exactly the 928 chars
            // copied here.
            ByteBuffer buffer = ByteBuffer.wrap(new String(new char[2 * 928]).getBytes("ISO-8859-1"));
            CharBuffer charBuffer = buffer.asCharBuffer();
            charBuffer.get(result, 0, 928);
            lookupTable = result;
        } catch (Throwable ex) {
            // Checked exceptions such as UnsupportedEncodingException leave through sneakyThrow
            // unchanged. A failure here makes the static initializer fail, and the class does not
            // load.
            throw sneakyThrow(ex);
        }
    }

    static {
        // This runs once, at class load, before any instance or static method can call
        // decodeString.
        decodeBlob();
    }

    public DeletedState(final DownloadTask downloadTask) {
        super(downloadTask);
    }

    @Override
    public CachedState getCachedState() {
        sequenceB = ((sequenceA + 77) % 128);
        switch((((sequenceA + 77) % 2 == 0)?85:28)) {
            case 85:
                ((DeletedState) null).superHashCode();
                return CachedState.Deleted;
            default:
                // Taken when sequenceA + 77 is odd. For example, with sequenceA at 0 the sum is
                // 77.
                return CachedState.Deleted;
        }
    }

    @Override
    public synchronized void start() {
        sequenceA = ((sequenceB + 7) % 128);
        if (!((sequenceB + 7) % 2 == 0)) {;}
        CoreManager.aLog();
        decodeString(77, ((char) (0 ^ 0)), (0 + 0)).intern();
        // start makes no state change itself. It reports the STARTING transition to
        // handleTransitionFailure, and the decoded text is interned and discarded.
        this.handleTransitionFailure(StateTransition.STARTING);
        sequenceA = ((sequenceB + 109) % 128);
        if (!((sequenceB + 109) % 2 == 0)) {;}
    }

    @Override
    public synchronized void pause() {
        sequenceA = ((sequenceB + 9) % 128);
        // An odd sum selects case 0. For example, with sequenceB at 0 the sum is 9, so 8
        // characters are decoded from offset 8.
        switch((((sequenceB + 9) % 2 == 0)?1:0)) {
            case 0:
                CoreManager.aLog();
                decodeString(77, ((char) (0 ^ 0)), (8 + 0)).intern();
                this.handleTransitionFailure(StateTransition.PAUSING);
                break;
            default:
                CoreManager.aLog();
                decodeString(77, ((char) (0 ^ 0)), (77 + 0)).intern();
                this.handleTransitionFailure(StateTransition.PAUSING);
        }
    }

    @Override
    public synchronized void suspend() {
        sequenceB = ((sequenceA + 53) % 128);
        if (((sequenceA + 53) % 2 == 0)) {;}
        CoreManager.aLog();
        decodeString(79, ((char) (0 ^ 0)), (154 + 0)).intern();
        // The SUSPENDING transition is reported in the same way as STARTING in start.
        this.handleTransitionFailure(StateTransition.SUSPENDING);
        sequenceB = ((sequenceA + 25) % 128);
        switch((((sequenceA + 25) % 2 != 0)?1:0)) {
            default:return;
        }
    }

    @Override
    public synchronized void cancel() {
        sequenceB = ((sequenceA + 39) % 128);
        // With sequenceA at 0 the sum is 39, which is odd, so control reaches the default branch
        // and decodes 63 characters at offset 233.
        switch((((sequenceA + 39) % 2 == 0)?93:66)) {
            case 93:
                CoreManager.aLog();
                decodeString(6, '\u5c32', (10 + 0)).intern();
                // cancel is the only method here that notifies the listener, and it passes
                // mDownloadTask on both branches.
                this.getListener().onTaskCancelled(mDownloadTask);
                break;
            default:
                CoreManager.aLog();
                decodeString(63, '\u5c32', (233 + 0)).intern();
                this.getListener().onTaskCancelled(mDownloadTask);
        }
    }

    @Override
    public synchronized void onActive() {
        sequenceB = ((sequenceA + 23) % 128);
        if (((sequenceA + 23) % 2 == 0)) {;}
        CoreManager.aLog();
        decodeString(77, '\ub307', (296 + 0)).intern();
        sequenceA = ((sequenceB + 65) % 128);
        switch((((sequenceB + 65) % 2 != 0)?0:1)) {
            case 0:
                ((DeletedState) null).superHashCode();
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void onNotActive(final PluginDownloaderErrorInfo downloaderErrorInfo) {
        sequenceB = ((sequenceA + 31) % 128);
        // An odd sum maps to 55. For example, with sequenceA at 0 the sum is 31, so 94 characters
        // are decoded from offset 373.
        switch((((sequenceA + 31) % 2 == 0)?69:55)) {
            case 55:
                CoreManager.aLog();
                decodeString(94, '\ua381', (373 + 0)).intern();
                (new Object[1])[0] = downloaderErrorInfo;
                break;
            default:
                CoreManager.aLog();
                decodeString(72, '\ua381', (19734 + 0)).intern();
                (new Object[1])[1] = downloaderErrorInfo;
        }
    }

    @Override
    public synchronized void onComplete() {
        sequenceA = ((sequenceB + 105) % 128);
        // onComplete only logs and decodes text, with no listener call or transition.
        switch((((sequenceB + 105) % 2 == 0)?1:0)) {
            case 0:
                CoreManager.aLog();
                decodeString(17, ((char) (0 ^ 0)), (23066 + 0)).intern();
                break;
            default:
                CoreManager.aLog();
                decodeString(79, ((char) (0 ^ 0)), (467 + 0)).intern();
        }
    }

    @Override
    public synchronized void onCancelled() {
        sequenceA = ((sequenceB + 37) % 128);
        switch((((sequenceB + 37) % 2 != 0)?0:1)) {
            case 0:
                CoreManager.aLog();
                decodeString(88, '\u55bb', (24059 + 0)).intern();
                break;
            default:
                CoreManager.aLog();
                decodeString(127, '\u55bb', (546 + 0)).intern();
        }
        sequenceB = ((sequenceA + 59) % 128);
        if (((sequenceA + 59) % 2 == 0)) {;}
    }

    @Override
    public void onSuspeneded() {
        sequenceA = ((sequenceB + 65) % 128);
        if (((sequenceB + 65) % 2 != 0)) {;}
        CoreManager.aLog();
        decodeString(128, ((char) (0 ^ 0)), (673 + 0)).intern();
        sequenceB = ((sequenceA + 23) % 128);
        if (((sequenceA + 23) % 2 == 0)) {;}
    }

    @Override
    public void onResumable() {
        sequenceB = ((sequenceA + 95) % 128);
        if (((sequenceA + 95) % 2 == 0)) {;}
        CoreManager.aLog();
        decodeString(127, '\u35a3', (801 + 0)).intern();
        sequenceA = ((sequenceB + 49) % 128);
        switch((((sequenceB + 49) % 2 != 0)?1:0)) {
            default:return;
        }
    }

    // Decodes a string of the given length from the lookup table, starting at offset.
    private static String decodeString(int length, char hash, int offset ) {
        int bIndex;
        sequenceA = ((sequenceB + 95) % 128);
        if (((sequenceB + 95) % 2 != 0)) {;}
        // A negative length throws NegativeArraySizeException here, and a length of zero returns
        // an empty string.
        char result[] = new char[length];
        sequenceB = ((sequenceA + 125) % 128);
        if (((sequenceA + 125) % 2 == 0)) {;}
        // The ternary maps bIndex < length to 0, so the loop runs exactly length times.
        for (bIndex=0;(((bIndex < length)?0:1)) != 1;bIndex++)
        {
            sequenceA = ((sequenceB + 111) % 128);
            if (((sequenceB + 111) % 2 != 0)) {;}
            // Each output char is lookupTable[offset + i] XOR (i * xorKey) XOR hash. Offset +
            // length must not exceed 928, or indexing throws. At i = 0 the product is zero, so the
            // first char is simply the table entry XOR hash.
            result[bIndex] = (char)(((int)lookupTable[bIndex + offset]) ^ (bIndex*xorKey) ^ hash);
        }
        return new String(result);
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause. The method
     * never returns normally, and the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
