/*
 * Replaces the play action shown before playback has started: it shows the overlay permanently
 * with metadata and a loading indicator, then asks the playback presenter to reinitialize playback
 * instead of resuming.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.mobile.view.playback.LivePlaybackViewBinder2;

final class PrePlaybackOverlayClicks extends LivePlaybackPresenter2.PlaybackOverlayClicksImpl {
	final LivePlaybackPresenter2 livePresenter;
	
    PrePlaybackOverlayClicks(LivePlaybackPresenter2 livePlaybackPresenter) {
		// The base class is an inner class of LivePlaybackPresenter2, so its constructor needs an
		// enclosing instance. This qualified super call supplies the same presenter that is stored
		// below.
		livePlaybackPresenter.super();
		this.livePresenter = livePlaybackPresenter;
	}
	
	@Override
	public void onPlay() {
        ((LivePlaybackViewBinder2) this.livePresenter.playbackViewBinder).showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY, PlaybackOverlay.VisibilityState.PLAYBACK_METADATA, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
    	((LivePlaybackViewBinder2) this.livePresenter.playbackViewBinder).showPlayerLoadingProgressBar();
		// The overlay and progress bar are shown first, so the user sees loading while
		// reinitialization runs.
		this.livePresenter.playbackPresenter.reinitializePlayback();
	}
	
}
