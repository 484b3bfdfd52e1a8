/*
 * Represents a download task that has failed and reacts to the outcome of whatever transition is
 * in progress, which it reads through getActiveTransition. Where that outcome allows, it installs
 * a new state object with enterState and then tells the listener. Otherwise it reports the problem
 * through handleTransitionFailure. A start leads to DownloadingState, a pause to PausedState, a
 * suspend to QueuedState and a cancel to DeletedState. The synchronized methods share this
 * instance's lock, so cancel can call onCancelled while it still holds that lock.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;

public class FailedState extends TaskState
{
    /**
     * XORed into each table character, scaled by its position, when decode rebuilds a string.
     */
    private static long decodeKey = -5557541741619575713L;
    /**
     * Shared character table that every decode call reads through an offset and a length.
     */
    private static char[] encodedChars;

    static
    {
        try
        {
            // Views the ISO-8859-1 bytes as big-endian char pairs, so 2 * 1073 bytes fill exactly
            // 1073 chars.
            char[] cs = new char[1073];
            ByteBuffer.wrap(new String(new char[2 * 1073])
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1073);
            encodedChars = cs;
        }
        catch (Throwable thrown)
        {
            // Lets any Throwable, checked ones included, leave the initializer as it is, without
            // wrapping.
            throw rethrow(thrown);
        }
    }

    public FailedState(DownloadTask task)
    {
        super(task);
    }

    @Override
    public synchronized void start()
    {
        super.start();
    }

    @Override
    public synchronized void pause()
    {
        super.pause();
    }

    @Override
    public synchronized void suspend()
    {
        super.suspend();
    }

    @Override
    public synchronized void cancel()
    {
        super.cancel();
        // The cancellation outcome is handled at once, under the lock this method already holds;
        // the lock is reentrant, so the nested synchronized call does not block.
        onCancelled();
    }

    @Override
    public CachedState getCachedState()
    {
        return CachedState.Failed;
    }

    @Override
    public synchronized void onActive()
    {
        StateTransition activeTransition;

        activeTransition = getActiveTransition();
        // Only a start moves a failed task out of this state here; the listener is notified after
        // the new state is installed.
        if (activeTransition == StateTransition.STARTING)
        {
            CoreManager.aLog();
            decode(71, '\0', 0).intern();
            enterState(new DownloadingState(mDownloadTask));
            getListener().onTaskStarted(mDownloadTask);
        }
        else
        {
            handleTransitionFailure(activeTransition);
        }
    }

    @Override
    public synchronized void onNotActive(PluginDownloaderErrorInfo errorInfo)
    {
        String failedMessage;

        StateTransition activeTransition = getActiveTransition();
        if (errorInfo != null)
        {

            // When an error is supplied, a pause or suspend still succeeds, and the error is then
            // passed on to the state entered.
            if (activeTransition == StateTransition.PAUSING)
            {
                CoreManager.aLog();
                decode(81, '\0', 71).intern();
                PausedState pausedState = new PausedState(mDownloadTask);
                enterState(pausedState);
                getListener().onTaskPaused(mDownloadTask);

                // Forwarded only after the state change and the callback, so PausedState applies
                // its own rules to the error.
                pausedState.onNotActive(errorInfo);
            }
            else if (activeTransition == StateTransition.SUSPENDING)
            {
                CoreManager.aLog();
                decode(83, '\u760c', 152).intern();
                QueuedState queuedState = new QueuedState(mDownloadTask);
                enterState(queuedState);
                getListener().onTaskSuspended(mDownloadTask);

                // Likewise, QueuedState decides what the forwarded error means once it is the
                // current state.
                queuedState.onNotActive(errorInfo);
            }
            else if (activeTransition == StateTransition.STARTING)
            {
                CoreManager.aLog();
                new StringBuilder().append(decode(88, '\u8276', 429).intern()).append(errorInfo);
                // The builder starts from the received error and replaces only its description.
                handleTransitionFailure(activeTransition, new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(decode(61, '\0', 517).intern()).build());
            }
            else if (activeTransition == StateTransition.CANCELLING)
            {
                CoreManager.aLog();
                new StringBuilder().append(decode(90, '\u3160', 578).intern()).append(errorInfo)
                        .append(decode(30, '\0', 399).intern());
                handleTransitionFailure(activeTransition, new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(decode(62, '\0', 668).intern()).build());
            }
            else
            {
                failedMessage = decode(91, '\u6aec', 730).intern() + errorInfo + decode(30, '\0', 399).intern();
                CoreManager.aLog();
                // Transitions with no branch of their own become DOWNLOAD_INVALID_STATE, and the
                // received error is kept as the internal error.
                VSTBErrorInfo errorInfo1 = new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                        .setErrorDescription(failedMessage).setInternalError(errorInfo).build();
                handleTransitionFailure(activeTransition, errorInfo1);
            }
        }
        else
        {
            // With no error info, a pause or suspend moves the task as in the branch above, but
            // nothing is forwarded.
            if (activeTransition == StateTransition.PAUSING)
            {
                CoreManager.aLog();
                decode(81, '\0', 71).intern();
                enterState(new PausedState(mDownloadTask));
                getListener().onTaskPaused(mDownloadTask);
            }
            else if (activeTransition == StateTransition.SUSPENDING)
            {
                CoreManager.aLog();
                decode(83, '\u760c', 152).intern();
                enterState(new QueuedState(mDownloadTask));
                getListener().onTaskSuspended(mDownloadTask);
            }
            else
            {
                if (activeTransition == StateTransition.STARTING)
                {
                    // A start that ends not active without any error is reported as an invalid
                    // state with no internal error.
                    failedMessage = decode(81, '\u1344', 235).intern();
                    CoreManager.aLog();

                    VSTBErrorInfo errorInfo1 = new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                            .setErrorDescription(failedMessage).build();
                    handleTransitionFailure(activeTransition, errorInfo1);
                }
                else
                {
                    // Any other transition without an error changes no state and reports no
                    // failure.
                    CoreManager.aLog();
                    new StringBuilder().append(decode(68, '\0', 316).intern()).append(activeTransition)
                            .append(decode(15, '\u5786', 384).intern()).append(errorInfo).append(decode(30, '\0', 399).intern());
                }
            }
        }
    }

    @Override
    public void onResumable()
    {
        CoreManager.aLog();
        decode(46, '\0', 1027).intern();
        // Only the suspension flag on the task changes; the state object stays the same.
        mDownloadTask.setInternallySuspended(false);
    }

    @Override
    public void onSuspeneded()
    {
        CoreManager.aLog();
        decode(47, '\0', 980).intern();

        // Marks the task as suspended internally, with no state transition.
        mDownloadTask.setInternallySuspended(true);
    }

    @Override
    public synchronized void onCancelled()
    {
        StateTransition activeTransition;

        activeTransition = getActiveTransition();
        // Cancellation moves to DeletedState; any other active transition is reported as a
        // failure.
        if (activeTransition == StateTransition.CANCELLING)
        {
            CoreManager.aLog();
            new StringBuilder().append(decode(80, '\u7803', 900).intern()).append(activeTransition);
            enterState(new DeletedState(mDownloadTask));
            getListener().onTaskCancelled(mDownloadTask);
        }
        else
        {
            handleTransitionFailure(activeTransition);
        }
    }

    @Override
    public synchronized void onComplete()
    {
        CoreManager.aLog();
        // Completion changes neither the state nor the task.
        decode(79, '\u4ade', 821).intern();
    }

    // Rebuilds a string of the given length from the packed character table, starting at offset.
    private static String decode(int length, char key, int offset)
    {
        char[] cs = new char[length];
        for (int index = 0; index < length; index++)
        {
            // At index 0 the product index * decodeKey is zero, so only key is applied; from index
            // 1 on, the scaled long is XORed in as well, and the casts keep just the low 16 bits.
            cs[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }
        return new String(cs);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original Throwable is thrown unchanged, and the declared
        // return type lets callers write throw rethrow(thrown).
        throw (T) thrown;
    }
}
