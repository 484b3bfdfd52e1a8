package com.Prilano.OnDemand.domain.reporting.event;

/**
 * No fields; like the other dummy events, it holds no state.
 */
public final class DummyEventThree {

}
