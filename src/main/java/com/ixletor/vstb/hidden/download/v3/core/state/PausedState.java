/*
 * Represents the paused phase of a download task's lifecycle. It reports CachedState.Paused and
 * reacts to commands and callbacks: suspend moves the task to QueuedState, activity during a
 * STARTING transition moves it to DownloadingState, and completed cancellation during CANCELLING
 * moves it to DeletedState; any other transition goes to handleTransitionFailure. Each handler
 * logs through CoreManager.aLog and produces text with decrypt from a static character table. Two
 * static counters, shared by every instance and kept in 0..127, are advanced in most methods and
 * choose decrypt's branch. Most entry points are synchronized on the instance, but that lock does
 * not cover the static counters across instances.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;

/**
 * The task is in the Paused state, which can be waiting to be started or resumed.
 * 
 */
public class PausedState extends TaskState {

    // Counters that select the branch taken in the methods below and in decrypt()
    private static int flowIndex = 0;
    /**
     * flowSeed is the counter decrypt reads to pick its branch; flowIndex is derived from it and
     * written back into it.
     */
    private static int flowSeed = 1;
    /**
     * Multiplied by the character position inside decrypt.
     */
    private static long cipherKey = 6909699320273595509L;
    /**
     * Filled once by the static initializer and read by decrypt at offset plus position.
     */
    private static char[] cipherTable;

    static {
        try {
            char[] table = new char[829];
            // The byte source must hold two bytes per char, 2 * 829, so that get can fill all 829
            // entries; a shorter buffer would throw and land in the catch below.
            ByteBuffer.wrap(new String(new char[2 * 829])
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 829);
            cipherTable = table;
        } catch (Throwable thrown) {
            // Rethrows any failure unchecked, including the checked encoding exception from
            // getBytes, so the class fails to initialize.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Constructor.
     * 
     * @param downloadTask
     *            Download task.
     */
    public PausedState(DownloadTask downloadTask) {
        super(downloadTask);
    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#getCachedState()
     */
    @Override
    public CachedState getCachedState() {
        // The counter updates do not affect the result, which is always Paused. With flowSeed 1,
        // flowIndex becomes 64 and flowSeed becomes (64 + 47) % 128 = 111.
        flowIndex = (flowSeed + 63) % 128;
        CachedState state = CachedState.Paused;
        flowSeed = (flowIndex + 47) % 128;
        return state;
    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#start()
     */
    @Override
    public synchronized void start() {
        int next = flowIndex + 79;
        flowSeed = next % 128;
        // Starting from paused is handled entirely by TaskState.start.
        super.start();
        if (next % 2 == 0) {
            ((PausedState) null).superHashCode();
        }
    }

    /*
     * (non-javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#pause()
     */
    @Override
    public synchronized void pause() {
        // Pausing an already paused task changes no state but still fires onTaskPaused.
        flowSeed = (flowIndex + 99) % 128;
        CoreManager.aLog();
        decrypt(64, '\u2281', 0).intern();
        getListener().onTaskPaused(mDownloadTask);
        flowIndex = (flowSeed + 107) % 128;
    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#suspend()
     */
    @Override
    public synchronized void suspend() {
        /* Allow it to gracefully apply the suspend instructions only if there is noo transition pending, eg. Cancelling. */
        if (getActiveTransition() == StateTransition.NONE){
            // Suspend is applied only when no transition is pending; the state is switched to
            // QueuedState before the listener hears onTaskSuspended.
            CoreManager.aLog();
            decrypt(64, '\u68d2', 64).intern();
            enterState(new QueuedState(mDownloadTask));
            getListener().onTaskSuspended(mDownloadTask);
            flowIndex = (flowSeed + 121) % 128;
        }
        else{
            // Reports the attempted SUSPENDING transition rather than the one already active.
            handleTransitionFailure(StateTransition.SUSPENDING);
            flowSeed = (flowIndex + 31) % 128;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#cancel()
     */
    @Override
    public synchronized void cancel() {
        flowSeed = (flowIndex + 83) % 128;
        // Cancellation is delegated to TaskState; completion arrives later through onCancelled.
        super.cancel();
        flowIndex = (flowSeed + 5) % 128;
    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#onActive()
     */
    @Override
    public synchronized void onActive() {
        flowSeed = (flowIndex + 93) % 128;
        // The transition is read once so the check and any failure report use the same value.
        StateTransition currentTransition = getActiveTransition();
        // To be enterState to Downloading, transition needs to be in Starting
        // mode, made the following assumption
        if (currentTransition == StateTransition.STARTING) {
            // Only allow state transition if the current transition is to start
            CoreManager.aLog();
            decrypt(70, '\0', 128).intern();
            // Only a STARTING transition may become DownloadingState; any other is passed to
            // handleTransitionFailure.
            enterState(new DownloadingState(mDownloadTask));
            getListener().onTaskStarted(mDownloadTask);
        } else {
            handleTransitionFailure(currentTransition);
        }
        flowIndex = (flowSeed + 95) % 128;
    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#onNotActive(com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo)
     */
    @Override
    public synchronized void onNotActive(PluginDownloaderErrorInfo error) {
        flowIndex = (flowSeed + 7) % 128;
        StateTransition currentTransition = getActiveTransition();

        // With an error, a description is formatted from a decoded pattern with the transition and
        // the error, wrapped in a VSTBErrorInfo built from the error, and reported as a transition
        // failure.
        if (error != null) {
            /* If an error was reported */
            String description = String.format(decrypt(78, '\0', 477).intern(), currentTransition, error);
            CoreManager.aLog();
            decrypt(78, '\0', 477).intern();
            
            VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(error).setErrorDescription(description).build();
            handleTransitionFailure(currentTransition, errorInfo);
            
        } else {
            /* Else errors were null but not active was invoked */
            flowIndex = (flowSeed + 19) % 128;
            // With no error, nothing is reported as a failure; the cases differ only in the last
            // decoded fragment appended, and append(error) adds the text null because error is
            // null here.
            switch(currentTransition){
            /* Identical, but explicitly separate from default */
            case PAUSING:
            case SUSPENDING:
                CoreManager.aLog();
                new StringBuilder().append(decrypt(80, '\0', 198).intern()).append(currentTransition)
                        .append(decrypt(7, '\0', 278).intern()).append(error)
                        .append(decrypt(34, '\0', 285).intern());
                return;
            case STARTING:
            case CANCELLING:
                CoreManager.aLog();
                new StringBuilder().append(decrypt(80, '\0', 198).intern()).append(currentTransition)
                        .append(decrypt(7, '\0', 278).intern()).append(error)
                        .append(decrypt(36, '\u8786', 319).intern());
                return;
            default:
                CoreManager.aLog();
                decrypt(122, '\u1bd6', 355).intern();
                flowSeed = (flowIndex + 91) % 128;
                return;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#onCancelled()
     */
    @Override
    public synchronized void onCancelled() {
        StateTransition currentTransition = getActiveTransition();
        // Only a pending CANCELLING transition leads to DeletedState and onTaskCancelled.
        if (currentTransition == StateTransition.CANCELLING) {
            CoreManager.aLog();
            decrypt(93, '\ub0cf', 555).intern();
            enterState(new DeletedState(mDownloadTask));
            getListener().onTaskCancelled(mDownloadTask);
            flowSeed = (flowIndex + 49) % 128;
        } else {
            // To be enterState to Deleted, transition needs to be in cancelling
            // mode
            handleTransitionFailure(currentTransition);
            flowIndex = (flowSeed + 5) % 128;
        }

    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#onComplete()
     */
    @Override
    public synchronized void onComplete() {
        // Completion while paused only logs; the state stays Paused.
        flowIndex = (flowSeed + 37) % 128;
        CoreManager.aLog();
        decrypt(90, '\ue2e7', 648).intern();
        flowIndex = (flowSeed + 41) % 128;
    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.hidden.download.v3.core.state.TaskState#onSuspeneded()
     */
    @Override
    public void onSuspeneded() {
        int next = flowIndex + 29;
        flowSeed = next % 128;
        // Both branches differ only in the decrypt arguments; either way the task is marked
        // internally suspended.
        if (next % 2 == 0) {
            CoreManager.aLog();
            decrypt(16, '\0', 20908).intern();
            mDownloadTask.setInternallySuspended(true);
        } else {
            CoreManager.aLog();
            decrypt(46, '\0', 738).intern();
            mDownloadTask.setInternallySuspended(true);
        }
    }

    @Override
    public void onResumable() {
        flowSeed = (flowIndex + 9) % 128;
        CoreManager.aLog();
        decrypt(45, '\0', 784).intern();
        // Clears the internal suspension set by onSuspeneded; the state stays Paused.
        mDownloadTask.setInternallySuspended(false);
        flowIndex = (flowSeed + 67) % 128;
    }

    /**
     * Decodes a string of the given length from the cipher table, starting at the given offset.
     */
    private static String decrypt(int length, char key, int offset) {
        // flowSeed is not changed inside the loop, so next has the same parity on every pass and
        // one branch handles the whole call; flowSeed is only advanced at the end.
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            int next = flowSeed + 53;
            flowIndex = next % 128;
            if (next % 2 != 0) {
                result[index] = (char) (int) ((cipherTable[offset & index] & index / cipherKey) * key);
                index += 108;
            } else {
                // Each char is table[offset + index] XOR (index * cipherKey) XOR key, cut to 16
                // bits, so offset + length must not exceed 829. At index 0 the middle term is 0,
                // giving table[offset] ^ key.
                result[index] = (char) (int) (cipherTable[offset + index] ^ index * cipherKey ^ key);
                index++;
            }
        }
        String decoded = new String(result);
        flowSeed = (flowIndex + 125) % 128;
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked throwable leaves without being declared; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    private int superHashCode() {
        // Returns the identity-based hash from the superclass chain, bypassing any override in
        // this class.
        return super.hashCode();
    }
}
