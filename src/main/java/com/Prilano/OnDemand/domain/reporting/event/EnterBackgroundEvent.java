/*
 * Argument-free marker whose only state is a constant private label.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class EnterBackgroundEvent {

    private final String eventName = "Enter Background Event";
}
