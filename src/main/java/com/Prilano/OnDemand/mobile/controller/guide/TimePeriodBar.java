/*
 * Timeline view of TimeSlot items that keeps the base behaviour, so items starting before the
 * viewport may extend past its left edge.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.content.Context;
import android.util.AttributeSet;

public class TimePeriodBar extends TemporalAdapterView<TimeSlot,TemporalAdapter<TimeSlot>> {

    public TimePeriodBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimePeriodBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePeriodBar(Context context) {
        this(context, null);
    }
}
