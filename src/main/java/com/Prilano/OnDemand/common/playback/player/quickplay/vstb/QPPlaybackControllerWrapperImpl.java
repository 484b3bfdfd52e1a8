/*
 * Forwards every QPPlaybackControllerWrapper call unchanged to a single PlaybackController,
 * passing the QPPlayerSelector straight to setPlayerSelector.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;

public class QPPlaybackControllerWrapperImpl implements QPPlaybackControllerWrapper {

	private final PlaybackController playbackController;

	/**
	 * Package-private; the controller is stored as given and not null-checked, so a null
	 * controller fails with a NullPointerException on the first forwarded call.
	 */
	QPPlaybackControllerWrapperImpl(PlaybackController playbackController) {
		this.playbackController = playbackController;
	}

	@Override
	public void setPlaybackControllerPlayerSelector(QPPlayerSelector playerSelector) {
		playbackController.setPlayerSelector(playerSelector);
	}

	@Override
	public void addPlaybackControllerListener(PlaybackControllerListener listener) {
		playbackController.addListener(listener);
	}

	@Override
	public void setAutoDetermineInitialPlaybackTime(boolean autoDetermineInitialPlaybackTime) {
		playbackController.setAutoDetermineInitialPlaybackTime(autoDetermineInitialPlaybackTime);
	}

	@Override
	public void prepare() {
		playbackController.prepare();
	}
}
