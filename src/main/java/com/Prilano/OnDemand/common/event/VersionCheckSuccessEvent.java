package com.Prilano.OnDemand.common.event;

/**
 * Marker event: the type alone signals a successful version check.
 */
public class VersionCheckSuccessEvent {

    public VersionCheckSuccessEvent() {
        //now no data here
    }
}
