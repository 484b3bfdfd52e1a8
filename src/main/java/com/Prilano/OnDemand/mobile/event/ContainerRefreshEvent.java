/*
 * Event with no data; only its type carries any meaning.
 */
package com.Prilano.OnDemand.mobile.event;

public class ContainerRefreshEvent {
	public ContainerRefreshEvent() {
	}
}
