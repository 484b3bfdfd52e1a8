/*
 * Argument-free marker with only a constant private label.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class StopPlaybackEvent {

    private final String eventName = "Stop Playback Event";
}
