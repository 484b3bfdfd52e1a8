package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.DownloadTaskListener;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.util.concurrent.TimeUnit;

/**
 * State of a download task. The base asks the task's plug-in for a transition (start, pause, suspend, cancel) and
 * remembers it until the plug-in answers through one of the on... callbacks, which the subclasses handle.
 */
public abstract class TaskState {

    /** How long a plug-in may take to answer a transition before the task fails. */
    static final long PLUGIN_RESPONSE_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(60);

    protected final DownloadTask mDownloadTask;
    private StateTransition activeTransition = StateTransition.NONE;
    private long transitionStartTime;

    public TaskState(DownloadTask downloadTask) {
        this.mDownloadTask = downloadTask;
    }

    public abstract CachedState getCachedState();

    public synchronized void start() {
        if (activeTransition == StateTransition.NONE) {
            setActiveTransition(StateTransition.STARTING);
            mDownloadTask.internal_start();
        } else {
            handleTransitionFailure(StateTransition.STARTING);
        }
    }

    public synchronized void pause() {
        if (activeTransition == StateTransition.NONE) {
            setActiveTransition(StateTransition.PAUSING);
            mDownloadTask.internal_pause();
        } else {
            handleTransitionFailure(StateTransition.PAUSING);
        }
    }

    public synchronized void suspend() {
        if (activeTransition == StateTransition.NONE) {
            setActiveTransition(StateTransition.SUSPENDING);
            mDownloadTask.internal_pause();
        } else {
            handleTransitionFailure(StateTransition.SUSPENDING);
        }
    }

    public synchronized void cancel() {
        if (activeTransition == StateTransition.NONE) {
            setActiveTransition(StateTransition.CANCELLING);
            mDownloadTask.internal_cancel();
        } else {
            handleTransitionFailure(StateTransition.CANCELLING);
        }
    }

    public abstract void onActive();

    public abstract void onNotActive(PluginDownloaderErrorInfo errorInfo);

    public abstract void onCancelled();

    public abstract void onComplete();

    public abstract void onResumable();

    public abstract void onSuspeneded();

    public void onProgressUpdated(long downloadedBytes, float downloadProgress) {
    }

    /**
     * Fails the task when its plug-in has not answered the active transition in time.
     *
     * @param currentTime System.nanoTime() of the evaluation
     */
    public synchronized void checkPluginResponseDelay(long currentTime) {
        if (activeTransition != StateTransition.NONE
                && currentTime - transitionStartTime > PLUGIN_RESPONSE_TIMEOUT_NANOS) {
            StateTransition transition = activeTransition;
            enterState(new FailedState(mDownloadTask));
            handleTransitionFailure(transition, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                    .setErrorDescription("Download plug-in did not answer " + transition).build());
        }
    }

    protected StateTransition getActiveTransition() {
        return activeTransition;
    }

    protected void setActiveTransition(StateTransition transition) {
        this.activeTransition = transition;
        this.transitionStartTime = System.nanoTime();
    }

    protected DownloadTaskListener getListener() {
        return mDownloadTask.getDownloadTaskListener();
    }

    protected void enterState(TaskState state) {
        mDownloadTask.setTaskState(state);
    }

    /** A transition that this state can't take now: it is ignored. */
    protected void handleTransitionFailure(StateTransition transition) {
        CoreManager.aLog();
    }

    /** The active transition failed: the task is reported failed. */
    protected void handleTransitionFailure(StateTransition transition, VSTBErrorInfo errorInfo) {
        setActiveTransition(StateTransition.NONE);
        getListener().onTaskFailed(mDownloadTask, errorInfo);
    }
}
