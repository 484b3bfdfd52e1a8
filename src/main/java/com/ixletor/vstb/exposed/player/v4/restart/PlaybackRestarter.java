/*
 * Decides whether a failed playback should be restarted, starts the restart, and notices when it
 * has finished. It registers itself as a listener on a controller held through a weak reference.
 * An error passed to handleRestartAfterError is checked against the controller's retry limit and a
 * short list of error codes; a match tells the restart listener, raises retryCount and asks the
 * controller to shut the player down and restart. When the controller next reports PREPARED, the
 * listener is told that the restart is complete and the count returns to zero, so the limit
 * applies to restarts in a row without a successful prepare.
 */
package com.ixletor.vstb.exposed.player.v4.restart;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

import java.lang.ref.WeakReference;

public class PlaybackRestarter extends PlaybackControllerListenerModel
{
    private WeakReference<PlaybackController> controllerRef;
    private PlaybackRestartListener restartListener;

    private int retryCount;

    /**
     * The restarter is added as a listener only if the controller is still reachable here;
     * otherwise it never sees state changes and retryCount is never reset.
     */
    public PlaybackRestarter(WeakReference<PlaybackController> controllerRef)
    {
        this.controllerRef = controllerRef;

        retryCount = 0;
        PlaybackController controller = controllerRef.get();
        if (controller != null) {
            controller.addListener(this);
        }
    }

    public void setPlaybackRestartListener(PlaybackRestartListener listener)
    {
        this.restartListener = listener;
    }

    public boolean handleRestartAfterError(ErrorInfo error)
    {
        // Null and non-VSTB errors are never restarted, so the caller has to deal with them
        // itself.
        if (error == null || !(error instanceof VSTBErrorInfo)) {
            return false;
        }

        return handleRestartAfterError((VSTBErrorInfo)error);
    }

    /**
     * Returns true only when a restart was actually started.
     */
    public boolean handleRestartAfterError(VSTBErrorInfo error)
    {
        boolean restartingPlayback = false;

        if (isRetryable(error)) {
            restartPlayback(error);
            restartingPlayback = true;
        }

        return restartingPlayback;
    }

    @Override
    public void onStateChanged(PlaybackControllerState newState)
    {
        // A PREPARED state while retryCount is zero is an ordinary start and is ignored; only a
        // prepare that follows a restart counts as its completion.
        if (newState == PlaybackControllerState.PREPARED && retryCount > 0) {
            CoreManager.aLog();
            if (restartListener != null) {
                restartListener.onCompletePlaybackRestart();
            }

            // Resetting gives the next run of errors the full retry budget again.
            retryCount = 0;
        }
    }

    private boolean isRetryable(VSTBErrorInfo error)
    {
        PlaybackController controller = controllerRef.get();
        if (controller == null) {
            return false;
        }

        // With a maximum of 3, restarts are started at counts 0, 1 and 2; a fourth error in a row
        // at count 3 is refused until a PREPARED state resets the count.
        if (retryCount >= controller.getMaxPlaybackRetries()) {
            return false;
        }

        if (error == null) {
            return false;
        }

        // A general network error is retried only when its chain of internal errors includes a
        // plugin agent network error; timeouts and unknown player errors are always retryable.
        return (error.getErrorCode() == VSTBErrorCode.PLAYER_TIMEOUT.getErrorCode())
            || (error.getErrorCode() == VSTBErrorCode.PLAYER_UNKNOWN_ERROR.getErrorCode())
            || (error.getErrorCode() == VSTBErrorCode.GENERAL_NETWORK_ERROR.getErrorCode() && getPluginAgentErrorCode(error) == PluginAgentErrorCode.PLUGIN_AGENT_NETWORK_ERROR);
    }

    // Returns the code of the first plugin agent error in the chain of internal errors, or null if none.
    private static final PluginAgentErrorCode getPluginAgentErrorCode(ErrorInfo error)
    {
        // The walk begins at the error's internal error, not at the error itself.
        for (ErrorInfo internalError = error.getInternalError(); internalError != null; internalError = internalError.getInternalError()) {
            if (internalError instanceof PluginAgentErrorInfo) {
                return ((PluginAgentErrorInfo)internalError).getPluginAgentErrorCode();
            }
        }

        return null;
    }

    private void restartPlayback(VSTBErrorInfo error)
    {
        PlaybackController controller = controllerRef.get();
        if (controller != null) {
            if (restartListener != null) {
                restartListener.onStartRestartingPlaybackDueToError(buildRetryErrorInfo(error));
            }

            // The count is raised before the restart is requested, so the PREPARED state that
            // follows sees a value above zero.
            retryCount++;

            CoreManager.aLog();
            controller.shutdownPlayerandRestart();
        }
    }

    /**
     * The returned error keeps only the internal error of the original, not the original error
     * itself. The exception branch is not reached through restartPlayback, because isRetryable
     * admits only the three codes handled here.
     */
    private VSTBErrorInfo buildRetryErrorInfo(VSTBErrorInfo error)
    {
        if (error.getErrorCode() == VSTBErrorCode.PLAYER_TIMEOUT.getErrorCode()) {
            CoreManager.aLog();
            new StringBuilder("RESTART: Error ").append(VSTBErrorCode.PLAYER_TIMEOUT_RETRY.getErrorCode());
            error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_TIMEOUT_RETRY).setInternalError(error.getInternalError()).setErrorDescription("The player plugin failed playback and cannot continue").build();
        } else if (error.getErrorCode() == VSTBErrorCode.PLAYER_UNKNOWN_ERROR.getErrorCode() || error.getErrorCode() == VSTBErrorCode.GENERAL_NETWORK_ERROR.getErrorCode()) {
            CoreManager.aLog();
            new StringBuilder("RESTART: Error ").append(VSTBErrorCode.PLAYER_UNKNOWN_ERROR_RETRY.getErrorCode());
            error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR_RETRY).setInternalError(error.getInternalError()).setErrorDescription("The player plugin failed playback and cannot continue").build();
        } else {
            throw new IllegalArgumentException("Invalid error for playback restart: " + error.getErrorCode());
        }

        return error;
    }
}
