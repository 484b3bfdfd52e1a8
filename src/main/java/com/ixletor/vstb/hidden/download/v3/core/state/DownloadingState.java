/*
 * Drives a download task while it is actively downloading: user commands (start, pause, suspend,
 * cancel) and downloader callbacks (onNotActive, onCancelled, onProgressUpdated, onComplete,
 * onComplete's siblings) move the task to Paused, Queued, Deleted, Failed or Downloaded through
 * enterState, then notify the listener. The active transition inherited from TaskState records
 * which stop was asked for, and onNotActive reads it to pick the next state. The retryFuture field
 * marks a pending ten-second network check; while it is set, most commands and callbacks are only
 * logged and ignored, and suspend is the one command that acts on it. The cancelRequested field
 * carries a cancel that arrived during another transition until onNotActive acts on it.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DownloadingState extends TaskState {
    /**
     * XOR mask used by decodeString; it is multiplied by each character's position before being
     * applied.
     */
    private static final long DECODE_KEY = -110319107672420140L;
    private static char[] encodedChars;
    /**
     * Set by cancel() when another transition is already running; onNotActive checks it before
     * anything else and cancels instead of finishing that transition.
     */
    private boolean cancelRequested;
    /**
     * Non-null only between scheduling the network retry in onNotActive and either the retry
     * runnable finishing or suspend() cancelling it.
     */
    private ScheduledFuture<?> retryFuture = null;

    static {
        try {
            char[] chars = new char[2521];
            ByteBuffer.wrap(new String(new char[2 * 2521])
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2521);
            encodedChars = chars;
        } catch (Throwable throwable) {
            // Any failure while filling the table is rethrown unchanged through sneakyThrow, so
            // class initialization fails with it.
            throw sneakyThrow(throwable);
        }
    }

    //====================================================================================================
    // INITIALIZERS
    //====================================================================================================

    public DownloadingState(DownloadTask downloadTask) {
        super(downloadTask);
        // Stores the network status at entry so that checkNetworkAndResume can later tell whether
        // the network changed during a retry wait.
        mDownloadTask.setNetworkStatus(LibraryManager.getInstance().getNetworkManager().getNetworkStatus());
    }

    //====================================================================================================
    // TASKSTATE IMPLEMENTATION
    //====================================================================================================

    @Override
    public CachedState getCachedState() {
        return CachedState.Downloading;
    }

    /**
     * With a retry pending the call is only logged; otherwise the listener is told the task
     * started, without any state change.
     */
    @Override
    public synchronized void start() {
        if (retryFuture != null) {
            CoreManager.aLog();
            decodeString(87, '\0', 0).intern();
        } else {
            CoreManager.aLog();
            decodeString(70, '\0', 87).intern();
            getListener().onTaskStarted(mDownloadTask);
        }
    }

    /**
     * A pause during the retry wait is ignored; otherwise the base TaskState handles it.
     */
    @Override
    public synchronized void pause() {
        if (retryFuture == null) {
            super.pause();
        } else {
            CoreManager.aLog();
            decodeString(87, '\u026e', 157).intern();
        }
    }

    /**
     * With a retry pending, the retry is cancelled (interrupting it if it is running), cleared and
     * the task requeued at once. From no transition, the task is marked SUSPENDING, paused
     * internally and requeued without waiting for onNotActive. A repeat while already SUSPENDING
     * is a no-op, and any other transition (such as PAUSING) is reported through
     * handleTransitionFailure.
     */
    @Override
    public synchronized void suspend() {
        StateTransition activeTransition = getActiveTransition();
        if (retryFuture != null) {
            CoreManager.aLog();
            decodeString(68, '\u6648', 244).intern();
            retryFuture.cancel(true);
            retryFuture = null;
            requeueAfterSuspend();
        } else if (activeTransition == StateTransition.NONE) {
            CoreManager.aLog();
            decodeString(33, '\0', 312).intern();
            setActiveTransition(StateTransition.SUSPENDING);
            mDownloadTask.internal_pause();
            requeueAfterSuspend();
        } else if (activeTransition == StateTransition.SUSPENDING) {
            CoreManager.aLog();
            decodeString(86, '\0', 345).intern();
        } else {
            handleTransitionFailure(StateTransition.SUSPENDING);
        }
    }

    /**
     * Ignored while a retry is pending. From no transition it marks CANCELLING and asks the task
     * to cancel, and completion arrives later through onCancelled or onNotActive. During any other
     * transition only the flag is set, and a duplicate cancel while CANCELLING is just logged.
     */
    @Override
    public synchronized void cancel() {
        if (retryFuture != null) {
            CoreManager.aLog();
            decodeString(88, '\0', 431).intern();
            return;
        }

        StateTransition activeTransition = getActiveTransition();

        if (activeTransition == StateTransition.NONE) {
            CoreManager.aLog();
            decodeString(32, '\u8b89', 519).intern();
            setActiveTransition(StateTransition.CANCELLING);
            mDownloadTask.internal_cancel();
        } else if (activeTransition != StateTransition.CANCELLING) {
            cancelRequested = true;
        } else {
            CoreManager.aLog();
            decodeString(85, '\u2897', 551).intern();
        }
    }

    @Override
    public synchronized void onActive() {
        if (retryFuture != null) {
            CoreManager.aLog();
            decodeString(90, '\u6e41', 636).intern();
        } else {
            CoreManager.aLog();
            decodeString(69, '\0', 726).intern();
        }
    }

    /**
     * Called when the downloader stops; a deferred cancel wins over every other case, and
     * otherwise the active transition and whether an error came with the stop choose the next
     * state.
     */
    @Override
    public synchronized void onNotActive(PluginDownloaderErrorInfo errorInfo) {
        StateTransition activeTransition = getActiveTransition();

        if (cancelRequested) {
            CoreManager.aLog();
            decodeString(83, '\u7aae', 795).intern();
            setActiveTransition(StateTransition.NONE);
            super.cancel();
        } else if (errorInfo == null) {
            if (activeTransition == StateTransition.PAUSING) {
                CoreManager.aLog();
                decodeString(86, '\uc826', 878).intern();
                enterState(new PausedState(mDownloadTask));
                getListener().onTaskPaused(mDownloadTask);
            } else if (activeTransition == StateTransition.SUSPENDING) {
                CoreManager.aLog();
                decodeString(88, '\uf756', 964).intern();
                requeueAfterSuspend();
            } else if (activeTransition == StateTransition.CANCELLING) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(54, '\0', 1052).intern()).append(mDownloadTask)
                        .append(decodeString(1, '\0', 1106).intern());
                enterState(new DeletedState(mDownloadTask));
                getListener().onTaskCancelled(mDownloadTask);
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(73, '\0', 1107).intern()).append(activeTransition)
                        .append(decodeString(9, '\ud00c', 1180).intern()).append(errorInfo)
                        .append(decodeString(30, '\0', 1189).intern());
                // The task enters Failed before handleTransitionFailure reports
                // DOWNLOAD_INVALID_STATE, because a clean stop without a known transition cannot
                // be mapped to a state.
                enterState(new FailedState(mDownloadTask));
                VSTBErrorInfo suspendError = new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                        .setErrorDescription(decodeString(67, '\0', 1219).intern())
                        .setInternalError(errorInfo)
                        .build();
                handleTransitionFailure(activeTransition, suspendError);
            }
        } else {
            // The Paused state is entered and announced first, then given the same error so that
            // it handles the failure from there.
            if (activeTransition == StateTransition.PAUSING) {
                CoreManager.aLog();
                decodeString(86, '\uc826', 878).intern();
                PausedState pausedState = new PausedState(mDownloadTask);
                enterState(pausedState);
                getListener().onTaskPaused(mDownloadTask);
                pausedState.onNotActive(errorInfo);
            } else if (activeTransition == StateTransition.SUSPENDING) {
                CoreManager.aLog();
                decodeString(88, '\uf756', 964).intern();
                requeueAfterSuspend();
            } else if (activeTransition == StateTransition.CANCELLING) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(89, '\0', 1286).intern()).append(errorInfo)
                        .append(decodeString(30, '\0', 1189).intern());
                setActiveTransition(StateTransition.NONE);
                // The transition is cleared before the base cancel so that it starts from a
                // neutral transition.
                super.cancel();
            } else if (activeTransition == StateTransition.STARTING) {
                // An error while STARTING is only logged and leaves the state and transition
                // unchanged.
                CoreManager.aLog();
                new StringBuilder().append(decodeString(88, '\udd6b', 1375).intern()).append(errorInfo)
                        .append(decodeString(37, '\u8f34', 1463).intern());
            } // A corrupt download is handled as a suspension
            else if (!errorInfo.equalsErrorCode(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CORRUPT_ERROR) &&
                    // Hide the internal ERROR_DOWNLOAD_CHUNK_ERROR, so this will be reported as a suspension
                    !errorInfo.equalsErrorCode(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CHUNK_ERROR) &&
                    // Without network access the error is treated as a network issue
                    (CoreManager.aNetworkManager().getNetworkStatus() != NetworkStatus.NO_NETWORK_ACCESS)) {
                // Reached only for errors other than corrupt-download and chunk errors while the
                // network is reachable; the task fails with a description formatted from the
                // transition and the error.
                String description = String.format(decodeString(84, '\0', 1615).intern(), activeTransition, errorInfo);
                CoreManager.aLog();
                enterState(new FailedState(mDownloadTask));
                getListener().onTaskFailed(
                        mDownloadTask,
                        new VSTBErrorInfo.Builder(errorInfo)
                                .setErrorDescription(description)
                                .build());
            } else {
                // Corrupt or chunk errors, or any error with no network access, start a
                // suspension: the task is marked SUSPENDING and a network check is scheduled ten
                // seconds later.
                decodeString(115, '\0', 1500).intern();
                CoreManager.aLog();
                decodeString(115, '\0', 1500).intern();
                setActiveTransition(StateTransition.SUSPENDING);
                final VSTBErrorInfo suspendError = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR)
                        .setErrorDescription(decodeString(115, '\0', 1500).intern())
                        .setInternalError(errorInfo)
                        .build();
                // The pool thread only hands off to the task's worker handler, so the check runs
                // on that thread; retryFuture stays set during the check and is cleared after it.
                retryFuture = CoreManager.aCore().getScheduledThreadPool().schedule(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadTask.getWorkerHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                checkNetworkAndResume(suspendError);
                                retryFuture = null;
                            }
                        });
                    }
                }, 10L, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Goes back to queued state if the network status changed while waiting, otherwise fails the task.
     *
     * @param errorInfo error info to trigger the action
     */
    private synchronized void checkNetworkAndResume(VSTBErrorInfo errorInfo) {
        // If the status equals the one stored on the task, the task fails. For example, a task
        // that entered with network access, lost it and still has access ten seconds later fails;
        // if access is gone at the check, the status differs and the task is requeued.
        NetworkStatus networkStatus = CoreManager.aNetworkManager().getNetworkStatus();
        if (networkStatus == mDownloadTask.getNetworkStatus()) {
            CoreManager.aLog();
            decodeString(119, '\0', 1699).intern();
            enterState(new FailedState(mDownloadTask));
            handleTransitionFailure(getActiveTransition(), errorInfo);
        } else {
            // Only a current lack of network access maps to NO_NETWORK_ACCESS; any other change is
            // reported as UNKNOWN_REASON.
            DownloadSuspendReason suspendReason = (networkStatus == NetworkStatus.NO_NETWORK_ACCESS ? DownloadSuspendReason.NO_NETWORK_ACCESS : DownloadSuspendReason.UNKNOWN_REASON);
            mDownloadTask.setDownloadSuspendReason(suspendReason);
            CoreManager.aLog();
            decodeString(151, '\u3705', 1818).intern();
            enterState(new QueuedState(mDownloadTask));
            getListener().onTaskSuspended(mDownloadTask);
        }
    }

    /**
     * A cancel confirmation is accepted only while CANCELLING, leading to Deleted; during a retry
     * wait it is ignored, and under any other transition it is reported as a transition failure.
     */
    @Override
    public synchronized void onCancelled() {
        if (retryFuture != null) {
            CoreManager.aLog();
            decodeString(93, '\u1dc5', 1969).intern();
        } else {
            StateTransition activeTransition = getActiveTransition();
            if (activeTransition == StateTransition.CANCELLING) {
                CoreManager.aLog();
                decodeString(81, '\u3b51', 2062).intern();
                enterState(new DeletedState(mDownloadTask));
                getListener().onTaskCancelled(mDownloadTask);
            } else {
                handleTransitionFailure(activeTransition);
            }
        }
    }

    /**
     * Progress is dropped while a retry is pending; otherwise it is stored on the cache item and
     * then forwarded to the listener.
     */
    @Override
    public synchronized void onProgressUpdated(long downloadedBytes, float downloadProgress) {
        if (retryFuture != null) {
            CoreManager.aLog();
            decodeString(99, '\ua0e1', 2143).intern();
        } else {
            mDownloadTask.getCacheItem_2().updateProgress(downloadedBytes, downloadProgress);
            getListener().onProgressUpdated(mDownloadTask, downloadedBytes, downloadProgress);
        }
    }

    /**
     * Completion during a retry wait is ignored; otherwise the task moves to Downloaded and the
     * listener is told it finished.
     */
    @Override
    public synchronized void onComplete() {
        if (retryFuture != null) {
            CoreManager.aLog();
            decodeString(92, '\u15ca', 2242).intern();
        } else {
            CoreManager.aLog();
            decodeString(50, '\u9a1d', 2334).intern();
            enterState(new DownloadedState(mDownloadTask));
            getListener().onTaskFinished(mDownloadTask);
        }
    }

    @Override
    public void onSuspeneded() {
        CoreManager.aLog();
        decodeString(51, '\0', 2384).intern();
        mDownloadTask.setInternallySuspended(true);
    }

    @Override
    public void onResumable() {
        CoreManager.aLog();
        decodeString(86, '\0', 2435).intern();
        mDownloadTask.setInternallySuspended(false);
    }

    //====================================================================================================
    // INTERNAL METHODS
    //====================================================================================================

    private void requeueAfterSuspend() {
        // Used by suspend and onNotActive: the task returns to Queued, then the listener is told
        // it was suspended.
        enterState(new QueuedState(mDownloadTask));
        getListener().onTaskSuspended(mDownloadTask);
    }

    // Decodes a string of the given length from the encoded character table
    private static String decodeString(int length, char key, int offset) {
        // Each output character is the table character at offset plus index, XORed with index
        // times DECODE_KEY (cut to 16 bits by the cast) and with key; offset plus length must stay
        // within the 2521-character table.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (encodedChars[offset + index] ^ index * DECODE_KEY ^ key);
        }
        return new String(chars);
    }

    /**
     * The unchecked cast to a generic Throwable type lets a checked exception be thrown without
     * being declared, and the RuntimeException return type lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
