/*
 * Time source that gives the current time, or that time offset by a given number of days.
 */
package com.Prilano.OnDemand.domain.time;

public interface Clock {
	long getCurrentTime();

	long getCurrentTimeWithExtraDays(int days);
}
