/*
 * Immutable float timing for Vstb init; no unit or range is enforced.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class TimeToVstbInitEvent {

    public final float timeToVstbInit;

    public TimeToVstbInitEvent(float timeToVstbInit) {
        this.timeToVstbInit = timeToVstbInit;
    }
}
