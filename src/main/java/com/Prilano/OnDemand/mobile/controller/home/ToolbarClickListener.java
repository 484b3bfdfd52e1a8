/*
 * Tapping the toolbar expands the app bar with animation and stops any scroll in progress in the
 * section list.
 */
package com.Prilano.OnDemand.mobile.controller.home;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    ToolbarClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void onClick(View view) {
        homeFragment.appBarLayout.setExpanded(true, true);
        homeFragment.recyclerView.stopScroll();
    }
}
