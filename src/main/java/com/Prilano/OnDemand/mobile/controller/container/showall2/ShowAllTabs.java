/*
 * Keeps a two-page ViewPager and its two tab views in step. A tab click scrolls the pager to that
 * tab's page and marks that tab selected. The page-change listener marks whichever tab matches the
 * selected page, so swipes update the tabs too. The constructor wires both directions and takes
 * the first selection from the pager's current item.
 */
package com.Prilano.OnDemand.mobile.controller.container.showall2;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Two-tab header over a ViewPager of two pages: a click on a tab shows its page and moves the
 * selection to that tab.
 */
public final class ShowAllTabs {
    final ViewPager viewPager;
    final View firstTab;
    final View secondTab;

    public ShowAllTabs(ViewPager viewPager, View firstTab, View secondTab) {
        this.viewPager = viewPager;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAllTabs.this.viewPager.setCurrentItem(0, true);
                // The other tab is cleared before this one is set. If the page changes,
                // onPageSelected then applies the same states again.
                setTabSelected(false, ShowAllTabs.this.secondTab);
                setTabSelected(true, ShowAllTabs.this.firstTab);
            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAllTabs.this.viewPager.setCurrentItem(1, true);
                setTabSelected(false, ShowAllTabs.this.firstTab);
                setTabSelected(true, ShowAllTabs.this.secondTab);
            }
        });
        // A current item other than 0 or 1, such as 2, leaves both tabs unselected.
        setTabSelected(viewPager.getCurrentItem() == 0, firstTab);
        setTabSelected(viewPager.getCurrentItem() == 1, secondTab);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabSelected(position == 0, ShowAllTabs.this.firstTab);
                setTabSelected(position == 1, ShowAllTabs.this.secondTab);
            }
        });
    }

    /**
     * Selection is the View's own selected state, which a selector drawable or color list can
     * draw.
     */
    void setTabSelected(boolean selected, View tab) {
        tab.setSelected(selected);
    }
}
