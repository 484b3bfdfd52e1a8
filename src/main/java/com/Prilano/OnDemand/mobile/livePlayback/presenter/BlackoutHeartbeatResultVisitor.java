/*
 * Reacts to each outcome of a live channel blackout heartbeat by changing the presenter's playback
 * and error overlay. It reaches the presenter through the heartbeat response listener it was built
 * with. On a blocking outcome it sets the presenter's blackoutDetected flag, tears down the
 * player, shows an error with one button and reports the error under the blackout domain. A later
 * not-blacked-out result rebuilds playback only while that flag is set, so the flag is the state
 * carried from one heartbeat to the next.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.PermissionRequester;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.LiveVolumePlaybackOverlayBinder;
import com.Prilano.infras.logging.Loggers;

final class BlackoutHeartbeatResultVisitor implements SendLiveChannelBlackoutHeartbeatResponseVisitor {
	final LiveBlackoutHeartbeatResponseListener listener;

	BlackoutHeartbeatResultVisitor(LiveBlackoutHeartbeatResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public Object visitNotBlackedOut() {
		Loggers.logger.debug("Blackout", "channel should not be blacked out");

		// Playback is rebuilt only after an earlier heartbeat flagged a blackout; an ordinary
		// heartbeat during normal playback changes nothing. The presenter clears the flag in
		// handlePlaybackStarted, so a rebuilt stream stops triggering this branch.
		if (listener.presenter.blackoutDetected) {
			listener.presenter.playbackPresenter.reinitializePlayback();
		}

		return null;
	}

	@Override
	public Object visitEmpty() {
		return null;
	}

	@Override
	public Object visitChannelBlackedOut(SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel responseModel) {
		Loggers.logger.debug("Blackout", "channel should be blacked out");
		// The flag is set before teardown so the presenter's resumePlayback and pausePlayback only
		// reschedule or cancel heartbeats from now on. Unlike the GPS and location cases, the
		// heartbeat is not cancelled here, so later heartbeats can still report that the blackout
		// has ended.
		listener.presenter.blackoutDetected = true;
		listener.presenter.terminatePresenterAndPlaybackPlayer(false);

		showBlackoutError(responseModel.message);

		listener.presenter.reportingManager.reportError(ErrorDomain.BLACKOUT, responseModel.count, responseModel.message, "", responseModel.getReason(), "", listener.presenter.playbackPlayer.getPlaybackStatistics(), listener.presenter.initializeContentReportingPlaybackMetadataBuilder(), 0, listener.presenter.getChannelName());
		return null;
	}

	@Override
	public Object visitGpsDisabled(SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel responseModel) {
		Loggers.logger.debug("Blackout", "GPS disabled");
		listener.presenter.blackoutDetected = true;
		listener.presenter.terminatePresenterAndPlaybackPlayer();
		// The heartbeat is stopped because only a change in device settings can alter the result;
		// it restarts when the presenter next reschedules it, for example on resumePlayback or a
		// playback start.
		listener.presenter.cancelBlackoutHeartbeat();

		String message = responseModel.message;
		// The button here opens the location settings screen through LocationSettingsListener
		// instead of retrying playback.
		String buttonName = listener.presenter.playbackFragment.getResources().getString(R.string.blackout_go_to_settings);
		LocationSettingsListener errorListener = new LocationSettingsListener(this);
		((LiveVolumePlaybackOverlayBinder)listener.presenter.playbackViewBinder).playbackErrorOccurred(message, buttonName, errorListener, true);

		listener.presenter.reportingManager.reportError(ErrorDomain.BLACKOUT, responseModel.count, responseModel.message, "", responseModel.getReason(), "", listener.presenter.playbackPlayer.getPlaybackStatistics(), listener.presenter.initializeContentReportingPlaybackMetadataBuilder(), 0, listener.presenter.getChannelName());
		return null;
	}

	@Override
	public Object visitLocationAccessDenied(SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel responseModel) {
		Loggers.logger.debug("Blackout", "location access denied");
		listener.presenter.blackoutDetected = true;
		listener.presenter.terminatePresenterAndPlaybackPlayer();
		listener.presenter.cancelBlackoutHeartbeat();

		showBlackoutError(responseModel.message);

		listener.presenter.reportingManager.reportError(ErrorDomain.BLACKOUT, responseModel.count, responseModel.message, "", responseModel.getReason(), "", listener.presenter.playbackPlayer.getPlaybackStatistics(), listener.presenter.initializeContentReportingPlaybackMetadataBuilder(), 0, listener.presenter.getChannelName());

		// The permission request is made only after the error overlay is shown and the error
		// reported, so the overlay is already in place behind the permission prompt.
		listener.presenter.playbackPresenter.requestLocationPermissions(PermissionRequester.BLACKOUT);
		return null;
	}

	@Override
	public Object visitFastForward(SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel responseModel) {
		return null;
	}

	/**
	 * Shows the message with a refresh button whose click reinitializes playback through
	 * ErrorRetryListener; both the blacked-out and the location-denied cases use it.
	 */
	private void showBlackoutError(String message) {
		String buttonName = listener.presenter.playbackFragment.getResources().getString(R.string.blackout_refresh);
		ErrorRetryListener errorListener = new ErrorRetryListener(this);
		((LiveVolumePlaybackOverlayBinder)listener.presenter.playbackViewBinder).playbackErrorOccurred(message, buttonName, errorListener, true);
	}
}
