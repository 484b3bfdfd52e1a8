/*
 * The error screen's retry link calls loadContent, which runs because showing the error cleared
 * contentLoaded.
 */
package com.Prilano.OnDemand.mobile.controller.home;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    RetryClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void onClick(View view) {
        homeFragment.loadContent(homeFragment.guideShown);
    }
}
