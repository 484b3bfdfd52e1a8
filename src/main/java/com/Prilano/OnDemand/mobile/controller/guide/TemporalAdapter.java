/*
 * Base for timeline adapters. It holds a start and an end that subclasses set, returns the items
 * in a time range, and binds each item into a view for TemporalAdapterView.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.util.Pair;
import android.view.View;

import java.util.ArrayList;

public abstract class TemporalAdapter<T extends TimeSpan>
{

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public abstract View bindView(T o, View v);

    public abstract ArrayList<T> getItemsInRange(TimeSpan range);

    private long start;
    private long end;

    /**
     * The view passed in may be null or recycled, and the pair keeps whatever bindView returns.
     * This lets an adapter create a new view or reuse the one given.
     */
    final Pair<T, View> createPair(T newItem, View view) {
        return Pair.create(newItem, bindView(newItem, view));
    }
}
