package com.Prilano.OnDemand.mobile.controller.container.showall2;

import android.view.View;

final class ShowAllTabs$1 implements View.OnClickListener {
    final ShowAllTabs tabs;

    ShowAllTabs$1(ShowAllTabs showAllTabs) {
        tabs = showAllTabs;
    }

    @Override
    public void onClick(View view) {
        // Show the first page with animation, then move the selection from the second tab.
        tabs.viewPager.setCurrentItem(0, true);
        tabs.setTabSelected(false, tabs.secondTab);
        tabs.setTabSelected(true, tabs.firstTab);
    }
}
