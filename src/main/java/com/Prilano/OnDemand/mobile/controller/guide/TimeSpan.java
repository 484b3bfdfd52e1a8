package com.Prilano.OnDemand.mobile.controller.guide;

public interface TimeSpan
{

	/**
	 * Inclusive start, in the same units as getEnd.
	 */
	long getStart();

	/**
	 * End time (exclusive)
	 */
	long getEnd();

}
