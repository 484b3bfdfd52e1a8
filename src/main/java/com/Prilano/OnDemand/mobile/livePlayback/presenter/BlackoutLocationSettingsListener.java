/*
 * Opens the system location settings screen when the user taps the button on the GPS-disabled
 * blackout error, starting the activity from the presenter's fragment.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import android.content.Intent;
import android.provider.Settings;

import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;

final class BlackoutLocationSettingsListener implements PlaybackErrorListener {
    final BlackoutHeartbeatResultHandler handler;

    BlackoutLocationSettingsListener(BlackoutHeartbeatResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorButtonClicked() {
        // Uses the standard Android location source settings action; no result is read back.
        Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        handler.listener.presenter.fragment.startActivity(locationSettingsIntent);
    }
}
