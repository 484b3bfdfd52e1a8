/*
 * A ListView that shows every touch event dispatched to it to an optional listener before normal
 * dispatch runs.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MotionForwardingListView extends ListView {

    public MotionForwardingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MotionForwardingListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotionForwardingListView(Context context) {
        this(context, null);
    }

    private MotionEventListener listener;

    public static interface MotionEventListener
    {
        public boolean onMotionEvent(MotionEvent ev);
    }

    public void setListener(MotionEventListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener's boolean result is ignored. The event always goes on to the ListView's own
        // dispatch, so the listener can observe touches but cannot consume them.
        if (listener != null)
        {
            listener.onMotionEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
