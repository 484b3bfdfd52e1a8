package com.Prilano.OnDemand.domain.reporting.event;

/**
 * No fields; like the other payload-free events, it holds no state.
 */
public final class LogoutEvent {

}
