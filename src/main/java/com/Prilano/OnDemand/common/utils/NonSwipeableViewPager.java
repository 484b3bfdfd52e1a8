package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * This class disables the swipe touch event, but leaves the the pager open to
 * be navigated programmatically.
 * Left and right key events do not change the page either.
 */
public class NonSwipeableViewPager extends ViewPager
{
    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false means the pager never takes over a gesture from its children, so no drag can
     * start.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never allow swiping to switch between pages
        return false;
    }

    /**
     * Touches that reach the pager itself are reported as unhandled, so no page scroll ever starts
     * from touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }

    /**
     * Handles left and right key events without changing the current page:
     * if the page changed, the previous page is restored and the event is
     * reported as not handled.
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event)
    {
        boolean isFocus = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

            // The base class moves the page on D-pad left and right, so the page is recorded first
            // and restored with a smooth scroll if it moved.
            int oldPage = getCurrentItem();
            isFocus = super.executeKeyEvent(event);
            if (getCurrentItem() != oldPage) {
                // page changed, so return to old position
                setCurrentItem(oldPage, true);
                // The key is reported as unhandled even though the base class acted on it.
                isFocus = false;
            }
        } else {
            isFocus = super.executeKeyEvent(event);
        }

        return isFocus;
    }
}
