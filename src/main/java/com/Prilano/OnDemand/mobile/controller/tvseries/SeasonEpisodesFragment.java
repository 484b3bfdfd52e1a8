/*
 * Shows a season spinner for a TV series and the episodes of the selected season, plus an extra
 * spinner entry for additional episodes when those exist. onCreateView reads the request model and
 * season data from the arguments and starts the additional-episodes request. createSeasonChooser
 * then builds the spinner, its adapter, the episodes binder and a second presenter that replaces
 * the first one. Picking a regular season asks the presenter for that season's episodes, while
 * picking the extra entry rebinds the episodes list already cached in episodes. Bookmark-change
 * events are forwarded to the presenter once a season has been selected; the listener is
 * registered in createSeasonChooser and removed in onDestroyView.
 */
package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent;
import com.Prilano.OnDemand.common.presenter.VODTVSeriesEpisodesPresenter;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.TVSeriesSeasonResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.TVSeriesSeasonResponseModelData;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.view.adaptation.ItemsLoadListener;
import com.Prilano.OnDemand.mobile.view.adaptation.SeasonSpinnerAdapter;
import com.Prilano.OnDemand.mobile.view.adaptation.SeasonSpinnerAdapter.SeasonItem;
import com.Prilano.OnDemand.mobile.view.search.EpisodesViewBinder;
import com.Prilano.OnDemand.mobile.view.search.TvSeriesEpisodesBinder;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.List;

/**
 * This class is responsible for displaying the spinner for choosing a season
 * in the vod series tv series activity and to display episodes of the selected season.
 * For more details, see {@link BaseEpisodesFragment}.
 */
public final class SeasonEpisodesFragment extends BaseEpisodesFragment
{
    private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    private final ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    /**
     * Request of the season last picked in the spinner; it stays null until the first selection,
     * and bookmarkListener ignores events while it is null.
     */
    private GetAllVODTVSeriesEpisodesRequestModel selectedRequest;
    /**
     * Season data read from the arguments; it supplies the title for the additional-episodes
     * request and backs the extra spinner item.
     */
    private TVSeriesSeasonResponseModelData seasonData;
    public static Fragment newInstance()
    {
        return new SeasonEpisodesFragment();
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    private SeasonSpinnerAdapter seasonAdapter;
    private EpisodesViewBinder episodesBinder;
    private VODTVSeriesEpisodesPresenter presenter;
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState )
    {
        Bundle args = getArguments();
        // Without arguments no additional-episodes request is sent, and presenter stays null until
        // createSeasonChooser assigns it.
        if(args != null){
        GetVODTVSeriesDetailsRequestModel requestModel = (GetVODTVSeriesDetailsRequestModel) args
                .getSerializable("VODTVSeriesDetailsFragmentMobile:requestModel");
        seasonData =  (TVSeriesSeasonResponseModelData) args.getSerializable("VODTVSeriesSeasonResponseModel");
        // This binder is given episodesListener, and the first presenter reports into it, so
        // results of the additional-episodes request go here and not to the on-screen
        // episodesBinder.
        episodesView = new TvSeriesEpisodesBinder(episodesListener);
        presenter = new VODTVSeriesEpisodesPresenter(this, useCaseProvider, episodesView);
        // The request carries a null first value, the series id from the details request, and the
        // season title from seasonData.
        GetAllVODTVSeriesEpisodesRequestModel additionalEpisodesRequestModel = new GetAllVODTVSeriesEpisodesRequestModel(null, requestModel.seriesId,seasonData.title);
        presenter.getAllVODTVSeriesAdditionalEpisodes(additionalEpisodesRequestModel);
        }
        return super.onCreateView( inflater, container, savedInstanceState );
    }

    /**
     * Cached additional episodes from the last onEpisodesLoaded call; the extra spinner entry
     * shows these without a new request.
     */
    private List<VODTVSeriesEpisodeResponseModel> episodes;
    private TvSeriesEpisodesBinder episodesView;
    
    /**
     * Receives the additional episodes. It reads seasonAdapter, so createSeasonChooser must have
     * run before results arrive.
     */
    private EpisodesListener episodesListener = new EpisodesListener() {
        @Override
        public void onEpisodesLoaded(List<VODTVSeriesEpisodeResponseModel> episodes) {
            // The list is cached even when it is null or empty, but the extra entry is only added
            // for a non-empty list. Each non-empty call appends one more entry.
            SeasonEpisodesFragment.this.episodes = episodes;
            if(episodes != null  && episodes.size() > 0) {
                // add an extra spinner entry for the additional episodes
                SeasonSpinnerAdapter adapter = seasonAdapter;
                // If bindDetails has not run yet, seriesDetails is null and the item gets an empty
                // base URL instead of the poster base URL.
                String baseUrl = adapter.seriesDetails != null ? adapter.seriesDetails.getPosterURLProvider().provideBaseURL() : "";
                adapter.additionalItem = new SeasonItem(seasonData, baseUrl, adapter.context);
                adapter.add(adapter.additionalItem);
                adapter.notifyDataSetChanged();
            }
            
         
        }
    };
    
    @Override
    final ItemsLoadListener<TVSeriesSeasonResponseModel> createSeasonChooser(final LayoutInflater inflater, final View rootView) {
        Spinner seasonChooser = rootView.findViewById( R.id.vodTVSeriesDetails_seasonChooser );
        seasonChooser.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
        {
        	@Override
            public void onItemSelected( AdapterView<?> parent, View view, int pos, long id )
            {
                // Every spinner entry is a SeasonItem, so the cast holds for regular seasons and
                // for the extra entry alike.
                SeasonItem selectedSeason = (SeasonItem) parent.getItemAtPosition( pos );
                selectedRequest = selectedSeason.episodesRequest;
    		// The extra entry is bound straight from the cached list, so the recycler is shown and
    		// the progress hidden at once with no request.
    		if(selectedSeason.additional){
                if(episodesBinder != null)
                    episodesBinder.bindToView(episodes);
                rootView.findViewById(R.id.vodTVSeriesDetails_episodesRecycler).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
                }else{
                // For a regular season the season number is set on the episodes adapter before the
                // request. The list stays hidden behind the progress indicator while the request
                // runs.
                episodesBinder.episodesAdapter.seasonNumber = selectedSeason.seasonNumber;
                presenter.getAllVODTVSeriesEpisodes(selectedRequest);
                rootView.findViewById(R.id.vodTVSeriesDetails_episodesRecycler).setVisibility(View.GONE);
                rootView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
                }
            }
         
        	@Override
        	public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        // Anonymous subclass that restyles the views returned by the base adapter. Each view is
        // cast to TextView, so the layouts used must produce a TextView at their root.
        seasonAdapter = new SeasonSpinnerAdapter(getContext() )
        {
            @Override
            public View getView( int position, View convertView, ViewGroup parent )
            {
                View view = super.getView( position, convertView, parent );

                FontFace fontFace = FontFace.getFontFaceFromStyleName("Medium");
                Typeface typeFace = fontFace.getTypeFace(getContext());

                TextView seasonTextView = (TextView)view;
                seasonTextView.setTypeface(typeFace);

                return view;
            }
            @Override
            public View getDropDownView( int position, View convertView, ViewGroup parent )
            {
                View view = super.getDropDownView( position, convertView, parent );

                FontFace fontFace = FontFace.getFontFaceFromStyleName("Medium");
                Typeface typeFace = fontFace.getTypeFace(getContext());

                TextView seasonTextView = (TextView)view;
                seasonTextView.setTypeface(typeFace);
                // Only the drop-down rows get the body text color; the collapsed spinner view
                // keeps its default color.
                seasonTextView.setTextColor(getResources().getColor(R.color.copy_body));

                return view;
            }
        };
            // The standard platform drop-down item layout has a TextView root, which satisfies the
            // cast in getDropDownView.
            seasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        seasonChooser.setAdapter( seasonAdapter );
        episodesBinder = new EpisodesViewBinder(rootView, inflater, imageLoader, 0, eventBus,getActivity());
        // This replaces the presenter made in onCreateView. From here on, season requests and
        // bookmark updates go through a presenter bound to episodesBinder.
        presenter = new VODTVSeriesEpisodesPresenter(this, useCaseProvider, episodesBinder);
        // Paired with removeListener in onDestroyView, so each created view registers the listener
        // once and removes it on teardown.
        eventBus.addListener(EpisodeBookmarkChangedEvent.class, bookmarkListener);
        

        return seasonAdapter;
    }

    /**
     * Listener for episode bookmark change event. When the event arrives, the episodes are updated accordingly.
     */
    private final Listener<EpisodeBookmarkChangedEvent> bookmarkListener = new Listener<EpisodeBookmarkChangedEvent>() {
        @Override
        public void onEvent( final EpisodeBookmarkChangedEvent event )
        {
            // Events that arrive before any season has been picked are dropped.
            if (selectedRequest != null)
                presenter.onEpisodeBookmarkChanged(event);
        }
    };

    @Override
    final void bindDetails( VODTVSeriesDetailsResponseModel seriesDetails )
    {
        // The stored details supply the poster base URL used when the extra spinner item is built.
        // seasonAdapter must already exist, so this relies on createSeasonChooser having run
        // first.
        seasonAdapter.seriesDetails = seriesDetails;
    }

    
    @Override
    final void showError(String title)
    {
        super.showError( title );
        // The null check covers errors reported before createSeasonChooser has built the binder.
        if(episodesBinder != null)
            episodesBinder.bindToErrorView( null);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        eventBus.removeListener(EpisodeBookmarkChangedEvent.class, bookmarkListener);
    }
	/**
	 * Callback through which the loaded additional episodes reach the fragment.
	 */
	public interface EpisodesListener {
		void onEpisodesLoaded(List<VODTVSeriesEpisodeResponseModel> episodes);
	}


}
