/*
 * Marker type with only a fixed private name label and no constructor arguments.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class EndPlaybackEvent {

    private final String eventName = "End Playback Event";
}
