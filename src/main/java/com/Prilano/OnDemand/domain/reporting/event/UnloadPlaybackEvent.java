/*
 * Marker with no inputs; its only state is a constant private label.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class UnloadPlaybackEvent {

    private final String eventName = "Unload Playback Event";
}
