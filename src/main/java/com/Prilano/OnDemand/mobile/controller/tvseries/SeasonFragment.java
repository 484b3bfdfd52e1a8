/*
 * Shows one season's episodes in a tablet pager tab. newInstance puts the season number and the
 * episodes request in the arguments, while the adapter sets the public episodes and available
 * fields directly. onCreateView then either binds the given episodes, starts a load or shows the
 * error view.
 */
package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.presenter.VODTVSeriesEpisodesPresenter;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.mobile.view.search.EpisodesViewBinder;

import java.util.List;

/**
 * One season tab of the tablet episodes pager (TVSeriesSeasonPagerAdapter). The tab of the
 * additional episodes (available) shows the episodes the adapter hands it; any other season
 * loads its own.
 */
public final class SeasonFragment extends Fragment {
    private static final String SEASON_NUMBER_KEY = "SeasonFragment:seasonNumber";
    private static final String EPISODES_REQUEST_KEY = "SeasonFragment:episodesRequest";

    /**
     * These are plain fields, not arguments, so a fragment the framework recreates starts with
     * episodes null and available false and takes the request branch.
     */
    public List<VODTVSeriesEpisodeResponseModel> episodes;
    public boolean available;

    public static Fragment newInstance(int seasonNumber, GetAllVODTVSeriesEpisodesRequestModel episodesRequest) {
        SeasonFragment fragment = new SeasonFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(SEASON_NUMBER_KEY, seasonNumber);
        arguments.putSerializable(EPISODES_REQUEST_KEY, episodesRequest);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vod_tv_series_season_fragment, container, false);
        EpisodesViewBinder episodesBinder = new EpisodesViewBinder(view, inflater,
                CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader(), 0,
                CommonDependenciesProviderSupplier.PROVIDER.getEventBus(), getActivity());
        // The adapter's season number always comes from the arguments, whichever branch follows.
        episodesBinder.episodesAdapter.seasonNumber = getArguments().getInt(SEASON_NUMBER_KEY);
        GetAllVODTVSeriesEpisodesRequestModel request =
                (GetAllVODTVSeriesEpisodesRequestModel) getArguments().getSerializable(EPISODES_REQUEST_KEY);
        // Example: available true with a non-null list binds that list without any request.
        // Available true with a null list, or available false, loads through the request when one
        // exists. With no request either, the error view shows.
        if (available && episodes != null) {
            episodesBinder.bindToView(episodes);
        } else if (request != null) {
            // The loading indicator is shown only on this branch, before the presenter starts the
            // request.
            view.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
            new VODTVSeriesEpisodesPresenter(this, CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider(),
                    episodesBinder).getAllVODTVSeriesEpisodes(request);
        } else {
            episodesBinder.bindToErrorView(null);
        }
        return view;
    }
}
