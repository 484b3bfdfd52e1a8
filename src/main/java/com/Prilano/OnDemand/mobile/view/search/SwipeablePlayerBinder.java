/*
 * Supplies the swipeable player base class with a live-channel pager builder configured from two
 * values fixed at construction. The constructor hands the fragment, pager and focus listener to
 * the superclass and keeps the full-screen flag and starting position. The builder override copies
 * them onto a new LiveChannelPagerBuilder for the given fragment manager.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.support.v4.view.ViewPager;

import com.Prilano.OnDemand.common.controller.SwipeablePlaybackFragment;
import com.Prilano.OnDemand.common.view.adaptation.PlaybackFragmentsViewPagerAdapter;
import com.Prilano.OnDemand.common.view.binder.SwipeablePlayerViewBinder;
import com.Prilano.OnDemand.common.view.binder.SwipeablePlayerViewBinderAbs;
import com.Prilano.OnDemand.mobile.view.adaptation.LiveChannelPagerAdapter;

public final class SwipeablePlayerBinder extends SwipeablePlayerViewBinderAbs {

    private final boolean enabled;
    private final int initialPosition;

    public SwipeablePlayerBinder(SwipeablePlaybackFragment activity, ViewPager swipeablePlayerPager, SwipeablePlayerViewBinder.LiveChannelOnFocusListener onFocusListener, boolean enabled, int initialPosition) {
        super(activity, swipeablePlayerPager, onFocusListener);
        this.enabled = enabled;
        this.initialPosition = initialPosition;
    }

    @Override
    protected PlaybackFragmentsViewPagerAdapter.PlaybackFragmentsViewPagerAdapterBuilder createPlaybackFragmentsViewPagerAdapterBuilder(android.support.v4.app.FragmentManager fragmentManager) {
        LiveChannelPagerAdapter.LiveChannelPagerBuilder builder = new LiveChannelPagerAdapter.LiveChannelPagerBuilder(fragmentManager);
        // The flag stored as enabled becomes the builder's fullScreen setting, and initialPosition
        // becomes its position.
        builder.fullScreen = enabled;
        builder.position = initialPosition;
        return builder;
    }
}
