/*
 * Represents a download task whose file is already complete. start tells the listener the task
 * finished, pause and suspend are refused with a DOWNLOAD_INVALID_STATE error, and cancel goes
 * through the base class so that a later cancelled callback moves the task to DeletedState. The
 * other downloader callbacks only log. Every message is rebuilt at run time by decodeString from
 * one packed table that the static block fills.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Task has completed file download successfully.
 *
 */
public class DownloadedState extends TaskState {
    /**
     * Mixed into every decoded character as index times this value, then narrowed to 16 bits.
     */
    private static long cipherKey = -7459934359224165484L;
    private static char[] encodedChars;

    static {
        try {
            char[] chars = new char[840];
            // Reads two bytes per char through a big-endian char buffer, so the 1680 encoded bytes
            // give exactly 840 table entries.
            ByteBuffer.wrap(new String(new char[2 * 840])
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 840);
            encodedChars = chars;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ISO-8859-1, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public DownloadedState(DownloadTask downloadTask) {
        super(downloadTask);
    }

    @Override
    public CachedState getCachedState() {
        return CachedState.Downloaded;
    }

    @Override
    public synchronized void start() {
        CoreManager.aLog();
        decodeString(69, '\uae31', 0).intern();
        getListener().onTaskFinished(mDownloadTask);
    }

    @Override
    public synchronized void pause() {
        CoreManager.aLog();
        decodeString(73, '\u6416', 69).intern();
        // A finished download has nothing to pause, so the transition is failed and the state does
        // not change.
        handleTransitionFailure(StateTransition.PAUSING, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                .setErrorDescription(decodeString(53, '\0', 142).intern()).build());
    }

    @Override
    public synchronized void suspend() {
        CoreManager.aLog();
        decodeString(75, '\0', 195).intern();
        handleTransitionFailure(StateTransition.SUSPENDING, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                .setErrorDescription(decodeString(55, '\0', 270).intern()).build());

    }

    @Override
    public synchronized void cancel() {
        // Start canceling followed by deletion
        super.cancel();
    }

    @Override
    public synchronized void onActive() {
        CoreManager.aLog();
        decodeString(82, '\u276b', 325).intern();
    }

    @Override
    public synchronized void onNotActive(PluginDownloaderErrorInfo errorInfo) {
        CoreManager.aLog();
        decodeString(99, '\0', 407).intern();
        (new Object[1])[0] = errorInfo;
    }

    @Override
    public synchronized void onComplete() {
        CoreManager.aLog();
        decodeString(84, '\u3413', 506).intern();
    }

    @Override
    public synchronized void onCancelled() {
        StateTransition transition = getActiveTransition();
        // Only a cancel started from this state leads to deletion; any other active transition is
        // reported as failed.
        if(transition == StateTransition.CANCELLING){
            CoreManager.aLog();
            decodeString(79, '\0', 590).intern();
            // The state switches to deleted before the listener hears of the cancellation.
            enterState(new DeletedState(mDownloadTask));
            getListener().onTaskCancelled(mDownloadTask);
        } else {
            handleTransitionFailure(transition);
        }
    }

    @Override
    public void onSuspeneded() {
        CoreManager.aLog();
        decodeString(86, '\0', 669).intern();
    }

    @Override
    public void onResumable() {
        CoreManager.aLog();
        decodeString(85, '\0', 755).intern();
    }

    // Rebuilds a string of the given length from the packed character table.
    private static String decodeString(int length, char key, int offset) {
        // Callers use back-to-back ranges: one call's offset plus length is the next call's offset
        // (0+69=69, 69+73=142, up to 755+85=840), so together they cover the whole table.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output char is the table entry XOR index times cipherKey XOR key, keeping only
            // the low 16 bits.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * cipherKey ^ key);
        }
        return new String(chars);
    }
}
