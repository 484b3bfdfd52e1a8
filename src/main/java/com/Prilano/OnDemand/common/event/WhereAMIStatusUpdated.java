package com.Prilano.OnDemand.common.event;

/**
 * Marker event with no payload; only its delivery matters.
 */
public class WhereAMIStatusUpdated {
    public WhereAMIStatusUpdated() {
        //now no data here
    }
}
