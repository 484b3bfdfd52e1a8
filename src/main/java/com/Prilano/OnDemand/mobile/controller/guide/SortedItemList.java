/*
 * Keeps programs in a list sorted by ScheduledProgram's ordering and silently drops any program
 * that overlaps a neighbour. Range queries use binary search on a probe carrying only a start
 * time. Start and end come from the first and last items, or fixed limits when the list is empty.
 * getEnd2 turns them into a span, which is what DataSourceAdapter stores as its end.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import java.util.ArrayList;
import java.util.Collections;

public final class SortedItemList implements DataSource
{
    private ArrayList<ScheduledProgram> items = new ArrayList<ScheduledProgram>();

    public final long getStart() {

        // Return -(2^62) as this is the start limit
        return items.size() > 0 ? items.get(0).startTime : -4611686018427387904L;
    }

    public final long getEnd() {

        // Return (2^62) -1 as this is the end limit
        return items.size() > 0 ? items.get(items.size() - 1).getEnd() : 4611686018427387903L;
    }

    /**
     * With no items, the span is (2^62 - 1) - (-2^62) = 2^63 - 1, exactly Long.MAX_VALUE.
     */
    public final long getEnd2()
    {
        // Because we have to return the end point as a duration.
        // No need to worry about overflows, because this duration is capped to (~ 2^63)
        return getEnd() - getStart();
    }

    /**
     * Shared by every instance and overwritten on each indexOfTime call, so it only carries the
     * time being searched for.
     */
    private static ScheduledProgram probeItem = new ScheduledProgram();

    /**
     * Converts binarySearch's negative "not found" result into the insertion point. For example,
     * -3 becomes 2, the index of the first item ordered after the given time.
     */
    private int indexOfTime(long utc)
    {
        probeItem.startTime = utc;
        int x = Collections.binarySearch(this.items, probeItem);
        return x < 0 ? -x - 1 : x;
    }

    public final ArrayList<ScheduledProgram> getItemsInRange(TimeSpan range)
    {
        int low = indexOfTime(range.getStart());
        int high = indexOfTime(range.getEnd());

        // The search skips a program that began before the range but is still running at its
        // start, so it is added back here. For items starting at 0, 60 and 120, each 60 long, a
        // range starting at 90 gives low 2. The item at index 1 covers 60 to 120, so low becomes
        // 1.
        if (low > 0)
        {
            ScheduledProgram itemBeforeRange = items.get(low - 1);

            long start = itemBeforeRange.startTime;
            long end = itemBeforeRange.startTime + itemBeforeRange.duration;
            // Intersects the range?
            if (start <= range.getStart() && range.getStart() < end)
            {
                low--;
            }
        }

        // high - low is exactly the number of items copied.
        ArrayList<ScheduledProgram> newList = new ArrayList<ScheduledProgram>(high - low);
        for (int i = low; i < high; i++)
        {
            newList.add(items.get(i));
        }
        return newList;
    }

    public final void addItem(ScheduledProgram program)
    {
        // An exact match (index >= 0) is ignored, so a duplicate is never inserted.
        int index = Collections.binarySearch(this.items, program);
        if (index < 0)
        {
            int insertPoint = -index - 1;
            // Only the two would-be neighbours are checked, which is enough because the list
            // already holds no overlapping programs.
            if (insertPoint > 0 && items.get(insertPoint - 1).overlaps(program)) // Don't allow overlapping programs
            {
            }
            else if (insertPoint < items.size() && items.get(insertPoint).overlaps(program))
            {}
            else
            {
                items.add(insertPoint, program);
            }
        }
    }
}
