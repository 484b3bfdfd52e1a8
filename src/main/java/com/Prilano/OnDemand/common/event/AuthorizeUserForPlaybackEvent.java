/*
 * Reports the user's current single-time playback permission as a fixed boolean set at
 * construction.
 */
package com.Prilano.OnDemand.common.event;

public class AuthorizeUserForPlaybackEvent {

    private final boolean currentSingleTimePlaybackPermission;

    public AuthorizeUserForPlaybackEvent(boolean currentSingleTimePlaybackPermission) {
        this.currentSingleTimePlaybackPermission = currentSingleTimePlaybackPermission;
    }

    public boolean getCurrentSingleTimePlaybackPermission() {
        return currentSingleTimePlaybackPermission;
    }

}
