/*
 * Logs seven callbacks at debug level instead of forwarding them. Every other callback, including
 * resume, finish, seeking, ads and buffering, still forwards to the presenter through the
 * inherited overrides. The empty presenter builds this listener for itself.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.infras.logging.Loggers;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

public class InitializedPlayerAndPlaybackEventsListenerEmptyImpl extends InitializedPlayerAndPlaybackEventsListener {

    private static final String TAG = "InitializedPlayerAndPlaybackEventsListenerEmptyImpl";

    public InitializedPlayerAndPlaybackEventsListenerEmptyImpl(InitializedPlaybackPresenterAbs initializedPlaybackPresenter) {
        super(initializedPlaybackPresenter);
    }

    @Override
    public void onPlayerPreparing() {
        Loggers.logger.debug(TAG, "onPlayerPreparing()");
    }

    @Override
    public void onPlayerPrepared(boolean showPlayerState) {
        Loggers.logger.debug(TAG, "onPlayerPrepared()");
    }

    @Override
    public void onPlaybackError(ErrorDomain domain, int errorCode, String errorMessage, String source, String message, String description, String target, PlaybackStatistics statistics, int severity, boolean fatal, ErrorInfo error, NetworkErrorInfo networkError, String payId) {
        // Only the message argument joins the log text, and the other twelve error details are
        // dropped.
        Loggers.logger.debug(TAG, "onPlaybackError(errorCode) " + message);
    }

    @Override
    public void onPlaybackStarted(boolean showPlayerState) {
        Loggers.logger.debug(TAG, "onPlaybackStarted()");
    }

    /**
     * Logs on every progress call, without the position or duration values.
     */
    @Override
    public void onPlaybackProgress(long position, long duration) {
        Loggers.logger.debug(TAG, "onPlaybackProgress()");
    }

    @Override
    public void onPlaybackPaused() {
        Loggers.logger.debug(TAG, "onPlaybackPaused()");
    }

    /**
     * The bitrate is not logged, and handleVariantChange is never reached through this listener.
     */
    @Override
    public void onVariantChanged(float bitrate) {
        Loggers.logger.debug(TAG, "onVariantChanged()");
    }
}
