/*
 * Handles the button on the GPS-disabled blackout error: it opens the system location source
 * settings screen from the presenter's fragment, which it reaches through the visitor and its
 * listener.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import android.content.Intent;
import android.provider.Settings;

import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;

final class LocationSettingsListener implements PlaybackErrorListener {
	final BlackoutHeartbeatResultVisitor visitor;

	LocationSettingsListener(BlackoutHeartbeatResultVisitor visitor) {
		this.visitor = visitor;
	}

	@Override
	public void onErrorButtonClicked() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		visitor.listener.presenter.playbackFragment.startActivity(intent);
	}
}
