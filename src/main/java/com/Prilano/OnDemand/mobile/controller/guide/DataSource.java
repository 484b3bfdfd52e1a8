package com.Prilano.OnDemand.mobile.controller.guide;

import java.util.ArrayList;

/*
Interface that represents a source of programs along a timeline.
 */
public interface DataSource extends TimeSpan
{
    @Override
    public long getStart();

    ArrayList<ScheduledProgram> getItemsInRange(TimeSpan range);
    void addItem(ScheduledProgram program);

    /**
     * End expressed as a length from getStart, not as a time.
     */
    public long getEnd2();
}
