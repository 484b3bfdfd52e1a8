/*
 * Adapts a DataSource to the timeline by copying the source's start and its span from getEnd2 into
 * start and end, or 0 and 100 without a source. Range queries go straight to the source.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import java.util.ArrayList;

// Timeline adapter backed by a DataSource.
public abstract class DataSourceAdapter extends TemporalAdapter<ScheduledProgram>
{
    public DataSourceAdapter(DataSource source)
    {
        this.source = source;

        if (source != null)
        {
            setStart(source.getStart());
            setEnd(source.getEnd2());
        }
        else
        {
            // With no source, the adapter gets a placeholder span from 0 to 100.
            setStart(0);
            setEnd(100);
        }
    }

    DataSource source;

    public final ArrayList<ScheduledProgram> getItemsInRange(TimeSpan range)
    {
        return source.getItemsInRange(range);
    }
}
