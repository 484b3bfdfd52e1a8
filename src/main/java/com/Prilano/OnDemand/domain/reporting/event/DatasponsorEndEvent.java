/*
 * Carries no fields, so only its type conveys the event.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class DatasponsorEndEvent {

}
