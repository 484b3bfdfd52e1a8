/*
 * Timeline view of ScheduledProgram items that pins any program starting before the viewport to
 * the left edge.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.content.Context;
import android.util.AttributeSet;

public class TimeSlotCrumbBar extends TemporalAdapterView<ScheduledProgram,TemporalAdapter<ScheduledProgram>> {

    public TimeSlotCrumbBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeSlotCrumbBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSlotCrumbBar(Context context) {
        this(context, null);
    }

    /**
     * Returning true makes onLayout clamp a negative left offset to zero, so a program already in
     * progress is laid out from the left edge.
     */
    @Override
    public final boolean isStartClamped() {
        return true;
    }
}
