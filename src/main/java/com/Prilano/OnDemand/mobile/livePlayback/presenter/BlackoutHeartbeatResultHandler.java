/*
 * Reacts to each kind of blackout heartbeat reply on behalf of the live presenter it reaches
 * through its listener. The three error replies share one shape: mark the presenter blacked out,
 * tear down the player, show an error overlay with a button, and report a BLACKOUT error with the
 * reply's count, message and reason. A clear reply restarts playback only if an earlier reply had
 * blacked it out; empty and fast-forward replies are ignored. The blackedOut flag it sets also
 * makes the presenter's pause and resume calls act on the heartbeat instead of the player.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.common.controller.PermissionRequester;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.LivePlaybackOverlayBinder;
import com.Prilano.infras.logging.Loggers;

final class BlackoutHeartbeatResultHandler implements SendLiveChannelBlackoutHeartbeatResponseVisitor<Void> {
    final BlackoutHeartbeatResponseListener listener;

    BlackoutHeartbeatResultHandler(BlackoutHeartbeatResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Void visitChannelBlackedOut(SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel channelIsBlackedOutAtLocation) {
        Loggers.logger.debug("Blackout", "channel should be blacked out");
        // Setting this before teardown means later resume and pause calls on the presenter restart
        // or stop the heartbeat rather than touch the player, and a later clear reply
        // reinitializes playback.
        listener.presenter.blackedOut = true;
        // Passes false and, unlike the GPS and permission branches, makes no direct
        // stopBlackoutHeartbeat call here.
        listener.presenter.terminatePresenterAndPlaybackPlayer(false);
        showBlackoutError(channelIsBlackedOutAtLocation.message);
        // The unnamed slots get fixed empty strings and zero; statistics are read from
        // playbackPlayer after the teardown call above.
        listener.presenter.reportingManager.reportError(
                ErrorDomain.BLACKOUT,
                channelIsBlackedOutAtLocation.count,
                channelIsBlackedOutAtLocation.message,
                "",
                channelIsBlackedOutAtLocation.getReason(),
                "",
                listener.presenter.playbackPlayer.getPlaybackStatistics(),
                listener.presenter.initializeContentReportingPlaybackMetadataBuilder()
                , 0,
                listener.presenter.getChannelName());
        return null;
    }

    @Override
    public Void visitGpsDisabled(SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel gpsOff) {
        Loggers.logger.debug("Blackout", "GPS disabled");
        listener.presenter.blackedOut = true;
        listener.presenter.terminatePresenterAndPlaybackPlayer();
        // The heartbeat is stopped here, and the overlay that follows pairs the message with a
        // button that opens system location settings rather than a refresh button.
        listener.presenter.stopBlackoutHeartbeat();
        ((LivePlaybackOverlayBinder) listener.presenter.playbackViewBinder).playbackErrorOccurred(gpsOff.message, listener.presenter.fragment.getResources().getString(com.Prilano.OnDemand.R.string.blackout_go_to_settings), new BlackoutLocationSettingsListener(this), true);
        listener.presenter.reportingManager.reportError(
                ErrorDomain.BLACKOUT,
                gpsOff.count,
                gpsOff.message,
                "",
                gpsOff.getReason(),
                "",
                listener.presenter.playbackPlayer.getPlaybackStatistics(),
                listener.presenter.initializeContentReportingPlaybackMetadataBuilder(),
                0,
                listener.presenter.getChannelName());
        return null;
    }

    @Override
    public Void visitLocationAccessDenied(SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel locationAccessDenied) {
        Loggers.logger.debug("Blackout", "location access denied");
        listener.presenter.blackedOut = true;
        listener.presenter.terminatePresenterAndPlaybackPlayer();
        listener.presenter.stopBlackoutHeartbeat();
        showBlackoutError(locationAccessDenied.message);
        listener.presenter.reportingManager.reportError(
                ErrorDomain.BLACKOUT,
                locationAccessDenied.count,
                locationAccessDenied.message,
                "",
                locationAccessDenied.getReason(),
                "",
                listener.presenter.playbackPlayer.getPlaybackStatistics(),
                listener.presenter.initializeContentReportingPlaybackMetadataBuilder(),
                0,
                listener.presenter.getChannelName());
        // Location permission is requested only after the error is shown and reported, tagged with
        // the BLACKOUT requester.
        listener.presenter.playbackPresenter.requestLocationPermissions(PermissionRequester.BLACKOUT);
        return null;
    }

    @Override
    public Void visitNotBlackedOut() {
        Loggers.logger.debug("Blackout", "channel should not be blacked out");
        // During normal playback the flag is false, since handlePlaybackStarted clears it, so a
        // clear reply only restarts playback after one of the error branches above has set it.
        if (listener.presenter.blackedOut) {
            listener.presenter.playbackPresenter.reinitializePlayback();
        }
        return null;
    }

    /**
     * Empty and fast-forward replies change nothing, leaving the current playback and heartbeat
     * state as it is.
     */
    @Override
    public Void visitEmpty() {
        return null;
    }

    @Override
    public Void visitFastForward(SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel action) {
        return null;
    }

    /**
     * Shows the message with a refresh button whose click reinitializes playback through
     * BlackoutErrorRetryListener; the cast assumes the presenter's view binder is a
     * LivePlaybackOverlayBinder.
     */
    private void showBlackoutError(String errorMessage) {
        ((LivePlaybackOverlayBinder) listener.presenter.playbackViewBinder)
                .playbackErrorOccurred(
                        errorMessage,
                        listener.presenter.fragment.getResources().getString(com.Prilano.OnDemand.R.string.blackout_refresh), new BlackoutErrorRetryListener(this), true
                );

    }


}
