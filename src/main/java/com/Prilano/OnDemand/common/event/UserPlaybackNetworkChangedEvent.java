/*
 * Event carrying one live-playback flag; the field is package-private and has no getter.
 */
package com.Prilano.OnDemand.common.event;

public class UserPlaybackNetworkChangedEvent {

    boolean isLivePlayback;

    public UserPlaybackNetworkChangedEvent(boolean isLivePlayback) {
        this.isLivePlayback = isLivePlayback;
    }
}
