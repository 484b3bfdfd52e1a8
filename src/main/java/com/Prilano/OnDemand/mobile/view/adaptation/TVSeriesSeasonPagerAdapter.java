/*
 * Feeds season tabs to a ViewPager. Seasons arrive through onItemsLoaded, each one becomes a
 * SeasonFragment page, and the tab text depends on whether the season is marked available.
 * selectedSeason is read only when seasons load, while episodes and seriesDetails are read each
 * time a page is built. Values set later therefore reach only pages created afterwards.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.TVSeriesSeasonResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.mobile.controller.tvseries.SeasonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Season pager adapter to provide support for TV Series Season tabs,
 * with each (season) fragment representing a tab within the ViewPager.
 */
public final class TVSeriesSeasonPagerAdapter extends FragmentStatePagerAdapter implements ItemsLoadListener<TVSeriesSeasonResponseModel> {

    public List<VODTVSeriesEpisodeResponseModel> episodes;
    public VODTVSeriesDetailsResponseModel seriesDetails;
    public TVSeriesSeasonResponseModel selectedSeason;
    public List<TVSeriesSeasonResponseModel> seasons = new ArrayList<>(0);
    public Context context;
    public final TabLayout tabLayout;

    public TVSeriesSeasonPagerAdapter(FragmentManager fm, TabLayout tabLayout, Context context) {
        super(fm);
        this.tabLayout = tabLayout;
        this.context = context;
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
     * reloaded season list never keeps fragments from the previous one.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        TVSeriesSeasonResponseModel seasonTab = seasons.get(position);

        GetAllVODTVSeriesEpisodesRequestModel episodesRequest =
                seasonTab.getEpisodesRequest();
        
        // The request is changed in place only when both series details and an episodes request
        // exist; otherwise it is passed on as it is, possibly null.
        if (seriesDetails != null && episodesRequest !=null) {
             episodesRequest.sort = seriesDetails.getPosterURLProvider().
                    provideBaseURL();
        }

        SeasonFragment frag = (SeasonFragment)
                SeasonFragment.
                        newInstance(
                        seasonTab.getSeasonNumber(), episodesRequest);
        // Every season fragment receives the same episodes list reference rather than a list
        // filtered to its own season.
        frag.episodes = episodes;
        frag.available = seasons.get(position).isAvailable();
        return frag;
    }

    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // For example, an unavailable season 3 shows "3", while any available season shows the
        // additional-episodes string whatever its number.
        String title = seasons.get(position).isAvailable() ?
                context.getResources().getString(R.string.rogers_vodtv_series_additional_episodes) :
                Integer.toString(seasons.get(position).getSeasonNumber());

        return title;
    }

    /**
     * The given list itself becomes the seasons list, and a non-null selectedSeason is added to
     * its end. The caller's list must therefore support add, and the caller will see that extra
     * last tab.
     */
    @Override
    public void onItemsLoaded(List<TVSeriesSeasonResponseModel> params) {
        this.seasons = params;
        if (selectedSeason != null) {
            this.seasons.add(selectedSeason);
        }
        notifyDataSetChanged();
    }

}
