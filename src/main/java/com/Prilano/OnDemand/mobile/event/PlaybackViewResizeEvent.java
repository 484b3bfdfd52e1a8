/*
 * Event that carries one final action, either MAXIMIZED or MINIMIZE, set when constructed.
 */
package com.Prilano.OnDemand.mobile.event;

public class PlaybackViewResizeEvent {

	public enum Action {
		MAXIMIZED, MINIMIZE
	}

	public final Action action;

	public PlaybackViewResizeEvent(Action action) {
		this.action = action;
	}
}
