package com.Prilano.OnDemand.mobile.controller.guide;

import java.util.ArrayList;

public abstract class GuideTimeline extends TimelineBase<TimeSlot>
{
	long viewportStart;
	long viewportEnd;
	long slotDuration;

	@Override
	public long getViewportStart()
	{
		return viewportStart;
	}

	@Override
	public void setViewportStart(long aViewportStart)
	{
		this.viewportStart = aViewportStart;
	}

	@Override
	public long getViewportEnd()
	{
		return viewportEnd;
	}

	@Override
	public void setViewportEnd(long aViewportEnd)
	{
		this.viewportEnd = aViewportEnd;
	}

	@Override
	public ArrayList<TimeSlot> toSlots(TimeSpan timeSpan)
	{
		ArrayList<TimeSlot> slots = new ArrayList<TimeSlot>();
		// The start is floored to a multiple of viewportEnd. With start 95, viewportEnd 60,
		// slotDuration 30 and end 150, slots start at 60, 90 and 120.
		for (long slotStart = (timeSpan.getStart() / viewportEnd) * viewportEnd; slotStart < timeSpan.getEnd(); slotStart += slotDuration)
		{
			slots.add(new TimeSlot(slotStart, slotDuration));
		}
		return slots;
	}

}
