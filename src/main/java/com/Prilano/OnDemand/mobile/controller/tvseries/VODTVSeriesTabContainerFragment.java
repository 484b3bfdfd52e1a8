/*
 * Loads the TV shows container and shows it in a recycler view, with an error screen that offers a
 * retry. onCreateView inflates the layout, wires the retry button and builds a presenter from a
 * container binder and a network item adapter. onViewCreated then starts the first load. A static
 * language value captured in onCreate lets onResume detect a language change, reload the content
 * and recreate the activity.
 */
package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.presenter.VODTVSeriesPresenter;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProviderImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.BaseFragment;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.view.search.ContainerViewBinder;
import com.Prilano.OnDemand.mobile.view.search.NetworkItemAdapter;
import com.Prilano.infras.view.loader.ImageLoader;

public final class VODTVSeriesTabContainerFragment extends BaseFragment {

	/**
	 * Static, so all instances share it. It is set in onCreate and compared in onResume.
	 */
	private static String language;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		language = CommonUtils.getCurrentLanguage();
	}

	/**
	 * These three dependencies come from the shared provider when the fragment is constructed.
	 */
	private final ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
	private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
	private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
	private RecyclerView recyclerView;
	VODTVSeriesPresenter presenter;
	private View errorView;

	public static BaseFragment newInstance() {
		return new VODTVSeriesTabContainerFragment();
	}


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_container_fragment_mobile, container, false);
		this.recyclerView = (RecyclerView) v.findViewById(R.id.fragment_sectionItemsLayoutList);
		this.errorView = v.findViewById(R.id.error_screen);
		// The retry control sits inside the error view. Its click reloads through the presenter,
		// which is assigned later in this same method.
		TextView retryTextView = (TextView) this.errorView.findViewById(R.id.errorScreen_retryTextView);
		if (FontFace.getFontFaceFromStyleName("Medium") != null) {
			retryTextView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
		}
		retryTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				VODTVSeriesTabContainerFragment.this.presenter.loadShowsContent();
			}
		});
		setupRecyclerView(this.recyclerView);
		ContainerViewBinder containerAdapter = new ContainerViewBinder(this.recyclerView, this.imageLoader, getActivity(), this.errorView);
		FragmentActivity activity = getActivity();
		// The item adapter reads the activity's resources, so the fragment must be attached to an
		// activity at this point.
		this.presenter = new VODTVSeriesPresenter(this, this.useCaseProvider, containerAdapter, new NetworkItemAdapter(activity, new ItemDataResourceProviderImpl(activity.getResources()), this.umsSettings));
		return v;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load runs here because the presenter is only assigned in onCreateView.
		this.presenter.loadShowsContent();
	}

	@Override
	protected final void resetTopMargin() {
		((RelativeLayout.LayoutParams) this.recyclerView.getLayoutParams()).topMargin = 0;
		getView().requestLayout();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// On a language change the flag is set, content is reloaded and the activity is recreated.
		// The stored language is updated last, so the next resume compares against the new value.
		if (!language.equals(CommonUtils.getCurrentLanguage())) {
			CommonUtils.setLanguageChanged(true);
			this.presenter.loadShowsContent();
			getActivity().recreate();
			language = CommonUtils.getCurrentLanguage();
		}
	}
}
