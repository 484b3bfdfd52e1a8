/*
 * Implements the callbacks of PlaybackClicksListener2 so that each one only writes a debug log
 * line under a single tag, naming the callback. It lets a listener be in place without any click
 * causing playback or navigation changes.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.infras.logging.Loggers;

public final class MaximizedLivePlaybackOverlayEmptyClicksListener implements
		PlaybackClicksListener2 {

	/**
	 * Package-private, so only classes in this package can create one.
	 */
	MaximizedLivePlaybackOverlayEmptyClicksListener() {
	}

	@Override
	public final void onPlay() {
		// Like every method here, this logs and returns, with no other effect.
		Loggers.logger.debug(
				"MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onPlayClicked()");
	}

	@Override
	public final void onPause() {
		Loggers.logger.debug(
				"MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onPauseClicked()");
	}

	@Override
	public final void onShowClosedCaption() {
		Loggers.logger.debug(
				"MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "showClosedCaption()");
	}

	@Override
	public final void onHideClosedCaption() {
		Loggers.logger.debug(
				"MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "hideClosedCaption()");
	}

	@Override
	public final void onInfo() {
		Loggers.logger.debug(
				"MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onInfoClicked()");

	}

	@Override
	public final void onCloseInfo() {
		Loggers.logger.debug(
				"MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onCloseInfoClicked()");

	}

	@Override
	public final void onMore() {
		Loggers.logger.debug(
				"MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onMoreClicked()");

	}

	@Override
	public final void onMute() {
		Loggers.logger.debug(
				"MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onMuteClicked()");

	}

	@Override
	public final void onUnMute() {
		Loggers.logger.debug(
				"MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onUnMuteClicked()");

	}

	@Override
	public final void onRestart() {
		Loggers.logger
				.debug("MaximizedLivePlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onRestartClicked()");
	}

}
