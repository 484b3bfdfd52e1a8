/*
 * Represents a program on a channel as a time span that starts at startTime and lasts duration.
 * Programs sort by start time.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;

final class ScheduledProgram implements TimeSpan, Comparable<Object>
{
	public int duration;
	long startTime, updatedAt;
	ProgramId programId;
	ChannelId channelId;

	// NOTE: this class has a natural ordering that is inconsistent with equals.
	@Override
	public int compareTo(Object obj)
	{
		ScheduledProgram other = (ScheduledProgram) obj;

		if (other != null)
		{
			if (startTime > other.startTime)
			{
				return +1;
			}
			else if (startTime < other.startTime)
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}

		return -1;
	}

	@Override
	public long getStart()
	{
		return startTime;
	}

	@Override
	public long getEnd()
	{
		return startTime + duration;
	}

	boolean overlaps(TimeSpan timeSpan)
	{
		// Spans are half-open. With start 100 and duration 30 the end is 130, so a span starting
		// at 130 does not overlap.
		return timeSpan != null && timeSpan.getStart() < getEnd() && timeSpan.getEnd() > startTime;
	}
}
