/*
 * Drives the home screen: it builds a vertical list of content sections, fills each one as its
 * items arrive, hosts a guide child fragment and swaps in an error screen with a retry link.
 * HomeMobilePresenter is created in onViewCreated and does the loading. It hands section headers
 * to showEmptyContainers, which registers an empty adapter per header key, and items to
 * populateContainer, which fills or removes the section with that key. The contentLoaded flag
 * gates every load, and the error paths clear it so the next load goes through. Three event
 * listeners are bound to onStart and onStop; the rest are removed in onDestroyView.
 */
package com.Prilano.OnDemand.mobile.controller.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllContinueWatchingResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllCuratedResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllWatchListResponseModel;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent;
import com.Prilano.OnDemand.common.event.FavoritesChangedEvent;
import com.Prilano.OnDemand.common.event.HistoryChangedEvent;
import com.Prilano.OnDemand.common.event.MovieBookmarkChangedEvent;
import com.Prilano.OnDemand.common.event.MyChannelsReadyEvent;
import com.Prilano.OnDemand.common.event.NetworkAvailableEvent;
import com.Prilano.OnDemand.common.event.NetworkNotAvailableEvent;
import com.Prilano.OnDemand.common.event.PlaySwipeableLiveChannelEvent;
import com.Prilano.OnDemand.common.event.PlaybackGuidePressedEvent;
import com.Prilano.OnDemand.common.event.PlayedLiveChannelChangedEvent;
import com.Prilano.OnDemand.common.event.WhereAMIStatusUpdated;
import com.Prilano.OnDemand.common.presenter.EntitlementPresenter;
import com.Prilano.OnDemand.common.presenter.WhereAMIPresenter;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.LogoutHelper;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.EntitlementViewBinder;
import com.Prilano.OnDemand.common.view.binder.HomeViewBinder;
import com.Prilano.OnDemand.common.view.container.EmptyItemDataImpl;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProviderImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.BaseFragment;
import com.Prilano.OnDemand.mobile.clickhandler.AiringNowItemClickResolver;
import com.Prilano.OnDemand.mobile.clickhandler.BookmarkItemClickResolver;
import com.Prilano.OnDemand.mobile.clickhandler.FavoritesItemClickResolver;
import com.Prilano.OnDemand.mobile.controller.container.ContainerType;
import com.Prilano.OnDemand.mobile.controller.guide.GuideFragment;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.event.ContainerRefreshEvent;
import com.Prilano.OnDemand.mobile.event.GuideVisibilityEvent;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.OnDemand.mobile.presenter.HomeMobilePresenter;
import com.Prilano.OnDemand.mobile.view.adaptation.ItemListAdapter;
import com.Prilano.OnDemand.mobile.view.adaptation.SectionAdapter;
import com.Prilano.OnDemand.mobile.view.search.NetworkItemAdapter;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HomeFragment extends BaseFragment implements EntitlementViewBinder, HomeViewBinder {
    /**
     * Static, so every instance shares it. onCreate stores the current language, and onResume
     * compares against it to detect a language switch and then stores the new value.
     */
    private static String currentLanguage;
    /**
     * Prefix for the tag of each scheduled reload; the container key is appended so each container
     * gets its own tag.
     */
    private static final String GET_CONTAINER_CURATED_CONTENT = "GET_CONTAINER_CURATED_CONTENT";
    /**
     * One item adapter per header key. showEmptyContainers creates them, and populateContainer
     * looks them up to swap in the real items.
     */
    private Map<String, ItemListAdapter> containerViewModels = new HashMap();
    private HomeMobilePresenter containerManager;
    /**
     * Maps a header key to its label and is written by showEmptyContainers. populateContainer
     * stamps that label onto every item of the container.
     */
    public Map<String, String> containerNames = new HashMap();
    /**
     * Gate for loadContent. Once it is true, further loads are skipped until showErrorMessage, a
     * server-error retry, a language change or a location update sets it back to false.
     */
    private boolean contentLoaded = false;

    /**
     * True from showGuide until a ContainerRefreshEvent removes the guide. showGuide checks it, so
     * it does not add a second GuideFragment on top of the first.
     */
    boolean guideShown;
    /**
     * Counts server errors for onServerError; it is reset to 0 only when the error screen is
     * shown.
     */
    int errorCount = 0;
    /**
     * Created with the looper of the thread that constructs the fragment; it schedules the delayed
     * MY_CHANNELS reload in populateContainer.
     */
    private Handler handler = new Handler();
    /**
     * True between onPause and onResume; showGuide does nothing while it is set.
     */
    private boolean paused = false;
    View guideContainer;
    /**
     * Set only by newInstance. While it is true, every loadContent call that gets past the gate
     * also asks for the guide.
     */
    private boolean showGuideOnLoad;
    CollapsingToolbarLayout collapsingToolbar;
    private View scrollView;
    RecyclerView recyclerView;
    /**
     * Set by PlaybackResizeListener while the player is maximized. AppBarOffsetListener then keeps
     * the toolbar hidden when not casting.
     */
    boolean maximized = false;
    /**
     * Set by notifyAutoPlayRetryNeeded and cleared when a MyChannelsReadyEvent arrives.
     */
    private boolean autoPlayRetryNeeded;
    private final UmsSettings umsSettings;
    private final CastingCommon castingCommon;
    /**
     * The largest number of items a non-MY_CHANNELS row keeps before populateContainer trims it
     * and marks the section expanded; it is read from a resource in onCreateView.
     */
    private int carouselSize;
    AppBarLayout appBarLayout;
    private final ImageLoader imageLoader;
    private final UseCaseLocator useCaseProvider;
    final EventBus eventBus;
    private final NetworkStatus2 networkChecker;

    /**
     * Set by the network-available listener and consumed by the next onResume, which clears it and
     * makes one WhereAMI call.
     */
    private boolean networkAvailable;
    Toolbar toolbar;
    /**
     * The app bar's layout behavior, captured in onViewCreated so PlaybackResizeListener can put
     * it back when the player stops being maximized.
     */
    CoordinatorLayout.Behavior appBarBehavior;
    private TextView errorMessageView;
    private TextView programNameView,channelNameView;
    private View separatorView;
    private View errorScreen;
    private WhereAMIPresenter whereAMIPresenter;
    private EntitlementPresenter entitlementPresenter;
    private SectionAdapter adapter;
    /**
     * One section per header key, kept so populateContainer can remove or expand the section that
     * belongs to a key.
     */
    private Map<String, SectionAdapter.Section> containerItems = new HashMap();
    private Resources resources;


    /**
     * Every collaborator comes from the shared provider, so the fragment can be built with the
     * no-argument constructor that Android uses when it recreates fragments.
     */
    public HomeFragment() {
        networkAvailable = false;
        imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
        useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
        eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
        umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
        castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();
        networkChecker = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
    }

    /**
     * The flag goes into a field, not the arguments bundle, so an instance built directly through
     * the constructor starts with it false.
     */
    public static BaseFragment newInstance(boolean showGuideOnLoad) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.showGuideOnLoad = showGuideOnLoad;
        return homeFragment;
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Snapshot that onResume uses to notice that the language changed while the fragment was
        // away.
        currentLanguage = CommonUtils.getCurrentLanguage();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_mobile, container, false);
        view.setId(R.id.live_channels_mobile_home_tab);
        // Cached for onViewCreated, showEmptyContainers and the guide checks, which read
        // dimensions and flags from it.
        this.resources = getResources();

        scrollView = view.findViewById(R.id.homeFragment_scrollView);
        recyclerView = (RecyclerView) view.findViewById(R.id.homeFragment_sectionItemsLayoutList);

        programNameView = (TextView) view.findViewById(R.id.homeFragmentMobile_programNameTitle);
        separatorView = view.findViewById(R.id.homeFragmentMobile_seperator);
        channelNameView= (TextView) view.findViewById(R.id.homeFragmentMobile_channelNameTitle);


        toolbar = (Toolbar) view.findViewById(R.id.homeFragmentMobile_toolbar);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.liveChannelsFragmentMobile_playbackFragmentContainer);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.homeFragmentMobile_collapsingToolbarLayout);
        // These nine listeners live as long as the view; onDestroyView removes each of them.
        eventBus.addListener(com.Prilano.OnDemand.common.event.HistoryChangedEvent.class, historyListener);
        eventBus.addListener(com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent.class, episodeBookmarkListener);
        eventBus.addListener(com.Prilano.OnDemand.common.event.MovieBookmarkChangedEvent.class, movieBookmarkListener);
        eventBus.addListener(com.Prilano.OnDemand.common.event.NetworkNotAvailableEvent.class, networkNotAvailableListener);
        eventBus.addListener(com.Prilano.OnDemand.common.event.NetworkAvailableEvent.class, networkAvailableListener);
        eventBus.addListener(com.Prilano.OnDemand.common.event.MyChannelsReadyEvent.class, myChannelsReadyListener);
        eventBus.addListener(com.Prilano.OnDemand.common.event.PlayedLiveChannelChangedEvent.class, liveChannelChangedListener);
        eventBus.addListener(com.Prilano.OnDemand.common.event.PlaySwipeableLiveChannelEvent.class, swipeableChannelListener);
        eventBus.addListener(WhereAMIStatusUpdated.class, whereAMIListener);
        guideContainer = view.findViewById(R.id.guideContainer);
        entitlementPresenter = new EntitlementPresenter(this, this, null);
        errorScreen = view.findViewById(R.id.error_screen);
        errorMessageView = (TextView) errorScreen.findViewById(R.id.errorScreen_messageTextView);
        TextView retryView = (TextView) errorScreen.findViewById(R.id.errorScreen_retryTextView);
        // The font lookup can return null, so both views keep their default typeface unless the
        // style name resolves.
        if (FontFace.getFontFaceFromStyleName("Medium") != null){
            errorMessageView.setTypeface( FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            retryView.setTypeface( FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        }
        // Retry does real work only because showing the error screen has already cleared
        // contentLoaded.
        retryView.setOnClickListener(new RetryClickListener(this));
        TextView warningIconView = (TextView) errorScreen.findViewById(R.id.errorScreen_warningIconTextView);
        if (FontFace.getFontFaceFromStyleName("Iconstyle") != null){
            warningIconView.setTypeface(FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace());
        }
        carouselSize = getResources().getInteger(R.integer.defaultCarouselSize);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        AiringNowItemClickResolver airingNowItemClickResolver = new AiringNowItemClickResolver(activity, eventBus);
        NetworkItemAdapter networkItemAdapter = new NetworkItemAdapter(activity, new ItemDataResourceProviderImpl(resources), umsSettings);
        BookmarkItemClickResolver bookmarkItemClickResolver = new BookmarkItemClickResolver(activity, new ItemDataResourceProviderImpl(resources));
        FavoritesItemClickResolver favoritesItemClickResolver = new FavoritesItemClickResolver(activity);
        // The presenter exists only from this point on; loadContent on the next line calls it.
        containerManager = new HomeMobilePresenter(this, useCaseProvider, eventBus, this, airingNowItemClickResolver, networkItemAdapter, bookmarkItemClickResolver, favoritesItemClickResolver);
        loadContent(guideShown);
        appBarBehavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        setTabletMode(!DeviceOrientation.isHandset());
        // From here on, scrolling the app bar fades the toolbar and shows or hides it through
        // AppBarOffsetListener.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        toolbar.setOnClickListener(new ToolbarClickListener(this));
    }

    /**
     * Loads at most once until contentLoaded is cleared. It swaps the error screen for the list,
     * asks the presenter for the home content and may open the guide. Example: a retry after an
     * error runs the body because showErrorMessage set the flag to false.
     */
    void loadContent(boolean showGuide) {
        if (!contentLoaded) {
            errorScreen.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            containerManager.loadHomeContent();
            // Either the newInstance flag or the caller's request opens the guide. showGuide still
            // refuses while paused, when not added, or when the guide is already shown.
            if (showGuideOnLoad || showGuide) {
                showGuide();
            }
            // Set as soon as the request is made, so a second call before the results arrive does
            // not start another load.
            contentLoaded = true;
        }
    }

    /**
     * The content-refresh, resize and guide-pressed listeners receive events only while the
     * fragment is started; onStop removes the same three.
     */
    public void onStart() {
        super.onStart();
        // Tells the casting layer that the home screen is visible; onStop sets it back to false.
        castingCommon.setHomeFragmentVisible(true);
        eventBus.addListener(com.Prilano.OnDemand.mobile.event.ContainerRefreshEvent.class, containerRefreshListener);
        eventBus.addListener(com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent.class, playbackResizeListener);
        eventBus.addListener(PlaybackGuidePressedEvent.class, guidePressedListener);
    }

    public void onStop() {
        super.onStop();
        castingCommon.setHomeFragmentVisible(false);
        eventBus.removeListener(com.Prilano.OnDemand.mobile.event.ContainerRefreshEvent.class, containerRefreshListener);
        eventBus.removeListener(com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent.class, playbackResizeListener);
        eventBus.removeListener(PlaybackGuidePressedEvent.class, guidePressedListener);
    }

    protected void onFragmentAction() {
    }

    /**
     * The favorites listener is added in onResume but removed only here, together with the nine
     * listeners added in onCreateView.
     */
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.removeListener(com.Prilano.OnDemand.common.event.FavoritesChangedEvent.class, favoritesListener);
        eventBus.removeListener(com.Prilano.OnDemand.common.event.HistoryChangedEvent.class, historyListener);
        eventBus.removeListener(com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent.class, episodeBookmarkListener);
        eventBus.removeListener(com.Prilano.OnDemand.common.event.MovieBookmarkChangedEvent.class, movieBookmarkListener);
        eventBus.removeListener(com.Prilano.OnDemand.common.event.NetworkNotAvailableEvent.class, networkNotAvailableListener);
        eventBus.removeListener(com.Prilano.OnDemand.common.event.NetworkAvailableEvent.class, networkAvailableListener);
        eventBus.removeListener(MyChannelsReadyEvent.class, myChannelsReadyListener);
        eventBus.removeListener(com.Prilano.OnDemand.common.event.PlaySwipeableLiveChannelEvent.class, swipeableChannelListener);
        eventBus.removeListener(com.Prilano.OnDemand.common.event.PlayedLiveChannelChangedEvent.class, liveChannelChangedListener);
        eventBus.removeListener(WhereAMIStatusUpdated.class, whereAMIListener);
    }

    /**
     * Builds one empty section per header, in the given order, and installs a fresh
     * SectionAdapter; populateContainer later fills each section by its key. When the fragment has
     * no activity, only the visibility switch happens.
     */
    public void showEmptyContainers(List<ContainerHeaderDescriptor> orderedHeaderDescriptors) {
        scrollView.setVisibility(View.VISIBLE);
        errorScreen.setVisibility(View.GONE);
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            // Drops the rows of the previous adapter before the new one is set.
            recyclerView.removeAllViews();
            List<SectionAdapter.Section> sectionData = new ArrayList();
            // Default pixel sizes per image ratio, shared by every item adapter created in this
            // call.
            HashMap<ItemData.ImageDataType, Integer> defaultSizes = new HashMap();
            defaultSizes.put(ItemData.ImageDataType.IMAGE_RATIO_16_9_WIDTH, resources.getDimensionPixelSize(R.dimen.tvSeriesItem_width));
            defaultSizes.put(ItemData.ImageDataType.IMAGE_RATIO_16_9_HEIGHT, resources.getDimensionPixelSize(R.dimen.tvSeriesItem_height));
            defaultSizes.put(ItemData.ImageDataType.IMAGE_RATIO_2_3_WIDTH, resources.getDimensionPixelSize(R.dimen.moviesItem_width));
            defaultSizes.put(ItemData.ImageDataType.IMAGE_RATIO_2_3_HEIGHT, resources.getDimensionPixelSize(R.dimen.moviesItem_height));
            defaultSizes.put(ItemData.ImageDataType.IMAGE_RATIO_4_3_WIDTH, resources.getDimensionPixelSize(R.dimen.explorableItem_width));
            defaultSizes.put(ItemData.ImageDataType.IMAGE_RATIO_4_3_HEIGHT, resources.getDimensionPixelSize(R.dimen.explorableItem_height));
            defaultSizes.put(ItemData.ImageDataType.IMAGE_RATIO_EMPTY_WIDTH, resources.getDimensionPixelSize(R.dimen.emptyItem_width));
            defaultSizes.put(ItemData.ImageDataType.IMAGE_RATIO_EMPTY_HEIGHT, resources.getDimensionPixelSize(R.dimen.emptyItem_height));
            for (final ContainerHeaderDescriptor header : orderedHeaderDescriptors) {
                ItemListAdapter viewModel;
                final String key = header.key;
                // Only MY_CHANNELS adapters are given their header type; every other type uses the
                // constructor without it.
                if (header.headerType == ContainerHeaderType.MY_CHANNELS) {
                    viewModel = new ItemListAdapter(parentActivity, imageLoader, Collections.<ItemData>emptyList(), defaultSizes, header.headerType);
                } else {
                    viewModel = new ItemListAdapter(parentActivity, imageLoader, Collections.<ItemData>emptyList(), defaultSizes);
                }
                String sectionTitle = header.label;
                ShowAllResponseModel showAllResponseModel;
                // The show-all model follows the header type. Continue-watching and watchlist have
                // their own models, and every other type falls back to the curated one.
                switch (header.headerType){
                    case CONTINUE_WATCHING:
                        showAllResponseModel = new ShowAllContinueWatchingResponseModel(header.key, header.label,false);
                        break;
                    case WATCHLIST:
                        showAllResponseModel = new ShowAllWatchListResponseModel(header.key, header.label,false);
                        break;
                    default:
                        showAllResponseModel = new ShowAllCuratedResponseModel(header.key, header.label,false);
                        break;
                }
                final SectionAdapter.Section section = new SectionAdapter.Section(sectionTitle, viewModel, showAllResponseModel, ContainerType.ALL);
                sectionData.add(section);
                // The three maps share the header key. A repeated key overwrites the earlier
                // entries, while both sections stay in the list.
                containerViewModels.put(key, viewModel);
                containerItems.put(key, section);
                containerNames.put(header.key, header.label);
            }
            Context context =  getContext();
            adapter = new SectionAdapter(context, sectionData);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            recyclerView.setBackground(getResources().getDrawable(R.drawable.gradient_background_custom));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Fills the section registered under key with items. For MY_CHANNELS it also schedules a
     * reload for when the earliest live program ends. An empty list removes the section, except
     * for WATCHLIST, which shows one placeholder item instead. A list longer than carouselSize
     * loses its last item, and the section is marked expanded.
     */
    public void populateContainer(ContainerHeaderType containerHeaderType, final String key, List<ItemData> cell) {
        if (containerHeaderType == ContainerHeaderType.MY_CHANNELS) {
            long minTimeForLive = 0;
            final long currentTime = System.currentTimeMillis();
            long delayTime =0;
            // Finds the smallest end time. An empty list leaves minTimeForLive at 0, so the delay
            // becomes 0 and the reload runs after one second. Example: end times of 50,000 and
            // 40,000 with a current time of 10,000 give a delay of 30,000, and the reload runs
            // 31,000 ms later.
            if (cell != null && cell.size() > 0) {
                minTimeForLive = cell.get(0).getEndTimeForLive();

                for (int i = 0; i < cell.size() - 1; i++) {
                    minTimeForLive = (minTimeForLive > cell.get(i + 1).getEndTimeForLive()) ? cell.get(i + 1).getEndTimeForLive() : minTimeForLive;
                }
            }
            // Reload the curated list one second after the earliest live program ends
            delayTime = minTimeForLive - currentTime > 0 ? minTimeForLive - currentTime : 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (containerManager != null) {
                        containerManager.loadCuratedListForLiveSports(key, GET_CONTAINER_CURATED_CONTENT + key);
                    }
                }
            }, 1000 + delayTime);
        }


        // Looked up before the empty check. removeSection takes the section out of the visible
        // list but not out of containerItems.
        SectionAdapter.Section section = containerItems.get(key);
        if (cell.isEmpty()) {
            if (containerHeaderType != ContainerHeaderType.WATCHLIST) {
                if (section != null) {
                    adapter.removeSection(section);
                }
                return;
            }
            // The placeholder keeps an empty watchlist visible as a single empty cell instead of
            // removing its section.
            cell.add(new EmptyItemDataImpl());
        }
        // Each item carries its container's label; a key missing from containerNames gives null.
        for (int i = 0; i < cell.size(); i++) {
            cell.get(i).setContainerName(containerNames.get(key));
        }
        ItemListAdapter viewModel = containerViewModels.get(key);
        if (viewModel != null) {
            // MY_CHANNELS rows are never trimmed. Example: with a carouselSize of 10, 11 items
            // become 10 and the section is expanded, while 10 items stay as they are and the
            // section is not expanded.
            boolean isToExpand = containerHeaderType != ContainerHeaderType.MY_CHANNELS && cell.size() > carouselSize;

                if (isToExpand) {
                    cell.remove(cell.size() - 1);
                }
                // Called with false as well, so every fill restates the section's expanded state.
                section.setExpanded(isToExpand,adapter);
            viewModel.setItems(cell);
        }
    }

    /**
     * Favorite-channel and non-favorite-channel actions refresh the MY_CHANNELS row; every other
     * action refreshes the WATCHLIST row.
     */
    private final Listener<FavoritesChangedEvent> favoritesListener = new Listener() {
        public final void onEvent(Object event) {
            FavoritesChangedEvent favoritesChangedEvent = (FavoritesChangedEvent) event;
            FavoritesChangedEvent.Action action = favoritesChangedEvent.getAction();
            if (action == FavoritesChangedEvent.Action.FAVORITE_CHANNEL || action == FavoritesChangedEvent.Action.NON_FAVORITE_CHANNEL) {
                containerManager.refreshContainerOnUIThread(ContainerHeaderType.MY_CHANNELS);
            } else {
                containerManager.refreshContainerOnUIThread(ContainerHeaderType.WATCHLIST);
            }
        }
    };
    /**
     * A viewing-history change refreshes the MY_CHANNELS row.
     */
    private final Listener<HistoryChangedEvent> historyListener = new Listener() {
        public final void onEvent(Object event) {
            containerManager.refreshContainerOnUIThread(ContainerHeaderType.MY_CHANNELS);
        }
    };
    /**
     * Episode and movie bookmark changes both refresh the CONTINUE_WATCHING row.
     */
    private final Listener<EpisodeBookmarkChangedEvent> episodeBookmarkListener = new Listener() {
        public final void onEvent(Object event) {
            containerManager.refreshContainerOnUIThread(ContainerHeaderType.CONTINUE_WATCHING);
        }
    };
    private final Listener<MovieBookmarkChangedEvent> movieBookmarkListener = new Listener() {
        public final void onEvent(Object object) {
            containerManager.refreshContainerOnUIThread(ContainerHeaderType.CONTINUE_WATCHING);
        }
    };
    /**
     * Removes the guide fragment and shows the list again. When the guide opens above the player,
     * the list was never hidden, so it is left alone. Clearing guideShown lets showGuide add a new
     * guide later.
     */
    private Listener<ContainerRefreshEvent> containerRefreshListener = new Listener() {
        public final void onEvent(Object event) {
            FragmentManager fragmentManager = HomeFragment.this.getChildFragmentManager();
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(R.id.guideContainer)).commit();
            if (!HomeFragment.this.resources.getBoolean(R.bool.homeFragment_shouldOpenGuideAbovePlayer)) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            guideContainer.setVisibility(View.GONE);
            guideShown = false;
        }
    };
    /**
     * On a location status update, reloads the whole home screen, but only with an internet
     * connection and while the fragment's view is at least partly on screen. The presenter is
     * cleaned up and contentLoaded cleared so that loadContent actually runs.
     */
    private final Listener<WhereAMIStatusUpdated> whereAMIListener = new Listener() {
        public final void onEvent(Object event) {
            Rect scrollBounds;
            if (networkChecker.isInternetConnection() && getView() != null) {
                scrollBounds = new Rect();
                // getGlobalVisibleRect returns false when no part of the view is visible, which
                // skips the reload for a hidden home tab.
                if (getView().getGlobalVisibleRect(scrollBounds)){
                    try {
                        if (containerManager != null) {
                            containerManager.cleanUp();
                            contentLoaded = false;
                            loadContent(false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    };
    /**
     * Kept in a field so onStop removes the same instance that onStart added.
     */
    private Listener<PlaybackViewResizeEvent> playbackResizeListener = new PlaybackResizeListener(this);
   
    
    /**
     * A guide press from the player opens the guide, subject to the checks in showGuide.
     */
    private Listener<PlaybackGuidePressedEvent> guidePressedListener = new Listener() {
        public final void onEvent(Object o) {
            showGuide();
        }
    };
    /**
     * Shows the network error screen, which also clears contentLoaded so the next load can run.
     */
    private Listener<NetworkNotAvailableEvent> networkNotAvailableListener = new Listener() {
        public final void onEvent(Object o) {
            showErrorMessage(R.string.networkNotAvailable_errorMessageWithLink);
        }
    };
    /**
     * loadContent does nothing if content is already loaded. The flag makes the next onResume ask
     * for a location update.
     */
    private Listener<NetworkAvailableEvent> networkAvailableListener = new Listener() {
        public final void onEvent(Object object) {
            loadContent(false);
            networkAvailable = true;
        }
    };
    /**
     * Only clears the retry flag set by notifyAutoPlayRetryNeeded.
     */
    private Listener<MyChannelsReadyEvent> myChannelsReadyListener = new Listener() {
        public final void onEvent(Object object) {
            if (autoPlayRetryNeeded) {
                autoPlayRetryNeeded = false;
            }
        }
    };
    /**
     * Updates the toolbar's program and channel titles for the channel now playing. An empty
     * program name hides both the program title and the separator.
     */
    private Listener<PlayedLiveChannelChangedEvent> liveChannelChangedListener = new Listener() {
        public final void onEvent(Object o) {
            PlayedLiveChannelChangedEvent event = (PlayedLiveChannelChangedEvent) o;
            programNameView.setText(event.getProgramName());
            channelNameView.setText(event.getChannelName());
            programNameView.requestLayout();
            // Hide the separator when there is no program name or it is fully ellipsized
            separatorView.setVisibility(TextsUtils.isEmpty(event.getProgramName()) ||
                    (programNameView.getLayout() != null && programNameView.getText().length() - programNameView.getLayout()
                    .getEllipsisCount(programNameView.getMaxLines()) <= 0) ? View.GONE : View.VISIBLE);
            programNameView.setVisibility(TextsUtils.isEmpty(event.getProgramName()) ? View.GONE : View.VISIBLE);
        }
    };
    /**
     * When a channel is swiped in, the app bar is expanded with animation and any fling of the
     * list is stopped.
     */
    private Listener<PlaySwipeableLiveChannelEvent> swipeableChannelListener = new Listener() {
        public final void onEvent(Object o) {
            appBarLayout.setExpanded(true, true);
            HomeFragment.this.recyclerView.stopScroll();
        }
    };

    /**
     * Adds a GuideFragment into guideContainer and announces GuideVisibilityEvent(true). It does
     * nothing while the guide is already shown, between onPause and onResume, or when the fragment
     * is not added.
     */
    private void showGuide() {
        if (!guideShown && !paused && isAdded()) {
            // When the guide does not open above the player, it replaces the list: the app bar is
            // expanded, scrolling is stopped and the list is hidden. containerRefreshListener
            // undoes this.
            if (!resources.getBoolean(R.bool.homeFragment_shouldOpenGuideAbovePlayer)) {
                appBarLayout.setExpanded(true, true);
                recyclerView.stopScroll();
                recyclerView.setVisibility(View.GONE);
            }
            guideContainer.setVisibility(View.VISIBLE);
            this.getChildFragmentManager().beginTransaction().add(R.id.guideContainer, new GuideFragment()).commit();
            guideShown = true;
            // PlaybackResizeListener and ShowGuideRunnable send the same event type when they hide
            // or re-show the guide.
            this.eventBus.notifyListeners(GuideVisibilityEvent.class, new GuideVisibilityEvent(true));
        }
    }

    /**
     * A session error that is not fatal only shows a toast.
     */
    public void sessionErrorOccurred(String errorMessage) {
        TextsUtils.showToast(errorMessage);
    }

    /**
     * An invalid session opens login and forces a logout; onEntitlementFailure does the same.
     */
    public void invalidSession() {
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }

    /**
     * Example: calls one to six each clear contentLoaded and reload. The seventh shows the error
     * screen and sets the count back to 0, so the next failure starts a new round.
     */
    public void onServerError() {
        // Retry a few times before showing the error screen
        errorCount++;
        if (errorCount < 7) {
            contentLoaded = false;
            loadContent(guideShown);
            return;
        }
        showErrorMessage(R.string.categoryScreen_errorMessageWithLink);
        errorCount = 0;
    }

    public void onNetworkNotAvailable() {
        showErrorMessage(R.string.networkNotAvailable_errorMessageWithLink);
    }

    /**
     * Does nothing unless the fragment is added, because getString needs an attached fragment.
     */
    private void showErrorMessage(int resourceId) {
        if (isAdded()) {
            String message = getString(resourceId);
            // The message text is HTML containing a link; LinkMovementMethod makes that link
            // clickable.
            errorMessageView.setText(Html.fromHtml(message));
            errorMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            scrollView.setVisibility(View.GONE);
            guideContainer.setVisibility(View.GONE);
            errorScreen.setVisibility(View.VISIBLE);
            // Clearing the flag is what lets retry, network recovery and server-error retries run
            // loadContent again.
            contentLoaded = false;
        }
    }

    public void notifyAutoPlayRetryNeeded() {
        autoPlayRetryNeeded = true;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        paused = true;
        super.onPause();
    }

    /**
     * Each resume adds the favorites listener. It also handles a pending language change and a
     * pending network recovery.
     */
    public void onResume() {
        super.onResume();
        paused = false;
        eventBus.addListener(FavoritesChangedEvent.class, favoritesListener);
        // Example: the fragment was created under one language and the user switched language
        // elsewhere. The content is reloaded, the activity recreated, and the new language stored
        // so the next resume does not repeat this.
        if (!currentLanguage.equals(CommonUtils.getCurrentLanguage())) {
            CommonUtils.setLanguageChanged(true);
            containerManager.cleanUp();
            contentLoaded = false;
            loadContent(false);
            getActivity().recreate();
            adapter.notifyDataSetChanged();
            currentLanguage = CommonUtils.getCurrentLanguage();
        }
        // networkAvailable is cleared before the call, so one network-available event leads to at
        // most one WhereAMI request. The presenter is created once and then reused.
        if (networkAvailable) {
            networkAvailable = false;
            if (whereAMIPresenter == null) {
                whereAMIPresenter = new WhereAMIPresenter(this, null);
            }
            whereAMIPresenter.makeWhereAMICall();
        }
    }

    /**
     * A successful entitlement result needs no action on this screen.
     */
    public void onEntitlementSuccess(EntitlementValidResponseModel entitlementValidResponseModel) {
    }

    public void onEmptyEntitledChannels(EntitlementValidResponseModel model) {
    }

    public void onEntitlementFailure(EntitlementFailureResponseModel entitlementFailureResponseModel) {
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }
}
