/*
 * Serves as the error button action for the GPS-disabled blackout case, opening the system
 * location source settings from the playback fragment so the user can turn location back on.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import android.content.Intent;
import android.provider.Settings;

import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;

final class LocationSettingsErrorListener implements
        PlaybackErrorListener {
    final BlackoutHeartbeatResponseHandler responseHandler;
    
    LocationSettingsErrorListener(BlackoutHeartbeatResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
    
    @Override
    public void onErrorButtonClicked() {
        Intent goToSettingsIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starts the activity from the fragment reached through the response handler, listener and
        // presenter chain. Nothing restarts playback afterwards.
        this.responseHandler.listener.presenter.playbackFragment.startActivity(goToSettingsIntent);
    }
}
