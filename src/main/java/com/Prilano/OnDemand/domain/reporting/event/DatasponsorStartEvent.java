/*
 * Field-less marker type whose instances signal only by their class.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class DatasponsorStartEvent {

}
