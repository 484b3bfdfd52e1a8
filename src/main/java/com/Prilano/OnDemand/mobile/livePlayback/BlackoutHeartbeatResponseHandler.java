/*
 * Turns each blackout heartbeat response variant into presenter actions. The variants are empty,
 * blacked out, not blacked out, GPS disabled, location access denied and fast forward. Blocking
 * variants set the presenter's blackedOut flag, stop the presenter and player, show an error with
 * a button and report a BLACKOUT error. The not-blacked-out variant undoes a blackout by
 * reinitializing playback, but only if the flag is set. Every method returns null because the
 * visitor's result is not used.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import android.os.SystemClock;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.PermissionRequester;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel;
import com.Prilano.OnDemand.mobile.view.playback.LivePlaybackViewBinder2;
import com.Prilano.infras.logging.Loggers;

final class BlackoutHeartbeatResponseHandler implements
		SendLiveChannelBlackoutHeartbeatResponseVisitor {
	final BlackoutHeartbeatListener listener;
	
    BlackoutHeartbeatResponseHandler(BlackoutHeartbeatListener listener) {
		this.listener = listener;
	}
	
	@Override
    public Object visitEmpty() {
		Loggers.logger.debug("Blackout", "Current time of SendLiveChannelBlackoutHeartbeatEmptyResponseModel: " + SystemClock.uptimeMillis());
		return null;
	}
	
	@Override
    public Object visitChannelBlackedOut(
            SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel channelBlackedOutResponseModel) {
		Loggers.logger.debug("Blackout", "Current time of SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel: " + SystemClock.uptimeMillis());
		Loggers.logger.debug("Blackout", "channel should be blacked out");
		// The flag must be set before terminating, because visitNotBlackedOut only reinitializes
		// playback when it is true. This method never calls cancelHeartbeat, so a later heartbeat
		// can still report that the blackout has ended.
		this.listener.presenter.blackedOut = true;
		this.listener.presenter.terminatePresenterAndPlaybackPlayer(false);
		
		// The button reinitializes playback through RefreshErrorListener, so the user can retry
		// without waiting for the next heartbeat.
		this.showRefreshError(channelBlackedOutResponseModel.message);
		
        // Statistics are read from playbackPlayer after it has been terminated, so they describe
        // the playback that was just stopped.
        this.listener.presenter.reportingManager.reportError(ErrorDomain.BLACKOUT, channelBlackedOutResponseModel.count,
        		channelBlackedOutResponseModel.message, "",
        		channelBlackedOutResponseModel.getReason(), "",
        		this.listener.presenter.playbackPlayer.getPlaybackStatistics(),
        		this.listener.presenter.initializeContentReportingPlaybackMetadataBuilder(),
                0,
                this.listener.presenter.getChannelName());
		
		return null;
	}
	
	@Override
    public Object visitFastForward(
            SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel fastForwardResponseModel) {
        // nothing to handle
		return null;
	}

	@Override
    public Object visitGpsDisabled(
            SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel gpsDisabledErrorResponseModel) {
        Loggers.logger.debug("Blackout", "GPS disabled");
        this.listener.presenter.blackedOut = true;
        // The no-argument overload is used here, unlike the blacked-out case which passes false.
        // Cancelling right after means no further heartbeat arrives to clear the blackout, so
        // recovery depends on the user.
        this.listener.presenter.terminatePresenterAndPlaybackPlayer();
        // the presenter is not reinitialized here, so the heartbeats are cancelled
        this.listener.presenter.cancelHeartbeat();
        
        final String errorMessage = gpsDisabledErrorResponseModel.message;
        // The button opens the system location settings rather than refreshing, because playback
        // cannot resume until location is turned back on.
        String closeButtonText = this.listener.presenter.playbackFragment.getResources().getString(R.string.blackout_go_to_settings);
        
        LocationSettingsErrorListener errorClickListener = new LocationSettingsErrorListener(this);
        
        ((LivePlaybackViewBinder2) this.listener.presenter.playbackViewBinder).playbackErrorOccurred(
                        errorMessage, closeButtonText, errorClickListener, true);
        
        this.listener.presenter.reportingManager.reportError(ErrorDomain.BLACKOUT, gpsDisabledErrorResponseModel.count,
                gpsDisabledErrorResponseModel.message, "",
                gpsDisabledErrorResponseModel.getReason(), "",
                this.listener.presenter.playbackPlayer.getPlaybackStatistics(),
                this.listener.presenter.initializeContentReportingPlaybackMetadataBuilder(),
                1,
                this.listener.presenter.getChannelName());
        return null;
    }

	@Override
    public Object visitLocationAccessDenied(
            SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel locationAccessDeniedErrorResponseModel) {
		Loggers.logger.debug("Blackout", "location access denied");
		this.listener.presenter.blackedOut = true;
		this.listener.presenter.terminatePresenterAndPlaybackPlayer();
        // the presenter is not reinitialized here, so the heartbeats are cancelled
		this.listener.presenter.cancelHeartbeat();
		
		// The refresh button shown here only reinitializes playback. The location permission
		// request further down is what lets a later attempt succeed.
		this.showRefreshError(locationAccessDeniedErrorResponseModel.message);
		
		this.listener.presenter.reportingManager.reportError(ErrorDomain.BLACKOUT, locationAccessDeniedErrorResponseModel.count,
				locationAccessDeniedErrorResponseModel.message, "",
				locationAccessDeniedErrorResponseModel.getReason(), "",
				this.listener.presenter.playbackPlayer.getPlaybackStatistics(),
				this.listener.presenter.initializeContentReportingPlaybackMetadataBuilder(),
                0,
                this.listener.presenter.getChannelName());
		
		// The request comes after the error view and the report, so the permission prompt appears
		// over the error that is already showing.
		this.listener.presenter.playbackPresenter.requestLocationPermissions(PermissionRequester.BLACKOUT);
		
		return null;
	}

	@Override
    public Object visitNotBlackedOut() {
		Loggers.logger.debug("Blackout", "Current time of SendLiveChannelBlackoutHeartbeatChannelNotBlackedOutResponseModel: " + SystemClock.uptimeMillis());
		Loggers.logger.debug("Blackout", "channel should not be blacked out");
		// The flag is false during normal playback, because handlePlaybackStarted clears it. So a
		// routine not-blacked-out answer does nothing, and only the first one after a blackout
		// restarts playback.
		if (this.listener.presenter.blackedOut) {
			this.listener.presenter.playbackPresenter.reinitializePlayback();
		}
		return null;
	}
	
	/**
	 * Shared by the blacked-out and location-denied cases: the error view shows the
	 * server-supplied message, and a refresh button whose click calls reinitializePlayback.
	 */
	private void showRefreshError(final String errorMessage) {
		final String closeButtonText = this.listener.presenter.playbackFragment.getResources().getString(R.string.blackout_refresh);
		
		RefreshErrorListener launchButtonClickListener = new RefreshErrorListener(this);
        
        ((LivePlaybackViewBinder2) this.listener.presenter.playbackViewBinder).playbackErrorOccurred(
                        errorMessage, closeButtonText, launchButtonClickListener, true);
	}

}
