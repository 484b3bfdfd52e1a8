/*
 * Shows the still-attached guide again after the player leaves maximized mode. It announces the
 * guide as visible, hides the section list and makes the guide container visible, without adding a
 * new fragment.
 */
package com.Prilano.OnDemand.mobile.controller.home;

import android.view.View;

import com.Prilano.OnDemand.mobile.event.GuideVisibilityEvent;

final class ShowGuideRunnable implements Runnable {
    final PlaybackResizeListener listener;

    ShowGuideRunnable(PlaybackResizeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.homeFragment.eventBus.notifyListeners(GuideVisibilityEvent.class, new GuideVisibilityEvent(true));
        listener.homeFragment.recyclerView.setVisibility(View.GONE);
        listener.homeFragment.guideContainer.setVisibility(View.VISIBLE);
    }
}
