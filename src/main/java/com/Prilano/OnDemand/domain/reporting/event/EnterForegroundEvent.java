/*
 * Same shape as its background counterpart: no inputs and a constant private label.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class EnterForegroundEvent {

    private final String eventName = "Enter Foreground Event";
}
