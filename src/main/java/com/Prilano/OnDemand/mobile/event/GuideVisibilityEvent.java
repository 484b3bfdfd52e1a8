/*
 * Event that carries a single public boolean flag, set when constructed.
 */
package com.Prilano.OnDemand.mobile.event;

public class GuideVisibilityEvent {

	public boolean flag;

	public GuideVisibilityEvent(boolean flag) {
		this.flag = flag;
	}

}
