/*
 * Event that carries a single Calendar value, set when constructed.
 */
package com.Prilano.OnDemand.mobile.event;

import java.util.Calendar;

public class CalendarEvent {

	public Calendar calendar;

	public CalendarEvent(Calendar calendar) {
		this.calendar = calendar;
	}
}
