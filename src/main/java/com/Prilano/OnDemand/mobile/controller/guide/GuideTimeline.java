package com.Prilano.OnDemand.mobile.controller.guide;

import java.util.ArrayList;

public abstract class GuideTimeline extends TemporalAdapter<TimeSlot>
{
	long viewportStart;
	long viewportEnd;
	long slotDuration;

	public long getViewportStart()
	{
		return viewportStart;
	}

	public void setViewportStart(long aViewportStart)
	{
		this.viewportStart = aViewportStart;
	}

	public long getViewportEnd()
	{
		return viewportEnd;
	}

	public void setViewportEnd(long aViewportEnd)
	{
		this.viewportEnd = aViewportEnd;
	}

	public ArrayList<TimeSlot> toSlots(TimeSpan timeSpan)
	{
		ArrayList<TimeSlot> slots = new ArrayList<TimeSlot>();
		// The start is floored to a multiple of slotDuration. With start 95, slotDuration 30 and
		// end 150, slots start at 90 and 120.
		for (long slotStart = (timeSpan.getStart() / slotDuration) * slotDuration; slotStart < timeSpan.getEnd(); slotStart += slotDuration)
		{
			slots.add(new TimeSlot(slotStart, slotDuration));
		}
		return slots;
	}

	/**
	 * Pixels to scroll from the current position so that the given time becomes the viewport
	 * start.
	 */
	public abstract int getScrollOffset(long time);
}
