/*
 * Fades the home toolbar in as the app bar collapses and decides whether the toolbar is shown.
 * While casting, the toolbar stays hidden and the mini cast controller is told whether the bar is
 * collapsed. Otherwise the toolbar appears only when the bar is nearly collapsed and the player is
 * not maximized.
 */
package com.Prilano.OnDemand.mobile.controller.home;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.view.casting.AppMiniCastFragment;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final HomeFragment homeFragment;
    boolean castingActive;

    AppBarOffsetListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
        // Example: a scroll range of 300 and an offset of -150 give an alpha of 0.5.
        float percentage = ((float) Math.abs(verticalOffset)) / ((float) appBar.getTotalScrollRange());
        homeFragment.toolbar.setAlpha(percentage);
        castingActive = CastingPresenter.getInstance(homeFragment.getContext()).isCasting();
        if (castingActive) {
            homeFragment.toolbar.setVisibility(View.GONE);
            // Being within 10 pixels of the full range counts as collapsed. With a range of 300,
            // an offset of -291 is collapsed and -289 is not.
            if (Math.abs(verticalOffset) >= appBar.getTotalScrollRange() - 10) {
                ((AppMiniCastFragment) homeFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.castMiniController)).onAppBarCollapsed();
            } else {
                ((AppMiniCastFragment) homeFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.castMiniController)).onAppBarExpanded();
            }
        } else if (Math.abs(verticalOffset) < appBar.getTotalScrollRange() - 10 ||
                homeFragment.maximized) {
            homeFragment.toolbar.setVisibility(View.GONE);
        } else {
            homeFragment.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
