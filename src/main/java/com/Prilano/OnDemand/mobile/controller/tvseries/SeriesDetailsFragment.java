/*
 * Loads and shows a series' details and its favourite state. onCreateView picks the handset or
 * tablet binder and builds the details presenter and the favourites presenter around that one
 * binder. It then wires the watch list button and registers the binder for ActivityHolder events
 * and a listener for first-episode events. onViewCreated requests the details and the favourite
 * state. onDestroyView removes both registrations and unregisters the binder's own listeners, so
 * registration follows each view's lifetime rather than the fragment's.
 */
package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.VODTVSeriesFirstEpisodeReadyEvent;
import com.Prilano.OnDemand.common.presenter.CommonFavoritesPresenter;
import com.Prilano.OnDemand.common.presenter.TVSeriesDetailsPresenter;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.presenter.FavoritesMobilePresenter;
import com.Prilano.OnDemand.mobile.view.search.SeriesDetailsImageViewBinder;
import com.Prilano.OnDemand.mobile.view.search.SeriesDetailsViewBinder;
import com.Prilano.OnDemand.mobile.view.search.TvSeriesDetailsView;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.view.loader.ImageLoader;

/**
 * The top of a series' details screen, hosted by VODTVSeriesDetailsActivityMobile. Its binder
 * answers the episodes fragments' requests for the details (an ActivityHolder on the event bus)
 * and takes the rating of the first episode they load; the watch list button toggles the
 * favourite.
 */
public final class SeriesDetailsFragment extends Fragment {
    /**
     * The episodes fragments read the request model from the same arguments under this key.
     */
    private static final String REQUEST_MODEL_KEY = "VODTVSeriesDetailsFragmentMobile:requestModel";

    /**
     * Taken from the shared dependency provider when the fragment is constructed.
     */
    private final ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

    /**
     * Both are built per view in onCreateView around the same binder object.
     */
    CommonFavoritesPresenter favoriteManager;
    SeriesDetailsViewBinder movieDetails;
    private TVSeriesDetailsPresenter presenter;

    /**
     * The sender check skips first-episode events sent from another activity, so only this
     * screen's binder refreshes.
     */
    private final Listener<VODTVSeriesFirstEpisodeReadyEvent> firstEpisodeListener = new Listener<VODTVSeriesFirstEpisodeReadyEvent>() {
        @Override
        public void onEvent(VODTVSeriesFirstEpisodeReadyEvent event) {
            if (event.getSenderActivity() == getActivity()) {
                movieDetails.refreshFieldsFromFirstEpisode(event.getVodtvSeriesEpisodeResponseModel());
            }
        }
    };

    public static Bundle createArguments(GetVODTVSeriesDetailsRequestModel requestModel) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(REQUEST_MODEL_KEY, requestModel);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vod_tv_series_details_fragment_mobile, container, false);
        // Handset devices use TvSeriesDetailsView and others use SeriesDetailsImageViewBinder;
        // everything after this works through the SeriesDetailsViewBinder type.
        if (DeviceOrientation.isHandset()) {
            movieDetails = new TvSeriesDetailsView(view, imageLoader, getActivity());
        } else {
            movieDetails = new SeriesDetailsImageViewBinder(view, imageLoader, getActivity());
        }
        presenter = new TVSeriesDetailsPresenter(this, useCaseProvider, movieDetails);
        favoriteManager = new FavoritesMobilePresenter(getActivity(), useCaseProvider, movieDetails);
        view.findViewById(R.id.addToWatchList).setOnClickListener(new FavoriteClickListener(this));
        // Registered here and removed in onDestroyView, so a recreated view registers its new
        // binder and the old one stops receiving events.
        eventBus.addListener(ActivityHolder.class, movieDetails);
        eventBus.addListener(VODTVSeriesFirstEpisodeReadyEvent.class, firstEpisodeListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the empty request when there are no arguments or no value under the key.
        GetVODTVSeriesDetailsRequestModel requestModel = GetVODTVSeriesDetailsRequestModel.empty;
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getSerializable(REQUEST_MODEL_KEY) != null) {
            requestModel = (GetVODTVSeriesDetailsRequestModel) arguments.getSerializable(REQUEST_MODEL_KEY);
        }
        presenter.getVODTVSeriesDetails(requestModel);
        // The favourite check uses the request's favorite value, or the empty request's value when
        // the code fell back to it.
        favoriteManager.isFavoriteSeries(requestModel.favorite);
    }

    @Override
    public void onDestroyView() {
        // Undoes the two registrations made in onCreateView before the binder drops its own
        // listeners.
        eventBus.removeListener(ActivityHolder.class, movieDetails);
        eventBus.removeListener(VODTVSeriesFirstEpisodeReadyEvent.class, firstEpisodeListener);
        movieDetails.unregisterEventListeners();
        super.onDestroyView();
    }
}
