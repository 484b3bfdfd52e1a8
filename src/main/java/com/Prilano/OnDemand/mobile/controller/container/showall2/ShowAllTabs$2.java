package com.Prilano.OnDemand.mobile.controller.container.showall2;

import android.view.View;

final class ShowAllTabs$2 implements View.OnClickListener {
    final ShowAllTabs tabs;

    ShowAllTabs$2(ShowAllTabs showAllTabs) {
        tabs = showAllTabs;
    }

    @Override
    public void onClick(View view) {
        // Show the second page with animation, then move the selection from the first tab.
        tabs.viewPager.setCurrentItem(1, true);
        tabs.setTabSelected(false, tabs.firstTab);
        tabs.setTabSelected(true, tabs.secondTab);
    }
}
