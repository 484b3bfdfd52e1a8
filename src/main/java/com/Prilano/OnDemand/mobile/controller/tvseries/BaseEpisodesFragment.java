package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.VODTVSeriesDetailsResponseModelEvent;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.TVSeriesSeasonResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.view.adaptation.ItemsLoadListener;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Episodes tab of the series details screen. It inflates the handset or tablet episodes layout,
 * lets the subclass build its season chooser, then asks the series details binder of the same
 * activity for the details (an ActivityHolder on the event bus) and hands their seasons to the
 * chooser. A series without seasons shows the no-episodes message.
 */
public abstract class BaseEpisodesFragment extends Fragment {
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

    private ItemsLoadListener<TVSeriesSeasonResponseModel> seasonsListener;

    private final Listener<VODTVSeriesDetailsResponseModelEvent> detailsListener = new Listener<VODTVSeriesDetailsResponseModelEvent>() {
        @Override
        public void onEvent(VODTVSeriesDetailsResponseModelEvent event) {
            if (event.getSenderActivity() != getActivity() || !event.gotFirstResponse() || getView() == null) {
                return;
            }
            VODTVSeriesDetailsResponseModel details = event.getVODTVSeriesDetailsResponseModel();
            bindDetails(details);
            List<TVSeriesSeasonResponseModel> seasons = details.getSeasons();
            if (seasons == null || seasons.isEmpty()) {
                showError(getString(R.string.vodTVSeriesDetails_noEpisodes));
            } else {
                // The listener may add to the list it gets, so the details keep their own.
                seasonsListener.onItemsLoaded(new ArrayList<>(seasons));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(DeviceOrientation.isHandset()
                ? R.layout.vod_tv_series_details_episodes_fragment
                : R.layout.vod_tv_series_details_seasons_fragment, container, false);
        seasonsListener = createSeasonChooser(inflater, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.addListener(VODTVSeriesDetailsResponseModelEvent.class, detailsListener);
        eventBus.notifyListeners(ActivityHolder.class, new ActivityHolder(getActivity()));
    }

    @Override
    public void onStop() {
        eventBus.removeListener(VODTVSeriesDetailsResponseModelEvent.class, detailsListener);
        super.onStop();
    }

    /**
     * Finds the chooser in the inflated layout and returns what receives the seasons.
     */
    abstract ItemsLoadListener<TVSeriesSeasonResponseModel> createSeasonChooser(LayoutInflater inflater, View rootView);

    abstract void bindDetails(VODTVSeriesDetailsResponseModel seriesDetails);

    /**
     * Puts the message in the no-episodes text of whichever layout is shown and hides the loading.
     */
    void showError(String message) {
        View root = getView();
        if (root == null) {
            return;
        }
        TextView noEpisodes = (TextView) root.findViewById(DeviceOrientation.isHandset()
                ? R.id.vodTVSeriesDetails_noEpisodesTextView
                : R.id.vodTVSeriesDetails_noEpisodesTextViewTab);
        noEpisodes.setText(message);
        noEpisodes.setVisibility(View.VISIBLE);
        View loading = root.findViewById(R.id.loading_progress);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
