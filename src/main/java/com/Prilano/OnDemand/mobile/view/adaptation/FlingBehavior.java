/*
 * Changes how the app bar reacts to flings by recording the last vertical scroll direction and
 * bending the fling velocity and the consumed flag to match it. onNestedPreScroll stores the
 * direction from each pre-scroll delta, and onNestedFling reads it later, so the direction used is
 * from the latest pre-scroll. For RecyclerView targets, an upward fling counts as consumed once
 * the first visible row's adapter position is past 3. Both onStopNestedScroll overrides are empty,
 * so the parent's stop handling never runs.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 *  OnFling behavior used to collapse/expand AppBar depending on view scroll.
 */

public class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * True when the latest pre-scroll delta dy was positive; a dy of zero leaves it false.
     */
    private boolean direction;
    /**
     * Last RecyclerView seen as a fling target.
     */
    private RecyclerView view;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onNestedFling(final CoordinatorLayout coordinatorLayout, final AppBarLayout abl,
                            final View target, float velocityX, float velocityY, boolean consumed) {

        // Flips the velocity sign when it disagrees with the recorded direction, so its sign
        // follows the last dy. Example: direction false and velocityY 1200 becomes -1200.
        if ((velocityY > 0 && !direction) || (velocityY < 0 && direction)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView) {
            view = (RecyclerView) target;
            if ((velocityY > 0 && !direction) || (velocityY < 0 && direction)) {
                velocityY = velocityY * -1;
            }
            // For negative velocity, consumed comes from the first visible child: position 5 gives
            // true, position 2 gives false.
            if (velocityY < 0) {
                final View firstChild = view.getChildAt(0);
                final int childAdapterPosition = view.getChildAdapterPosition(firstChild);
                consumed = childAdapterPosition > 3;
            }
            // When the parent behavior handles the fling, the list's own scrolling is stopped.
            if (super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed)) {
                view.stopScroll();
            }
        }
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }

    @Override
    public final void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target,
                        final int dx, final int dy, final int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Recorded after the parent's pre-scroll handling, for use by the next fling.
        direction = dy > 0;
    }

    @Override
    public final void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout appBarLayout, final View target, final int type) {
    }

    @Override
    public final void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target) {
    }
}
