/*
 * Feeds a ViewPager from a caller-supplied list of ShowAllFragment instances: position maps
 * straight to the list index, the count is the list size, and each tab is titled with its
 * fragment's tag.
 */
package com.Prilano.OnDemand.mobile.controller.container.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.Prilano.OnDemand.mobile.controller.container.showall2.ShowAllFragment;

import java.util.List;

/**
 * Pager adapter over a list of fragments, titled by their tags.
 */
public final class ContainerPagerAdapter extends FragmentStatePagerAdapter {
    private List<ShowAllFragment> fragments;

    public ContainerPagerAdapter(FragmentManager fragmentManager, List<ShowAllFragment> fragmentList) {
        super(fragmentManager);
        // The list reference is kept, not copied, so later changes by the caller show up in
        // getCount and getItem.
        fragments = fragmentList;
    }


    @Override
    public final Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // getTag returns null for a fragment never added with a tag, and a null tag gives an
        // untitled page.
        return fragments.get(position).getTag();
    }
}
