/*
 * Shows a TV series' seasons as tabs over a view pager, and adds an extra tab when a separate
 * request for additional episodes returns results. onCreateView reads the details request and a
 * season from the arguments, builds a presenter whose binder reports back through
 * episodesListener, and starts that request. createSeasonChooser finds the views, creates the
 * pager adapter and returns it as the listener for loaded seasons. When episodes arrive, the
 * listener writes into the adapter's public fields and rebuilds the tabs. showError swaps the
 * seasons area for a no-episodes message.
 */
package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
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
import com.Prilano.OnDemand.mobile.view.adaptation.TVSeriesSeasonPagerAdapter;
import com.Prilano.OnDemand.mobile.view.search.TvSeriesEpisodesBinder;

import java.util.List;

public final class VODTVSeriesSeasonsFragment extends BaseEpisodesFragment {

	private TabLayout tabLayout;
	private LinearLayout episodesSeasonsLayout;
	private ViewPager seasonsViewPager;
	private TVSeriesSeasonPagerAdapter adapter;
	private NestedScrollView scrollView;
	private TextView seasonTextView;
	private View episodesDivider;
	private LinearLayout noEpisodesLayout;
	private TextView noEpisodesTextView;
	private Context context;
	/**
	 * Taken from the shared dependency provider when the fragment is constructed, and handed to
	 * the presenter in onCreateView.
	 */
	private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
	private TvSeriesEpisodesBinder episodesAdapter;
	private VODTVSeriesEpisodesPresenter presenter;
	/**
	 * Called by the episodes binder with the loaded episodes. A null or empty list changes
	 * nothing: no tab is added and every view keeps its current visibility.
	 */
	private SeasonEpisodesFragment.EpisodesListener episodesListener = new SeasonEpisodesFragment.EpisodesListener() {

		@Override
		public final void onEpisodesLoaded(List<VODTVSeriesEpisodeResponseModel> results) {
			if (results != null && results.size() > 0) {
				TVSeriesSeasonPagerAdapter seasonAdapter = VODTVSeriesSeasonsFragment.this.adapter;
				TVSeriesSeasonResponseModelData season = VODTVSeriesSeasonsFragment.this.seasonData;
				// The season from the arguments becomes the adapter's selected season, and a tab
				// with the additional-episodes label is added to the adapter's tab layout.
				seasonAdapter.selectedSeason = season;
				TabLayout adapterTabLayout = seasonAdapter.tabLayout;
				adapterTabLayout.addTab(adapterTabLayout.newTab().setText(seasonAdapter.context.getResources().getString(R.string.rogers_vodtv_series_additional_episodes)));
				// The season is appended to the adapter's season list before the episodes are
				// assigned, and the adapter is notified after each of the two changes.
				seasonAdapter.seasons.add(season);
				seasonAdapter.notifyDataSetChanged();
				seasonAdapter.episodes = results;
				seasonAdapter.notifyDataSetChanged();
				// Linking the tabs to the pager again rebuilds them from the adapter's pages, so
				// the custom font has to be applied again afterwards.
				VODTVSeriesSeasonsFragment.this.tabLayout.setupWithViewPager(VODTVSeriesSeasonsFragment.this.seasonsViewPager);
				VODTVSeriesSeasonsFragment.this.applyTabTypeface();
				VODTVSeriesSeasonsFragment.this.episodesSeasonsLayout.setVisibility(View.VISIBLE);
				VODTVSeriesSeasonsFragment.this.episodesDivider.setVisibility(View.VISIBLE);
				VODTVSeriesSeasonsFragment.this.scrollView.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Season read from the arguments. Its title selects the episodes to request, and the same
	 * object is appended to the adapter when results arrive.
	 */
	private TVSeriesSeasonResponseModelData seasonData;

	public static Fragment newInstance() {
		return new VODTVSeriesSeasonsFragment();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Episodes are requested only when both the request model and the season are in the
		// arguments; otherwise the presenter stays null and nothing loads. The listener uses the
		// adapter and views from createSeasonChooser, so results must not arrive before those are set.
		Bundle arguments = getArguments();
		if (arguments != null) {
			GetVODTVSeriesDetailsRequestModel request = (GetVODTVSeriesDetailsRequestModel) arguments.getSerializable("VODTVSeriesDetailsFragmentMobile:requestModel");
			this.seasonData = (TVSeriesSeasonResponseModelData) arguments.getSerializable("VODTVSeriesSeasonResponseModel");
			if (!(request == null || this.seasonData == null)) {
				this.episodesAdapter = new TvSeriesEpisodesBinder(this.episodesListener);
				this.presenter = new VODTVSeriesEpisodesPresenter(this, this.useCaseProvider, this.episodesAdapter);
				// The request is built from the series id in the details request and the season
				// title; its first argument is passed as null.
				GetAllVODTVSeriesEpisodesRequestModel requestModel = new GetAllVODTVSeriesEpisodesRequestModel(null, request.seriesId, this.seasonData.title);
				this.presenter.getAllVODTVSeriesAdditionalEpisodes(requestModel);
			}
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	final ItemsLoadListener<TVSeriesSeasonResponseModel> createSeasonChooser(LayoutInflater inflater, View v) {
		// Every view is looked up in the given root view. The episodes listener and showError use
		// these fields later, so both rely on this method having run first.
		this.tabLayout = (TabLayout) v.findViewById(R.id.vodTVSeriesDetails_seasonChooser);
		this.episodesSeasonsLayout = (LinearLayout) v.findViewById(R.id.vod_tv_series_details_episodes_seasons_layout);
		this.scrollView = (NestedScrollView) v.findViewById(R.id.vodTVSeriesDetails_nestedScrollView_SW);
		this.seasonsViewPager = (ViewPager) v.findViewById(R.id.vodTVSeriesDetails_seasonsViewpager);
		this.seasonTextView = (TextView) v.findViewById(R.id.season);
		this.noEpisodesTextView = (TextView) v.findViewById(R.id.vodTVSeriesDetails_noEpisodesTextViewTab);
		this.episodesDivider = v.findViewById(R.id.vodTVSeriesDetailsEpisodes_divider);
		this.noEpisodesLayout = (LinearLayout) v.findViewById(R.id.vodTVSeriesDetails_noEpisodes_layout);
		this.context = v.getContext();
		this.seasonTextView.setAllCaps(true);
		this.scrollView.setVisibility(View.VISIBLE);
		this.scrollView.setFillViewport(true);
		// The medium font is applied only when that style exists and the fragment still has a
		// context.
		if (!(FontFace.getFontFaceFromStyleName("Medium") == null || getContext() == null)) {
			this.seasonTextView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace(getContext()));
		}
		// The adapter receives the child fragment manager, the tab layout and the activity. It is
		// returned as the listener for loaded seasons and is also the object the episodes listener
		// updates.
		this.adapter = new TVSeriesSeasonPagerAdapter(getChildFragmentManager(), this.tabLayout, getActivity());
		this.seasonsViewPager.setAdapter(this.adapter);
		this.tabLayout.setupWithViewPager(this.seasonsViewPager);
		applyTabTypeface();
		return this.adapter;
	}

	@Override
	final void bindDetails(VODTVSeriesDetailsResponseModel details) {
		// Stores the details on the adapter; the adapter must already have been created by
		// createSeasonChooser.
		this.adapter.seriesDetails = details;
	}

	@Override
	final void showError(String error) {
		super.showError(error);
		if (FontFace.getFontFaceFromStyleName("Medium") != null) {
			this.noEpisodesTextView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace(this.context));
		}
		this.noEpisodesLayout.setVisibility(View.VISIBLE);
		this.noEpisodesTextView.setVisibility(View.VISIBLE);
		this.episodesSeasonsLayout.setVisibility(View.GONE);
		this.episodesDivider.setVisibility(View.GONE);
		this.scrollView.setVisibility(View.GONE);
	}

	// Applies the medium font to every text view inside the tabs.
	private void applyTabTypeface() {
		// The tab layout's first child holds one view group per tab. Each direct TextView child of
		// those tab views gets the font.
		ViewGroup vg = (ViewGroup) this.tabLayout.getChildAt(0);
		int tabsCount = vg.getChildCount();
		for (int j = 0; j < tabsCount; j++) {
			ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
			int tabChildsCount = vgTab.getChildCount();
			for (int i = 0; i < tabChildsCount; i++) {
				View tabViewChild = vgTab.getChildAt(i);
				if (tabViewChild instanceof TextView) {
					((TextView) tabViewChild).setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
				}
			}
		}
	}
}
