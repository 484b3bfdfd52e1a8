/*
 * Reacts to player resize events. Maximizing pins the collapsing toolbar and hides the guide
 * without removing its fragment. Any other action unpins it and restores the app bar behavior
 * saved by HomeFragment. If the guide fragment is still attached, it then posts ShowGuideRunnable
 * to show the guide again.
 */
package com.Prilano.OnDemand.mobile.controller.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.event.GuideVisibilityEvent;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.infras.events.Listener;

final class PlaybackResizeListener implements Listener {
    final HomeFragment homeFragment;

    PlaybackResizeListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void onEvent(Object object) {
        if (((PlaybackViewResizeEvent) object).action == PlaybackViewResizeEvent.Action.MAXIMIZED) {
            homeFragment.maximized = true;
            ((AppBarLayout.LayoutParams) homeFragment.collapsingToolbar.getLayoutParams()).setScrollFlags(0);
            if (homeFragment.guideContainer.getVisibility() == View.VISIBLE) {
                homeFragment.guideContainer.setVisibility(View.GONE);
                homeFragment.eventBus.notifyListeners(GuideVisibilityEvent.class, new GuideVisibilityEvent(false));
            }

        } else {
            homeFragment.maximized = false;
            ((AppBarLayout.LayoutParams) homeFragment.collapsingToolbar.getLayoutParams()).setScrollFlags(3);
            ((CoordinatorLayout.LayoutParams) homeFragment.appBarLayout.getLayoutParams()).setBehavior(homeFragment.appBarBehavior);
            homeFragment.recyclerView.requestLayout();
            // The guide is shown again on a later main-thread turn, after the layout request above
            // has been queued.
            if (homeFragment.getChildFragmentManager().findFragmentById(R.id.guideContainer) != null) {
                homeFragment.recyclerView.post(new ShowGuideRunnable(this));
            }
        }
    }
}
