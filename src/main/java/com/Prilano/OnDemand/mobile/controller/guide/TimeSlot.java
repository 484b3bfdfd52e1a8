/*
 * A fixed-length time span. Its exclusive end is start + duration, and toString prints "(90,120)"
 * for start 90 and duration 30.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

public final class TimeSlot implements TimeSpan
{
	private long duration;
	long start;

	public TimeSlot(long start, long duration)
	{
		this.start = start;
		this.duration = duration;
	}

	@Override
	public long getStart()
	{
		return start;
	}

	@Override
	public long getEnd()
	{
		return start + duration;
	}

	@Override
	public String toString()
	{
		return String.format("(%d,%d)", start, getEnd());
	}
}
