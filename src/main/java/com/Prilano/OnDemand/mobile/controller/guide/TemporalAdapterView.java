/*
 * Positions an adapter's items as child views on a horizontal timeline. Its scale is the viewport
 * duration spread over the screen width less 130dp. Each scroll change requests a layout, and
 * onLayout fetches the items in the visible time window and merges them with the previous ones to
 * keep or rebind views. Spare views are parked in a stash, and each child is placed at its time
 * offset shifted by the scroll. Drags scroll this view alone, or go to a ViewScroller that views
 * register with, and the visible start time is kept across saved instance state.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Lays out the views supplied by a {@link TemporalAdapter} along a horizontally
 * scrolling timeline.
 */
public abstract class TemporalAdapterView<T extends TimeSpan,A extends TemporalAdapter<T>> extends ViewGroup {

    private TemporalAdapter<T> adapter;

    /**
     * Items currently laid out, each paired with its bound child view, in the order the adapter
     * returned them.
     */
    ArrayList<Pair<T,View>> items = new ArrayList<Pair<T, View>>();
    /**
     * Spare views for reuse, used as a stack: push and poll both work at the head. Passing the
     * same list to several instances through setViewStash gives them one shared pool.
     */
    LinkedList<View> viewStash = new LinkedList<View>();

    public void setViewStash (LinkedList<View> viewStash)
    {
        this.viewStash = viewStash;
    }

    /**
     * Width of the visible window in seconds, since getSecondsPerPixel divides it by a pixel
     * count.
     */
    private int viewportDuration = 60 * 60;
    private ViewScroller scrollBus;
    private GestureDetector gestureDetector;

    public TemporalAdapterView(Context context) {
        this(context, null);
    }

    public TemporalAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Subclasses return true to pin items that start before the viewport to the left edge.
     */
    public boolean isStartClamped()
    {
        return false;
    }

    public TemporalAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                com.Prilano.OnDemand.mobile.R.styleable.TemporalAdapterView, defStyle, 0);

        // Reads the first attribute of the styleable, defaulting to 3600 seconds. The TypedArray
        // is recycled before the value is used.
        int duration = styledAttributes.getInteger(0, 3600);
        styledAttributes.recycle();
        setViewportDuration(duration);

        // Horizontal drag distance goes to the scroll bus when one is set, otherwise it scrolls
        // this view alone. Vertical distance is ignored.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scrollBus != null)
                {
                    scrollBus.scrollViews((int) distanceX);
                }
                else
                {
                    scrollBy((int) distanceX, 0);
                }
                return true;
            }
        });
    }

    public void setScrollBus(ViewScroller scrollBus)
    {
        // Unregisters this view from its previous bus first, so it never sits in two buses' view
        // lists.
        if (this.scrollBus != null)
        {
            this.scrollBus.views.remove(this);
        }
        this.scrollBus = scrollBus;
        this.scrollBus.views.add(this);
    }

    /**
     * Moves every bound view into the stash, empties the item list and removes all children. The
     * next layout then rebinds from scratch.
     */
    public final void clearViews()
    {
        for (Pair<T,View> pair : items)
        {
            viewStash.add(pair.second);
        }
        items.clear();
        removeAllViews();
        requestLayout();
    }

    public void setAdapter(TemporalAdapter<T> adapter)
    {
        this.adapter = adapter;
        // Clearing ensures no view stays bound to an item from the previous adapter.
        clearViews();
    }

    public TemporalAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps getting the rest of a gesture's events, which the
        // detector needs to report scrolls.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public int getViewportDuration() {
        return viewportDuration;
    }

    public void setViewportDuration(int viewportDuration) {
        this.viewportDuration = viewportDuration;
    }

    /**
     * Set by scrollToTime and consumed at the start of the next onLayout.
     */
    private boolean pendingScroll;
    private int pendingScrollX;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Re-applies the requested scroll during layout, then clears the flag so later layouts
        // keep the user's own scrolling.
        if (pendingScroll)
        {
            scrollTo(pendingScrollX, 0);
            pendingScroll = false;
        }

        TimeSlot viewport = getViewportTimePeriod();

        float secondsPerPixel = getSecondsPerPixel();

        if (getAdapter() != null)
        {
            // oldItems and oldViewItems both refer to the same list, the items from the previous
            // layout.
            ArrayList<Pair<T,View>> oldItems = items;
            TemporalAdapter<T> adapter = getAdapter();
            ArrayList<Pair<T,View>> oldViewItems = this.items;
            LinkedList<View> viewStash = this.viewStash;

            ArrayList<Pair<T,View>> newItems = new ArrayList<Pair<T, View>>();
            // The merge below walks both lists in step, so it relies on the adapter returning
            // items ordered by start, like the previous list.
            ArrayList<T> newData = adapter.getItemsInRange(viewport);

            // Merge the new items with the existing ones, reusing views where the start times match.
            int oldIndex = 0;
            int newIndex = 0;
            // Old starts [0, 60, 120] against new starts [60, 120, 180] work out as follows. Old 0
            // is earlier, so its view is pushed to the stash. 60 and 120 match and keep their
            // pairs. The loop then stops, and 180 polls the view just pushed.
            while (newIndex < newData.size() && oldIndex < oldViewItems.size())
            {
                T newItem = newData.get(newIndex);
                Pair<T,View> pair = oldViewItems.get(oldIndex);
                T oldItem = pair.first;
                // Same start and end means the existing pair and view are kept without rebinding.
                if (newItem.getStart() == oldItem.getStart() && newItem.getEnd() == oldItem.getEnd())
                {
                    newItems.add(pair);
                    newIndex++;
                    oldIndex++;
                }
                else if (newItem.getStart() == oldItem.getStart())
                {
                    // Same start with a different end rebinds the new item into the same view.
                    newItems.add(adapter.createPair(newItem, pair.second));
                    newIndex++;
                    oldIndex++;
                }
                else if (newItem.getStart() < oldItem.getStart())
                {
                    // poll returns null when the stash is empty, so bindView must then supply a
                    // view.
                    newItems.add(adapter.createPair(newItem, viewStash.poll()));
                    newIndex++;
                }
                else if (newItem.getStart() > oldItem.getStart())
                {
                    // An old item starting earlier than the next new one has left the window, so
                    // its view is stashed.
                    viewStash.push(pair.second);
                    oldIndex++;
                }
            }

            while (newIndex < newData.size())
            {
                newItems.add(adapter.createPair(newData.get(newIndex), viewStash.poll()));
                newIndex++;
            }

            // Old items after the last new one have also left the window.
            while (oldIndex < oldViewItems.size())
            {
                Pair<T,View> pair = oldViewItems.get(oldIndex);
                viewStash.push(pair.second);
                oldIndex++;
            }

            items = newItems;

            // Starts as every view now in use. Removing the views that were already children
            // leaves only the views that still need attaching.
            HashSet<View> newItemsSet = new HashSet<View>();
            for (Pair<T,View> pair : items)
            {
                newItemsSet.add(pair.second);
            }
            // Remove pre-existing views not in the new set
            for (Pair<T,View> pair : oldItems)
            {
                View view = pair.second;
                if (!newItemsSet.contains(view))
                {
                    // A view pushed and polled again in the same pass is in the new set, so it
                    // stays attached rather than being removed and re-added.
                    removeViewInLayout(view);
                }
                // Anything that is left is an existing view that is in a new item (or we would have removed it)
                if (newItemsSet.contains(view))
                {
                    newItemsSet.remove(view);
                }
            }

            for (Pair<T,View> pair : items)
            {
                // Now that the items have been updated, create all the bindings in the layout.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pair.second.getLayoutParams();

                if (lp == null)
                {
                    // Views without layout params default to wrapping their width and filling the
                    // height.
                    lp = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
                }
                if (newItemsSet.contains(pair.second)) {
                    addViewInLayout(pair.second, getChildCount(), lp, true);
                }
                // Horizontal position is the time offset divided by seconds per pixel. With the
                // viewport starting at 1000, an item at 1900 and 3 seconds per pixel, left is 300.
                long timeFromLeftEdge = pair.first.getStart() - viewport.start;
                long pixelsFromLeftEdge = timeFromLeftEdge;
                int left = (int) (pixelsFromLeftEdge / secondsPerPixel);

                long timeFromRightEdge = pair.first.getEnd() - viewport.start ;
                int right = (int) (timeFromRightEdge / secondsPerPixel);

                int top = 0;
                final int bottom = getHeight() - lp.bottomMargin;

                // When clamping is on, an item that started before the viewport is drawn from the
                // left edge.
                if (isStartClamped() && left < 0)
                    left = 0;

                right -= lp.rightMargin;
                left += lp.leftMargin;
                top += lp.topMargin;

                // Width is forced to the time span in pixels less the margins, and height to the
                // full view height.
                int childWidthSpec = MeasureSpec.makeMeasureSpec(right-left, MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);

                pair.second.measure(childWidthSpec, childHeightSpec);
                // The offsets are relative to the visible window, so adding the scroll converts
                // them to content coordinates.
                pair.second.layout(left + getScrollX(), top, right + getScrollX(), bottom);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Each scroll change triggers a layout, so the visible items are refetched and placed
        // again.
        requestLayout();
    }


    /**
     * The context must be an Activity. For a 1080-pixel-wide screen at density 3, 130dp is 390px,
     * so 3600 seconds over 690 pixels gives about 5.22 seconds per pixel.
     */
    public float getSecondsPerPixel() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float densitypx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, getResources().getDisplayMetrics());

        float secondsPerPixel = ((float)viewportDuration) / (dm.widthPixels - densitypx);
        return secondsPerPixel;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamp between 0 and the maximum scroll position.
        int clampToMax = Math.min(Math.max(0, x), getMaxScrollX());
        super.scrollTo(clampToMax, y);
    }

    public final void scrollToTime(long time)
    {
        // Scrolls right away and again at the next layout through pendingScroll.
        pendingScrollX = timeToScrollX(time);
        pendingScroll = true; // defer scrolling to the next layout event.
        scrollTo(pendingScrollX, 0);
        requestLayout();
    }

    public final void scrollToTimeInstant(long time)
    {
        scrollTo(timeToScrollX(time), 0);
    }

    /**
     * Treats the adapter's end as a duration from its start, matching what DataSourceAdapter
     * stores. Without an adapter, 100 is the limit.
     */
    public int getMaxScrollX()
    {
        if (getAdapter() == null)
        {
            return 100;
        }

        return (int) (getAdapter().getEnd() / getSecondsPerPixel());
    }

    public TimeSlot getViewportTimePeriod()
    {
        return new TimeSlot(getViewportStart(), viewportDuration);
    }

    public long getViewportStart()
    {
        // With an adapter starting at 1000, scrollX at 300 and 3 seconds per pixel, the viewport
        // starts at 1900. Without an adapter it is 0.
        return getAdapter() != null? getAdapter().getStart() + (long)(getSecondsPerPixel() * getScrollX()) : 0;
    }

    /**
     * Inverse of getViewportStart. With no adapter, time is measured from 0.
     */
    public final int timeToScrollX(long time)
    {
        if (getAdapter() != null)
        {
            return (int) ((time - getAdapter().getStart()) / getSecondsPerPixel());
        }
        else
        {
            return (int) (time / getSecondsPerPixel());
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The saved scrollTime is the viewport start time, so restoring brings that time back to
        // the left edge.
        final SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Defer scrolling until after the restore has completed.
        post(new Runnable() {
            public void run() {
                scrollToTimeInstant(savedState.scrollTime);
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Saves the position as a time rather than a pixel offset. It is converted back through
        // timeToScrollX when restored.
        SavedState ss = new SavedState(superState, getViewportStart());
        return ss;
    }

    /**
     * Adds the viewport start time to the parent's saved state.
     */
    static class SavedState extends BaseSavedState {
        long scrollTime;

        SavedState(Parcelable superState, long curTime) {
            super(superState);
            this.scrollTime = curTime;
        }

            @Override
        public void writeToParcel(Parcel out, int flags) {
            // The parent's data is written first, then the long. The Parcel constructor must read
            // them back in the same order.
            super.writeToParcel(out, flags);
            out.writeLong(scrollTime);
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        private SavedState(Parcel in) {
            super(in);
            scrollTime = in.readLong();
        }

        @Override
        public String toString()
        {
            return "TemporalAdapterView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " scrollTime=" + scrollTime + "}";
        }
    }


    /**
     * Binds each current item into its own view again, and the result of bindView is discarded.
     * What this changes is up to the adapter.
     */
    public final void releaseViews()
    {
        if (getAdapter() != null)
        {
            for (Pair<T,View> pair : items)
            {
                getAdapter().bindView(pair.first, pair.second);
            }
        }
    }

}
