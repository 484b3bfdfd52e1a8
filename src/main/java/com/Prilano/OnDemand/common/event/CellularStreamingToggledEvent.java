/*
 * Has no fields; the event type alone is the signal.
 */
package com.Prilano.OnDemand.common.event;

public class CellularStreamingToggledEvent {
}
