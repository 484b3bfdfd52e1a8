/*
 * Supplies the two tabs of a TV series details page: an episodes page whose fragment class depends
 * on whether the device is a handset, and an extras page. Only the episodes fragment receives the
 * Bundle passed to the constructor.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.controller.tvseries.ExtrasFragment;
import com.Prilano.OnDemand.mobile.controller.tvseries.SeasonEpisodesFragment;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesSeasonsFragment;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;

public final class VODTVSeriesPagerAdapter extends FragmentStatePagerAdapter {

	private final Resources resources;
	private Bundle arguments;

	public VODTVSeriesPagerAdapter(Resources resources, FragmentManager fm, Bundle args) {
		super(fm);
		this.resources = resources;
		this.arguments = args;
	}
	
	/**
	 * Any position other than 0 or 1 leaves fragment null. getCount keeps the pager to those two
	 * positions.
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				if (DeviceOrientation.isHandset()) {
					fragment = SeasonEpisodesFragment.newInstance();
				} else {
					fragment = VODTVSeriesSeasonsFragment.newInstance();
				}
					fragment.setArguments(arguments);
				break;

			case 1:
				fragment = ExtrasFragment.newInstance();
				break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	/**
	 * Titles come from string resources, in the same position order as getItem, so each tab label
	 * matches its page.
	 */
	@Override
	public CharSequence getPageTitle(int position) {

		String title = null;
		switch (position) {
			case 0:
				title = resources.getString(R.string.vodTVSeriesDetails_episodes);
			break;
			case 1:
				title = resources.getString(R.string.extras_string);
			break;
		}

			return title;
	}

		
}
