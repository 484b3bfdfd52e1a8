/*
 * Handles each blackout heartbeat reply for a BlackoutRestartLookbackPresenter by visiting the
 * reply's type and acting on the presenter's fields directly. Blackout-style replies set
 * channelBlackedOut, call terminatePresenterAndPlaybackPlayer, put an error on the view binder and
 * report a BLACKOUT error. A not-blacked-out reply restores playback only when the presenter had
 * been marked blacked out. The GPS-disabled and location-denied cases also cancel the heartbeat,
 * while the channel-blacked-out and fast-forward cases do not cancel it here.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import android.content.Intent;
import android.provider.Settings;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.PermissionRequester;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.BasePlaybackViewBinder;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Loggers;

final class HeartbeatResponseHandler implements ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel> {
    /**
     * A strong reference to the presenter that created this handler; every state change goes
     * through it.
     */
    final BlackoutRestartLookbackPresenter presenter;

    HeartbeatResponseHandler(final BlackoutRestartLookbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(final SendLiveChannelBlackoutHeartbeatResponseModel response) {
        // Every visit method returns null, so the handler acts only through side effects.
        response.accept(new SendLiveChannelBlackoutHeartbeatResponseVisitor() {

            @Override
            public final Object visitEmpty() {
                // An empty reply changes nothing, so playback and the heartbeat carry on.
                return null;
            }

            @Override
            public final Object visitChannelBlackedOut(SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel channelBlackedOutResponse) {
                Loggers.logger.debug("Restart-Lookback-Blackout","channel should be blacked out");
                // Set before termination, so from here on resume and pause on the presenter handle
                // only the heartbeat.
                presenter.channelBlackedOut = true;
                // Passes false, and this case does not call cancelBlackoutHeartbeat itself, unlike
                // the GPS and location cases.
                presenter.terminatePresenterAndPlaybackPlayer(false);
                // The refresh button on this error calls reinitializePlayback.
                showBlackoutRefreshError(channelBlackedOutResponse.message);
                // The report takes its count, message and reason from the reply, plus the player's
                // statistics and the channel name.
                presenter.reportingManager.reportError(
                        ErrorDomain.BLACKOUT,
                        channelBlackedOutResponse.count,
                        channelBlackedOutResponse.message,
                        "",
                        channelBlackedOutResponse.getReason(),
                        "",
                        presenter.playbackPlayer.getPlaybackStatistics(),
                        presenter.initializeContentReportingPlaybackMetadataBuilder(),
                        0,
                        presenter.getChannelName());
                return null;
            }

            @Override
            public final Object visitNotBlackedOut() {
                Loggers.logger.debug("Restart-Lookback-Blackout","channel should not be blacked out");
                // Heartbeats keep arriving during normal playback; only one that follows a
                // blackout reinitializes, so a routine not-blacked-out reply never restarts a
                // running stream.
                if (presenter.channelBlackedOut) {
                    presenter.playbackPresenter.reinitializePlayback();
                }
                return null;
            }

            @Override
            public final Object visitGpsDisabled(SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel gpsDisabledErrorResponse) {
                Loggers.logger.debug("Restart-Lookback-Blackout","GPS disabled");
                // The heartbeat is cancelled just after termination, so no later reply restores
                // playback until something schedules it again, such as resumePlayback while
                // channelBlackedOut is set.
                presenter.channelBlackedOut = true;
                presenter.terminatePresenterAndPlaybackPlayer();
                presenter.cancelBlackoutHeartbeat();
                final String errorMessage = gpsDisabledErrorResponse.message;
                final String goToSettings = presenter.playbackController.getResources().getString(R.string.blackout_go_to_settings);
                // The error button opens the system location-source settings screen rather than
                // refreshing playback.
                final PlaybackErrorListener errorListener = new PlaybackErrorListener() { @Override public final void onErrorButtonClicked() {
                    final Intent startSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    presenter.playbackController.startActivity(startSettings);
                }};
                ((BasePlaybackViewBinder)presenter.playbackViewBinder).playbackErrorOccurred(errorMessage, goToSettings, errorListener, true);
                presenter.reportingManager.reportError(
                        ErrorDomain.BLACKOUT,
                        gpsDisabledErrorResponse.count,
                        gpsDisabledErrorResponse.message,
                        "",
                        gpsDisabledErrorResponse.getReason(),
                        "",
                        presenter.playbackPlayer.getPlaybackStatistics(),
                        presenter.initializeContentReportingPlaybackMetadataBuilder(),
                        0,
                        presenter.getChannelName());
                return null;
            }

            @Override
            public final Object visitLocationAccessDenied(SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel locationAccessDeniedErrorResponse) {
                Loggers.logger.debug("Restart-Lookback-Blackout","location access denied");
                presenter.channelBlackedOut = true;
                // As in the GPS case, the heartbeat is cancelled, but this error offers the
                // refresh button.
                presenter.terminatePresenterAndPlaybackPlayer();
                presenter.cancelBlackoutHeartbeat();
                showBlackoutRefreshError(locationAccessDeniedErrorResponse.message);
                presenter.reportingManager.reportError(
                        ErrorDomain.BLACKOUT,
                        locationAccessDeniedErrorResponse.count,
                        locationAccessDeniedErrorResponse.message,
                        "",
                        locationAccessDeniedErrorResponse.getReason(),
                        "",
                        presenter.playbackPlayer.getPlaybackStatistics(),
                        presenter.initializeContentReportingPlaybackMetadataBuilder(),
                        0,
                        presenter.getChannelName());

                // After reporting, asks the playback presenter for location permission with
                // PermissionRequester.BLACKOUT.
                presenter.playbackPresenter.requestLocationPermissions(PermissionRequester.BLACKOUT);
                return null;
            }

            @Override
            public final Object visitFastForward(SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel fastForwardResponse) {
                Loggers.logger.debug("Restart-Lookback-Blackout", "program should be blacked out");
                presenter.channelBlackedOut = true;
                // Called with no argument, unlike the channel-blacked-out case, and the heartbeat
                // is not cancelled here; the blackout error that follows gets no button listener.
                presenter.terminatePresenterAndPlaybackPlayer();
                ((BasePlaybackViewBinder)presenter.playbackViewBinder).playbackBlackoutErrorOccurred(fastForwardResponse.message, false);
                // Unlike the other cases, the count is the literal "-1", and the reason is read
                // from the reason field rather than getReason().
                presenter.reportingManager.reportError(
                        ErrorDomain.BLACKOUT,
                        "-1",
                        fastForwardResponse.message,
                        "",
                        fastForwardResponse.reason,
                        "",
                        presenter.playbackPlayer.getPlaybackStatistics(),
                        presenter.initializeContentReportingPlaybackMetadataBuilder(),
                        0,
                        presenter.getChannelName());
                return null;
            }

            // Shows the message with a refresh button whose click reinitializes playback through
            // the playback presenter; used by the channel-blacked-out and location-denied cases.
            private void showBlackoutRefreshError(final String errorMessage){
                final String refreshString = presenter.playbackController.getResources().getString(R.string.blackout_refresh);
                final PlaybackErrorListener errorListener = new PlaybackErrorListener() {

                    @Override
                    public final void onErrorButtonClicked() {
                        presenter.playbackPresenter.reinitializePlayback();
                    }
                };
                ((BasePlaybackViewBinder)presenter.playbackViewBinder).playbackErrorOccurred(errorMessage, refreshString, errorListener, true);
            }
        });
    }
}
