/*
 * Shows the networks tab: a recycler list filled by a presenter, plus an error screen whose retry
 * text reloads the content. initPresenter builds the presenter from a converter, a binder holding
 * the list and error screen, and an item adapter, then starts a load, so it needs the views set in
 * onCreateView. While the view exists, event bus listeners rebuild the presenter on a location
 * status update and flag network availability, which later lets onResume make a location call. A
 * language change seen on resume rebuilds the presenter and recreates the activity.
 */
package com.Prilano.OnDemand.mobile.controller.networks;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.ContainerMainResourceResponseEvent;
import com.Prilano.OnDemand.common.event.NetworkAvailableEvent;
import com.Prilano.OnDemand.common.event.WhereAMIStatusUpdated;
import com.Prilano.OnDemand.common.presenter.NetworksPresenter;
import com.Prilano.OnDemand.common.presenter.WhereAMIPresenter;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProviderImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.BaseFragment;
import com.Prilano.OnDemand.mobile.view.adaptation.SectionAdapter;
import com.Prilano.OnDemand.mobile.view.search.NetworkItemAdapter;
import com.Prilano.OnDemand.mobile.view.search.NetworkSectionItemConverter;
import com.Prilano.OnDemand.mobile.view.search.NetworksBinder;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class NetworksFragment extends BaseFragment {
	/**
	 * Static, so the language recorded at creation is shared by all instances and outlives a
	 * recreated activity; onResume compares the current language against it.
	 */
	private static String currentLanguage;
	/**
	 * Replaced on every initPresenter call; the retry handler reads this field when clicked, so it
	 * always uses the newest presenter.
	 */
	NetworksPresenter presenter;
	private final ImageLoader imageViewLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();

	private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
	private final StringCache containerSubRootIdsCache = CommonDependenciesProviderSupplier.PROVIDER.getContainerSubRootIdsCache();
	private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
	private final NetworkStatus2 networkCheckerGateway = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
	private RecyclerView recyclerView;
	private Resources resources;
	private int carouselSize;
	private int pageSize;
	List<SectionAdapter.Section> networkItems = new ArrayList<>();
	private WhereAMIPresenter whereAMIPresenter = null;
	/**
	 * Set only by the NetworkAvailableEvent listener and not reset in this class, so once true
	 * every later resume may make a location call.
	 */
	private boolean networkAvailable = false;
	private View errorScreen;

	public static BaseFragment newInstance() {
		return new NetworksFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentLanguage = CommonUtils.getCurrentLanguage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//1、加载需要的布局
		View view = inflater.inflate(R.layout.tab_container_fragment_mobile, container, false);
		//2、recyclerView 的初始化初始化
		recyclerView = (RecyclerView) view.findViewById(R.id.fragment_sectionItemsLayoutList);
		setUpRecyclerView(recyclerView);
		//3、Resource获取
		resources = getResources();
		carouselSize = resources.getInteger(R.integer.defaultCarouselSize);
		pageSize = resources.getInteger(R.integer.defaultPageSize);
		//4、网络失败主页面
		errorScreen = view.findViewById(R.id.error_screen);
		TextView retryTextView = (TextView) errorScreen.findViewById(R.id.errorScreen_retryTextView);
		// A font lookup by style name can return null, in which case the text view keeps its
		// default typeface.
		FontFace fontFaceRoboto =FontFace.getFontFaceFromStyleName("Medium");
		if (fontFaceRoboto != null)
			retryTextView.setTypeface(fontFaceRoboto.getTypeFace());
		retryTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.loadNetworksContent();
			}
		});
		TextView warningIconTextView = (TextView) errorScreen.findViewById(R.id.errorScreen_warningIconTextView);

		FontFace fontFaceIcon =FontFace.getFontFaceFromStyleName("Iconstyle");
		if (fontFaceIcon != null)
			warningIconTextView.setTypeface(fontFaceIcon.getTypeFace());

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The presenter is created here and not in onCreateView, so the list and error screen
		// fields it is built with are already set.
		initPresenter();

		// These listeners are removed in onDestroyView, so events only reach this fragment while
		// its view exists.
		eventBus.addListener(WhereAMIStatusUpdated.class, whereAMIStatusListener);
		eventBus.addListener(NetworkAvailableEvent.class, networkAvailableListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		eventBus.removeListener(WhereAMIStatusUpdated.class, whereAMIStatusListener);
		eventBus.removeListener(NetworkAvailableEvent.class, networkAvailableListener);
	}

	private void initPresenter() {
		NetworkSectionItemConverter converterGateway = new NetworkSectionItemConverter(getActivity(), umsSettings);
		NetworksBinder binderGateway = new NetworksBinder(recyclerView, getActivity(), imageViewLoader, errorScreen);

		ItemDataResourceProviderImpl gateway = new ItemDataResourceProviderImpl(getResources());
		NetworkItemAdapter adapter = new NetworkItemAdapter(getActivity(), gateway, umsSettings);

		// Each call builds a new converter, binder, adapter and presenter and starts a fresh load;
		// it runs on view creation, after a language change and after a location status update.
		presenter = new NetworksPresenter(this, useCaseProvider, binderGateway, converterGateway, adapter);
		presenter.loadNetworksContent();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Example: the user switches the app language and returns; the stored value differs, so
		// the change is flagged, content reloaded and the activity recreated, and the stored
		// language is updated so the next resume skips this.
		if (!CommonUtils.getCurrentLanguage().equals(currentLanguage)) {
			CommonUtils.setLanguageChanged(true);
			initPresenter();
			getActivity().recreate();
			currentLanguage = CommonUtils.getCurrentLanguage();
		}
		// A location call needs an earlier network-available event, a live internet connection and
		// a view at least partly on screen; if any is missing, resume does nothing more.
		if (networkAvailable) {
			if (networkCheckerGateway.isInternetConnection()) {
				// only when the fragment's view is visible on screen
				if (getView()==null||!getView().getGlobalVisibleRect(new Rect()))
					return;

				if (whereAMIPresenter == null)
					whereAMIPresenter = new WhereAMIPresenter(this, null);
				whereAMIPresenter.makeWhereAMICall();
			}
		}
	}

	@Override
	protected void resetTopMargin() {
		// The cast requires the list to sit in a RelativeLayout; requestLayout applies the new
		// margin.
		RelativeLayout.LayoutParams recyclerLayoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
		recyclerLayoutParams.topMargin = 0;
		getView().requestLayout();
	}

	private final Listener<ContainerMainResourceResponseEvent> containerMainResourceListener = new Listener<ContainerMainResourceResponseEvent>() {
		@Override
		public void onEvent(ContainerMainResourceResponseEvent actualEvent) {
			actualEvent.getQpContainerMainResourceDTO().getResource().getLayout();
		}
	};

	private final Listener<WhereAMIStatusUpdated> whereAMIStatusListener = new Listener<WhereAMIStatusUpdated>() {
		@Override
		public void onEvent(WhereAMIStatusUpdated actualEvent) {
			// Same connection and visibility checks as onResume, so a hidden tab does not rebuild
			// its presenter; an exception from the rebuild is printed and not rethrown.
			if (networkCheckerGateway.isInternetConnection()) {
				// only when the fragment's view is visible on screen
				if (getView()==null||!getView().getGlobalVisibleRect(new Rect()))
					return;
				try {
					initPresenter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private final Listener<NetworkAvailableEvent> networkAvailableListener = new Listener<NetworkAvailableEvent>() {
		@Override
		public void onEvent(NetworkAvailableEvent actualEvent) {
			networkAvailable = true;
		}
	};
}
