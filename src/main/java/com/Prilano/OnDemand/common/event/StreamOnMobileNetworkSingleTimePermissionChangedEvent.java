/*
 * Immutable event carrying one boolean, fixed at construction, that records whether one-time
 * playback over a mobile network was switched on or off.
 */
package com.Prilano.OnDemand.common.event;

public class StreamOnMobileNetworkSingleTimePermissionChangedEvent {
    private final boolean singleTimePlaybackPermission;

    public StreamOnMobileNetworkSingleTimePermissionChangedEvent(boolean isEnable){
        singleTimePlaybackPermission = isEnable;
    }

    public boolean getSingleTimePlaybackPermissionState(){
        return singleTimePlaybackPermission;
    }
}
