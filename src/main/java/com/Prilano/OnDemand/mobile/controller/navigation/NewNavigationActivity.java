/*
 * Main screen activity with a four-tab bar, a right-side navigation drawer and a resizable live
 * playback area, where the visible content fragment is swapped inside fragment_holder. Tab
 * selection, drawer list clicks and NavigationView items each end in a fragment replacement. The
 * drawer list is filled from root content that loadRootContent requests and rootContentCallback
 * receives. Playback resizing goes through one of two helper objects, chosen by device type in
 * createController, which adjust margins, tab and section visibility, the options menu and
 * immersive system UI. Event-bus listeners keep the shared flags guideShown, overlayVisible,
 * activityResumed and systemUiHidden current, and onBackPressed and the menu code read them.
 */
package com.Prilano.OnDemand.mobile.controller.navigation;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.binder.VersionCheckBinder;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.common.event.CastPlayerVisibilityChangedEvent;
import com.Prilano.OnDemand.common.event.PlaySwipeableLiveChannelEvent;
import com.Prilano.OnDemand.common.event.PlaybackOverlayCommandEvent;
import com.Prilano.OnDemand.common.event.PlaybackOverlayVisibilityEvent;
import com.Prilano.OnDemand.common.monitoring.NetworkChangeEventForWhereAMICall;
import com.Prilano.OnDemand.common.presenter.WhereAMIPresenter;
import com.Prilano.OnDemand.common.service.CheckUpdateService;
import com.Prilano.OnDemand.common.usecase.action.GetRootContentUseCaseAction;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.LoginSettings;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.settings.SponsorDataNotificationSettings;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.navigation.root.GetEmtpyRootContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.root.GetRootContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.root.GetValidRootContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.root.RootContentResponse;
import com.Prilano.OnDemand.domain.usecase.navigation.root.RootContentResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.root.RootContentUseCase;
import com.Prilano.OnDemand.mobile.BaseFragment;
import com.Prilano.OnDemand.mobile.controller.BaseResizablePlaybackHelper;
import com.Prilano.OnDemand.mobile.controller.ResizablePlaybackController;
import com.Prilano.OnDemand.mobile.controller.ResizablePlaybackViewActivity;
import com.Prilano.OnDemand.mobile.controller.TabletResizablePlaybackHelper;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.guide.GuideFragment;
import com.Prilano.OnDemand.mobile.controller.home.HomeFragment;
import com.Prilano.OnDemand.mobile.controller.movie.VODMoviesFragment;
import com.Prilano.OnDemand.mobile.controller.networks.NetworksFragment;
import com.Prilano.OnDemand.mobile.controller.notification.SponsorDataNotificationActivity;
import com.Prilano.OnDemand.mobile.controller.search.SearchActivityMobile;
import com.Prilano.OnDemand.mobile.controller.settings.SettingActivityMobile;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesTabContainerFragment;
import com.Prilano.OnDemand.mobile.view.UpdateDialogFragment;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.event.ContainerRefreshEvent;
import com.Prilano.OnDemand.mobile.event.GuideVisibilityEvent;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements VersionCheckBinder so that the update check started in onCreate can report back here,
 * and NavigationView's listener so that drawer menu items reach onNavigationItemSelected.
 */
public class NewNavigationActivity extends ResizablePlaybackViewActivity implements NavigationView.OnNavigationItemSelectedListener, VersionCheckBinder {
    private AppBarLayout appBarLayout;
    private DrawerLayout drawerLayout;
    /**
     * Set and cleared only by guideVisibilityListener. The playback helpers read it to pick the
     * menu variant and to decide whether tabs come back. onBackPressed and the home item read it
     * to exit the guide.
     */
    boolean guideShown;
    /** Whether the home tab is the one shown. */
    boolean homeScreenVisible;
    /** Between onResume and onPause. */
    boolean activityResumed;
    /**
     * Used both to start the update checks and to locate RootContentUseCase for loadRootContent.
     */
    private final UseCaseLocator useCaseFactory = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    private boolean overlayVisible;
    private View fragmentHolder;
    private RelativeLayout navBodyContainer;
    private TabLayout tabLayout;
    private ActionBar actionBar;
    /**
     * Assigned only in the two helpers' createMinimizePlaybackMenu; the drawer toggle callbacks
     * read it to swap the navigation icon.
     */
    private Menu optionsMenu;
    /**
     * Static, so the value outlives this instance. It is recorded at the end of onCreate, and
     * onResume compares it with the current language to detect a change.
     */
    private static String currentLanguage;
    private ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
    private final NetworkStatus2 networkChecker = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
    WhereAMIPresenter whereAMIPresenter = null;
    /**
     * Filled from a valid root content response; the keys home_tab, shows_tab, movies_tab and
     * channels_tab supply the drawer labels.
     */
    HashMap<String, String> menuItems = new HashMap<>();
    /**
     * Holds the drawer labels in click-position order. It stays empty until the first valid root
     * response arrives, and that emptiness is what makes opening the drawer retry loadRootContent.
     */
    List<String> navigationItems = new ArrayList();
    ListView navigationList;
    private final Logger logger = Loggers.logger;
    /** True while playback is maximized (immersive full screen). */
    public boolean systemUiHidden = false;
    /**
     * Handset resize behaviour: maximizing saves and zeroes both the top and bottom margins of
     * fragment_holder, and minimizing puts the saved values back.
     */
    private final BaseResizablePlaybackHelper handsetPlaybackHelper = new BaseResizablePlaybackHelper(this) {
        // Captured on maximize. Minimize restores it only when the guide is not shown, so with the
        // guide open the bottom margin stays at the 0 the guide listener set.
        public int savedBottomMargin;
        private int savedTopMargin;

        @Override
        public final boolean createMaximizePlaybackMenu(Menu menu) {
            if (NewNavigationActivity.this.actionBar != null) {
                NewNavigationActivity.this.actionBar.setDisplayHomeAsUpEnabled(true);
            }
            NewNavigationActivity.this.getMenuInflater().inflate(R.menu.maximize_playback_menu, menu);
            NewNavigationActivity.this.applyShadowedAppBar();
            return true;
        }

        @Override
        public final boolean createMinimizePlaybackMenu(Menu menu) {
            if (!NewNavigationActivity.this.guideShown && NewNavigationActivity.this.actionBar != null) {
                NewNavigationActivity.this.actionBar.setDisplayHomeAsUpEnabled(false);
            }
            NewNavigationActivity.this.getMenuInflater().inflate(NewNavigationActivity.this.guideShown ? R.menu.minimize_playback_without_guide_menu : R.menu.minimize_playback_menu, menu);
            NewNavigationActivity.this.optionsMenu = menu;
            return true;
        }

        @Override
        public final ViewGroup.LayoutParams getMinimizedLayoutParams() {
            // Minimized playback is full width, with its height taken from the
            // swipeable_playback_fragment_height dimension.
            return new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) NewNavigationActivity.this.getResources().getDimension(R.dimen.swipeable_playback_fragment_height));
        }

        @Override
        public final ViewGroup.LayoutParams getMaximizedLayoutParams() {
            return new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public final View getPlaybackContainer() {
            return NewNavigationActivity.this.findViewById(R.id.liveChannelsFragmentMobile_playbackFragmentContainer);
        }

        @Override
        public final void onPlaybackMaximized() {
            NewNavigationActivity.this.invalidateOptionsMenu();
            NewNavigationActivity.this.tabLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) NewNavigationActivity.this.fragmentHolder.getLayoutParams();
            // The margins must be saved before they are zeroed; in the other order the restore on
            // minimize would put back 0.
            this.savedTopMargin = layoutParams.topMargin;
            this.savedBottomMargin = layoutParams.bottomMargin;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            NewNavigationActivity.this.findViewById(R.id.homeFragment_sectionItemsLayoutList).setVisibility(View.GONE);
            NewNavigationActivity.this.hideSystemUi();
        }

        @Override
        public final void onPlaybackMinimized() {
            NewNavigationActivity.this.invalidateOptionsMenu();
            NewNavigationActivity.this.appBarLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) NewNavigationActivity.this.fragmentHolder.getLayoutParams();
            layoutParams.topMargin = this.savedTopMargin;
            if (!NewNavigationActivity.this.guideShown) {
                layoutParams.bottomMargin = this.savedBottomMargin;
                NewNavigationActivity.this.tabLayout.setVisibility(View.VISIBLE);
                NewNavigationActivity.this.findViewById(R.id.homeFragment_sectionItemsLayoutList).setVisibility(View.VISIBLE);
            }
            NewNavigationActivity.this.applyPrimaryAppBar();
            // Clearing the flags and systemUiHidden together stops the system UI listener and
            // onResume from re-entering immersive mode.
            NewNavigationActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            NewNavigationActivity.this.systemUiHidden = false;
        }
    };
    /**
     * Tablet resize behaviour. It differs from the handset helper in that it leaves the top margin
     * alone, always restores the section list and bottom margin on minimize, and uses the shadowed
     * app bar after minimizing.
     */
    private final TabletResizablePlaybackHelper tabletPlaybackHelper = new TabletResizablePlaybackHelper(this) {
        public int savedBottomMargin;

        @Override
        public final boolean createMaximizePlaybackMenu(Menu menu) {
            if (NewNavigationActivity.this.actionBar != null) {
                NewNavigationActivity.this.actionBar.setDisplayHomeAsUpEnabled(true);
            }
            NewNavigationActivity.this.getMenuInflater().inflate(R.menu.maximize_playback_menu, menu);
            return true;
        }

        @Override
        public final boolean createMinimizePlaybackMenu(Menu menu) {
            if (!NewNavigationActivity.this.guideShown && NewNavigationActivity.this.actionBar != null) {
                NewNavigationActivity.this.actionBar.setDisplayHomeAsUpEnabled(false);
            }
            NewNavigationActivity.this.getMenuInflater().inflate(NewNavigationActivity.this.guideShown ? R.menu.minimize_playback_without_guide_menu : R.menu.minimize_playback_menu, menu);
            NewNavigationActivity.this.optionsMenu = menu;
            return true;
        }

        @Override
        public final ViewGroup.LayoutParams getMinimizedLayoutParams() {
            return new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) NewNavigationActivity.this.getResources().getDimension(R.dimen.swipeable_playback_fragment_height));
        }

        @Override
        public final ViewGroup.LayoutParams getMaximizedLayoutParams() {
            return new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public final View getPlaybackContainer() {
            return NewNavigationActivity.this.findViewById(R.id.liveChannelsFragmentMobile_playbackFragmentContainer);
        }

        @Override
        public final void onPlaybackMaximized() {
            NewNavigationActivity.this.invalidateOptionsMenu();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) NewNavigationActivity.this.fragmentHolder.getLayoutParams();
            // Only the bottom margin is saved here; the top margin is untouched on tablets.
            this.savedBottomMargin = layoutParams.bottomMargin;
            layoutParams.bottomMargin = 0;
            NewNavigationActivity.this.findViewById(R.id.homeFragment_sectionItemsLayoutList).setVisibility(View.GONE);
            NewNavigationActivity.this.tabLayout.setVisibility(View.GONE);
            NewNavigationActivity.this.hideSystemUi();
        }

        @Override
        public final void onPlaybackMinimized() {
            NewNavigationActivity.this.invalidateOptionsMenu();
            NewNavigationActivity.this.appBarLayout.setVisibility(View.VISIBLE);
            if (!NewNavigationActivity.this.guideShown) {
                NewNavigationActivity.this.tabLayout.setVisibility(View.VISIBLE);
            }
            ((RelativeLayout.LayoutParams) NewNavigationActivity.this.fragmentHolder.getLayoutParams()).bottomMargin = this.savedBottomMargin;
            NewNavigationActivity.this.findViewById(R.id.homeFragment_sectionItemsLayoutList).setVisibility(View.VISIBLE);
            NewNavigationActivity.this.applyShadowedAppBar();
            NewNavigationActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            NewNavigationActivity.this.systemUiHidden = false;
        }
    };
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    /**
     * Forwards every cast player change as a PlaySwipeableLiveChannelEvent. First, if casting is
     * active while resumed and in a maximized mask, it asks playback to minimize.
     */
    private final Listener<CastPlayerVisibilityChangedEvent> castVisibilityListener = new Listener<CastPlayerVisibilityChangedEvent>() {
        @Override
        public final void onEvent(CastPlayerVisibilityChangedEvent castPlayerVisibilityChangedEvent) {
            // The mask passes only if all bits of 22 are set: 23 & 22 = 22 and 30 & 22 = 22 pass,
            // while 5 & 22 = 4 fails.
            if (CastingPresenter.getInstance(NewNavigationActivity.this.getApplicationContext()).isCasting() && NewNavigationActivity.this.activityResumed && (DeviceOrientation.getOrientationMask() & 22) == 22) {
                NewNavigationActivity.this.logger.debug("NavigationActivity", "Casting is going on. Minimizing the full screen playback");
                NewNavigationActivity.this.eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MINIMIZE));
            }
            NewNavigationActivity.this.eventBus.notifyListeners(PlaySwipeableLiveChannelEvent.class, castPlayerVisibilityChangedEvent.getLiveChannelEvent());
        }
    };
    /**
     * SHOWN and SHOWN_LOADING always reveal the app bar. INFO_SHOWN and HIDDEN reveal it only for
     * masks 31 and 30.
     */
    private final Listener<PlaybackOverlayVisibilityEvent> overlayVisibilityListener = new Listener<PlaybackOverlayVisibilityEvent>() {
        @Override
        public final void onEvent(PlaybackOverlayVisibilityEvent playbackOverlayVisibilityEvent) {
            boolean infoShown = false;
            PlaybackOverlayVisibilityEvent.Action action = playbackOverlayVisibilityEvent.getAction();
            if (action.equals(PlaybackOverlayVisibilityEvent.Action.SHOWN) || action.equals(PlaybackOverlayVisibilityEvent.Action.SHOWN_LOADING)) {
                NewNavigationActivity.this.appBarLayout.setVisibility(View.VISIBLE);
            } else if (action.equals(PlaybackOverlayVisibilityEvent.Action.INFO_SHOWN)) {
                infoShown = true;
                showAppBarForOrientation();
            } else if (action.equals(PlaybackOverlayVisibilityEvent.Action.HIDDEN)) {
                showAppBarForOrientation();
            }
            // True only after INFO_SHOWN; every other action, including an unlisted one, resets it
            // to false. onBackPressed uses it to hide the overlay before doing anything else.
            NewNavigationActivity.this.overlayVisible = infoShown;
        }

        private void showAppBarForOrientation() {
            if (DeviceOrientation.getOrientationMask() == 31 || DeviceOrientation.getOrientationMask() == 30) {
                NewNavigationActivity.this.appBarLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * A true flag enters guide mode: the logo goes, the guide title and up arrow appear, the tabs
     * hide and the bottom margin drops to 0. A false flag reverses each step. Both paths rebuild
     * the menu so the helpers pick the guide-aware variant.
     */
    private Listener<GuideVisibilityEvent> guideVisibilityListener = new Listener<GuideVisibilityEvent>() {
        @Override
        public final void onEvent(GuideVisibilityEvent guideVisibilityEvent) {
            if (guideVisibilityEvent.flag) {
                NewNavigationActivity.this.guideShown = true;
                if (NewNavigationActivity.this.actionBar != null) {
                    NewNavigationActivity.this.actionBar.setLogo(0);
                    NewNavigationActivity.this.actionBar.setTitle(R.string.guide);
                    NewNavigationActivity.this.actionBar.setDisplayUseLogoEnabled(false);
                    NewNavigationActivity.this.actionBar.setDisplayHomeAsUpEnabled(true);
                }
                NewNavigationActivity.this.tabLayout.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) NewNavigationActivity.this.fragmentHolder.getLayoutParams()).bottomMargin = 0;
                // Only tablets restyle the app bar here, primary in the guide and shadowed after
                // it; handsets keep whatever style they had.
                if (!DeviceOrientation.isHandset()) {
                    NewNavigationActivity.this.applyPrimaryAppBar();
                }
                NewNavigationActivity.this.supportInvalidateOptionsMenu();
                return;
            }
            NewNavigationActivity.this.guideShown = false;
            // actionBar stays null if onCreate found no navigation toolbar, so it is fetched here
            // before setupActionBar uses it.
            if (NewNavigationActivity.this.actionBar == null) {
                NewNavigationActivity.this.actionBar = NewNavigationActivity.this.getSupportActionBar();
            }
            NewNavigationActivity.this.setupActionBar();
            NewNavigationActivity.this.tabLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) NewNavigationActivity.this.fragmentHolder.getLayoutParams()).bottomMargin = NewNavigationActivity.this.getResources().getDimensionPixelSize(R.dimen.navigation_tabs_height);
            if (!DeviceOrientation.isHandset()) {
                NewNavigationActivity.this.applyShadowedAppBar();
            }
            NewNavigationActivity.this.supportInvalidateOptionsMenu();
        }
    };
    /**
     * Repeats the where-am-I call when the network changes and internet is available.
     * whereAMIPresenter is created in onCreate, before onStart registers this listener.
     */
    private final Listener<NetworkChangeEventForWhereAMICall> networkChangeListener = new Listener<NetworkChangeEventForWhereAMICall>() {
        @Override
        public final void onEvent(NetworkChangeEventForWhereAMICall networkChangeEventForWhereAMICall) {
            if (NewNavigationActivity.this.networkChecker.isInternetConnection()) {
                NewNavigationActivity.this.whereAMIPresenter.makeWhereAMICallForActivity();
            }
        }
    };
    /**
     * Dispatches through the response visitor. Only a valid response changes state; network and
     * server errors return without touching the list, so an empty list still triggers a retry on
     * the next drawer open.
     */
    private ResponseCallback<RootContentResponse> rootContentCallback = new ResponseCallback<RootContentResponse>() {
        @Override
        public final void onResponse(RootContentResponse rootContentResponse) {
            rootContentResponse.accept(new RootContentResponseVisitor() {
                @Override
                public final Object onValid(GetValidRootContentResponseModel getValidRootContentResponseModel) {
                    NewNavigationActivity.this.menuItems = getValidRootContentResponseModel.menuItems;
                    // Clear then insert at fixed indices so the labels line up with the click
                    // switch: 0 home, 1 guide, 2 shows, 3 movies, 4 channels, 5 settings. A key
                    // missing from menuItems gives a null label at its index, because HashMap.get
                    // returns null.
                    NewNavigationActivity.this.navigationItems.clear();
                    NewNavigationActivity.this.navigationItems.add(0, NewNavigationActivity.this.menuItems.get("home_tab"));
                    NewNavigationActivity.this.navigationItems.add(1, NewNavigationActivity.this.getString(R.string.navigation_menu_item_guide));
                    NewNavigationActivity.this.navigationItems.add(2, NewNavigationActivity.this.menuItems.get("shows_tab"));
                    NewNavigationActivity.this.navigationItems.add(3, NewNavigationActivity.this.menuItems.get("movies_tab"));
                    NewNavigationActivity.this.navigationItems.add(4, NewNavigationActivity.this.menuItems.get("channels_tab"));
                    NewNavigationActivity.this.navigationItems.add(5, NewNavigationActivity.this.getString(R.string.navigation_menu_item_settings));
                    // A new adapter is built on every valid response, so any earlier selection
                    // state is dropped.
                    final NavigationListAdapter navigationListAdapter = new NavigationListAdapter(NewNavigationActivity.this, NewNavigationActivity.this.navigationItems);
                    NewNavigationActivity.this.navigationList.setAdapter(navigationListAdapter);
                    NewNavigationActivity.this.navigationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            BaseFragment baseFragment;
                            // Position 5 (settings) opens another activity and keeps the current selection
                            if (position != 5) {
                                navigationListAdapter.selectedIndex = position;
                                // Moves the underline from the previously selected row to the
                                // clicked one; the following check handles the first click, when
                                // nothing was selected yet.
                                if (view != null && navigationListAdapter.selectedView != null && view != navigationListAdapter.selectedView) {
                                    ((UnderlinedTextView) navigationListAdapter.selectedView.findViewById(R.id.navigation_item)).setSelected(false);
                                    ((UnderlinedTextView) view.findViewById(R.id.navigation_item)).setSelected(true);
                                }
                                if (navigationListAdapter.selectedView == null && view != null) {
                                    ((UnderlinedTextView) view.findViewById(R.id.navigation_item)).setSelected(true);
                                }
                                navigationListAdapter.selectedView = view;
                                // The adapter is told to refresh after selectedIndex and
                                // selectedView change.
                                navigationListAdapter.notifyDataSetChanged();
                            }
                            // Cleared for every position and set again only for 0, so after
                            // settings it is false even though the shown fragment has not changed.
                            NewNavigationActivity.this.homeScreenVisible = false;
                            switch (position) {
                                case 0:
                                    NewNavigationActivity.this.homeScreenVisible = true;
                                    baseFragment = HomeFragment.newInstance(false);
                                    break;
                                case 1:
                                    // The guide is swapped in directly and baseFragment is left
                                    // null, so the shared replace below is skipped.
                                    NewNavigationActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, new GuideFragment(), null).commit();
                                    baseFragment = null;
                                    break;
                                case 2:
                                    baseFragment = VODTVSeriesTabContainerFragment.newInstance();
                                    break;
                                case 3:
                                    baseFragment = VODMoviesFragment.newInstance();
                                    break;
                                case 4:
                                    baseFragment = NetworksFragment.newInstance();
                                    break;
                                case 5:
                                    Intent intent = new Intent(NewNavigationActivity.this, SettingActivityMobile.class);
                                    NewNavigationActivity.this.startActivity(intent);
                                    baseFragment = null;
                                    break;
                                default:
                                    baseFragment = null;
                                    break;
                            }
                            if (baseFragment != null) {
                                NewNavigationActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, baseFragment, null).commit();
                            }
                            ((DrawerLayout) NewNavigationActivity.this.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.RIGHT);
                        }
                    });
                    // The visitor's return value is not used by this callback.
                    return null;
                }

                @Override
                public final Object accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
                    return null;
                }

                @Override
                public final Object accept(ServerErrorResponseModel serverErrorResponseModel) {
                    return null;
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.nav_new_toolbar);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Reports startup time as now minus APP_START_TIME minus
            // PERMISSIONS_QUERY_RESPONSE_TIME, for example 4000 − 1000 − 500 = 2500 ms. Nothing is
            // reported when the start time is absent (0).
            long appStartTime = extras.getLong("APP_START_TIME", 0L);
            long permissionsQueryTime = extras.getLong("PERMISSIONS_QUERY_RESPONSE_TIME", 0L);
            if (appStartTime > 0) {
                CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAppStart("homepage", (System.currentTimeMillis() - appStartTime) - permissionsQueryTime);
            }
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.drawable.app_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        this.fragmentHolder = findViewById(R.id.fragment_holder);
        this.navBodyContainer = (RelativeLayout) findViewById(R.id.navBodyContainer);
        ((ImageView) findViewById(R.id.app_logo)).setVisibility(View.VISIBLE);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.newnavigationAppBarLayout);
        Toolbar navigationToolbar = (Toolbar) findViewById(R.id.navigation_toolbar);
        if (navigationToolbar != null && this.appBarLayout != null) {
            navigationToolbar.collapseActionView();
            // This second setSupportActionBar replaces the first one, so actionBar refers to the
            // navigation toolbar whenever that view exists.
            setSupportActionBar(navigationToolbar);
            this.actionBar = getSupportActionBar();
            if (this.actionBar != null) {
                setupActionBar();
            }
        }
        this.tabLayout = (TabLayout) findViewById(R.id.navigation_tab_layout);
        if (this.tabLayout != null) {
            // The listener is attached before any tab is added. Adding the first tab to an empty
            // TabLayout selects it, so showFragment(0, false) runs during the loop below.
            this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public final void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public final void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public final void onTabSelected(TabLayout.Tab tab) {
                    // Clears the casting playback presenter before each tab change, so the new
                    // fragment starts without it.
                    CastingPresenter.getInstance(NewNavigationActivity.this.getApplicationContext()).clearPlaybackPresenter();
                    NewNavigationActivity.this.showFragment(tab.getPosition(), false);
                    NewNavigationActivity.this.supportInvalidateOptionsMenu();
                }
            });
            // Four tabs, whose positions 0 to 3 match the cases in showFragment.
            for (int i = 0; i < 4; i++) {
                TabLayout.Tab tab = this.tabLayout.newTab().setCustomView(R.layout.navigation_tab);
                this.tabLayout.addTab(tab);
                TextView textView = (TextView) tab.getCustomView();
                switch (i) {
                    case 0:
                        textView.setText(R.string.home_activity_page_home);
                        break;
                    case 1:
                        textView.setText(R.string.home_activity_page_shows);
                        break;
                    case 2:
                        textView.setText(R.string.home_activity_page_movies);
                        break;
                    default:
                        textView.setText(R.string.home_activity_page_networks);
                        break;
                }
            }
        }
        this.homeScreenVisible = true;
        this.whereAMIPresenter = new WhereAMIPresenter(null, this);
        // Passes this activity as the VersionCheckBinder, so results arrive in onUpdateRequired
        // and the other binder callbacks.
        CheckUpdateService.setShouldCheckForUpdates(true);
        CheckUpdateService.startCheckingForUpdates(this, useCaseFactory, this);
        CommonDependenciesProviderSupplier.PROVIDER.getNetworkStateMonitor().startMonitoringNetworkState();
        this.eventBus.addListener(PlaybackOverlayVisibilityEvent.class, this.overlayVisibilityListener);
        // While systemUiHidden is set, any change in system UI visibility, such as the user
        // swiping the bars in, puts the immersive flags straight back.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public final void onSystemUiVisibilityChange(int visibility) {
                if (NewNavigationActivity.this.systemUiHidden) {
                    NewNavigationActivity.this.hideSystemUi();
                }
            }
        });
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so it cannot be opened by swiping; it opens through the action_navigation
        // menu item.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public final void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public final void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }

            @Override
            public final void onDrawerSlide(View view, float slideOffset) {
                super.onDrawerSlide(view, slideOffset);
                if (NewNavigationActivity.this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    NewNavigationActivity.this.optionsMenu.findItem(R.id.action_navigation).setIcon(R.drawable.ic_navigation_drawer_close);
                } else {
                    NewNavigationActivity.this.optionsMenu.findItem(R.id.action_navigation).setIcon(R.drawable.ic_navigation_drawer_open);
                }
            }

            @Override
            public final void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // When the drawer has opened with no items yet, root content is requested again so
                // the list can fill in.
                if (NewNavigationActivity.this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    NewNavigationActivity.this.optionsMenu.findItem(R.id.action_navigation).setIcon(R.drawable.ic_navigation_drawer_open);
                    if (NewNavigationActivity.this.navigationItems.isEmpty()) {
                        NewNavigationActivity.this.loadRootContent();
                        return;
                    }
                    return;
                }
                NewNavigationActivity.this.optionsMenu.findItem(R.id.action_navigation).setIcon(R.drawable.ic_navigation_drawer_close);
            }

            @Override
            public final boolean onOptionsItemSelected(MenuItem menuItem) {
                if (menuItem == null) {
                    return false;
                }
                if (NewNavigationActivity.this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    NewNavigationActivity.this.drawerLayout.closeDrawer(Gravity.RIGHT);
                    return false;
                }
                NewNavigationActivity.this.drawerLayout.openDrawer(Gravity.RIGHT);
                return false;
            }
        };
        this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        this.navigationList = (ListView) findViewById(R.id.navigation_list);
        // The drawer list gets its adapter only when rootContentCallback receives a valid
        // response.
        loadRootContent();
        this.navigationList.setSelection(1);
        // Drawer takes a quarter of the screen on large screens, otherwise more than half
        float drawerWidthFraction = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 0.25f : 0.55f;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = navigationView.getLayoutParams();
        layoutParams.width = (int) (drawerWidthFraction * screenWidth);
        navigationView.setLayoutParams(layoutParams);
        // Baseline for the language check in onResume.
        currentLanguage = CommonUtils.getCurrentLanguage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.eventBus.addListener(GuideVisibilityEvent.class, this.guideVisibilityListener);
        this.eventBus.addListener(CastPlayerVisibilityChangedEvent.class, this.castVisibilityListener);
        this.eventBus.addListener(NetworkChangeEventForWhereAMICall.class, this.networkChangeListener);
        LoginSettings loginSettings = CommonDependenciesProviderSupplier.PROVIDER.getLoginSettings();
        SponsorDataNotificationSettings sponsorDataNotificationSettings = CommonDependenciesProviderSupplier.PROVIDER.getSponsorDataNotificationSettings();
        if (loginSettings.isFirstTimeLogin()) {
            loginSettings.setIsFirstTimeLogin(false);
            if (sponsorDataNotificationSettings.isSplashScreenPresentationNeeded()) {
                sponsorDataNotificationSettings.setIsSplashScreenPresentationNeeded(false);
                sponsorDataNotificationSettings.setSponsorDataNotificationTimestamp(System.currentTimeMillis());
                String sponsorDataSplashScreenLearnMoreUrl = sponsorDataNotificationSettings.getSponsorDataSplashScreenLearnMoreUrl();
                String sponsorDataSplashScreenSplashText = sponsorDataNotificationSettings.getSponsorDataSplashScreenSplashText();
                this.logger.debug("LOG_TAG", "SponsorData: User notified on sponsor data.");
                startActivity(SponsorDataNotificationActivity.createIntent(this, sponsorDataSplashScreenLearnMoreUrl, sponsorDataSplashScreenSplashText));
            }
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the cast listener stops minimizing playback once the
        // activity is leaving the foreground.
        activityResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityResumed = true;
        if (!currentLanguage.equals(CommonUtils.getCurrentLanguage())) {
            CommonUtils.setLanguageChanged(true);
            // The new language comes from reportingSettings, and currentLanguage is then re-read
            // so the next check compares against it.
            CommonUtils.setCurrentLanguage(this.reportingSettings.getLanguage());
            currentLanguage = CommonUtils.getCurrentLanguage();
            loadRootContent();
        }
        if (GuideFragment.shouldDisplayGuide()) {
            GuideFragment.displayGuideScreen(false);
            showFragment(0, true);
        }
        if (this.systemUiHidden) {
            hideSystemUi();
        }
    }

    @Override
    protected void onStop() {
        // Removes the listeners registered in onStart, so guide, cast and network events are
        // ignored while stopped.
        super.onStop();
        this.eventBus.removeListener(GuideVisibilityEvent.class, this.guideVisibilityListener);
        this.eventBus.removeListener(CastPlayerVisibilityChangedEvent.class, this.castVisibilityListener);
        this.eventBus.removeListener(NetworkChangeEventForWhereAMICall.class, this.networkChangeListener);
    }

    @Override
    protected final ResizablePlaybackController createController() {
        return DeviceOrientation.isHandset() ? this.handsetPlaybackHelper : this.tabletPlaybackHelper;
    }

    /**
     * Returns the action bar to the non-guide look, with the logo shown and the up arrow hidden
     * but preset to the back-arrow icon. It does nothing when actionBar is null.
     */
    private void setupActionBar() {
        if (this.actionBar != null) {
            this.actionBar.setLogo(R.drawable.app_logo);
            this.actionBar.setDisplayUseLogoEnabled(true);
            this.actionBar.setDisplayHomeAsUpEnabled(false);
            this.actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
    }

    /**
     * Positions follow the tab order: 0 home, 1 shows, 2 movies, 3 networks. showGuideOnLoad is
     * passed only to the home fragment.
     */
    final void showFragment(int position, boolean showGuideOnLoad) {
        BaseFragment baseFragment = null;
        this.homeScreenVisible = false;
        switch (position) {
            case 0:
                this.homeScreenVisible = true;
                baseFragment = HomeFragment.newInstance(showGuideOnLoad);
                break;
            case 1:
                baseFragment = VODTVSeriesTabContainerFragment.newInstance();
                break;
            case 2:
                baseFragment = VODMoviesFragment.newInstance();
                break;
            case 3:
                baseFragment = NetworksFragment.newInstance();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, baseFragment, null).commit();
        // Tablets use the shadowed bar only on the home tab and the primary bar elsewhere;
        // handsets always use the primary bar.
        if (!DeviceOrientation.isHandset()) {
            if (position == 0) {
                applyShadowedAppBar();
                return;
            } else {
                applyPrimaryAppBar();
                return;
            }
        }
        applyPrimaryAppBar();
    }

    /**
     * A zero top margin lets the content slide under the gradient app bar, and bringToFront keeps
     * the bar drawn above that content.
     */
    private void applyShadowedAppBar() {
        this.appBarLayout.setBackgroundResource(R.drawable.action_bar_shadow_gradient_background);
        ((CoordinatorLayout.LayoutParams) this.navBodyContainer.getLayoutParams()).topMargin = 0;
        this.appBarLayout.bringToFront();
    }

    private void applyPrimaryAppBar() {
        TypedValue typedValue = new TypedValue();
        // Keep the content below the action bar
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // Only raises the margin, never lowers it. If the attribute resolves to 168 px, a
            // margin of 0 becomes 168, while a margin of 200 stays at 200.
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
            if (((CoordinatorLayout.LayoutParams) this.navBodyContainer.getLayoutParams()).topMargin < actionBarHeight) {
                ((CoordinatorLayout.LayoutParams) this.navBodyContainer.getLayoutParams()).topMargin = actionBarHeight;
            }
        }
        this.appBarLayout.setBackgroundResource(R.color.colorPrimary);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (this.tabLayout.getSelectedTabPosition() != 0) {
            getMenuInflater().inflate(R.menu.navigation_menu, menu);
        } else {
            switch (DeviceOrientation.getOrientationMask()) {
                case 5:
                    this.handsetPlaybackHelper.createMinimizePlaybackMenu(menu);
                    break;
                case 9:
                case 31:
                    this.handsetPlaybackHelper.createMaximizePlaybackMenu(menu);
                    break;
                case 10:
                    this.tabletPlaybackHelper.createMinimizePlaybackMenu(menu);
                    break;
                case 23:
                    this.handsetPlaybackHelper.createMinimizePlaybackMenu(menu);
                    break;
                case 30:
                    this.tabletPlaybackHelper.createMaximizePlaybackMenu(menu);
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item exits the guide if it is open and otherwise asks playback to minimize.
        // Opening the drawer first requests root content when the list is still empty.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                if (this.guideShown) {
                    exitGuide();
                    return true;
                }
                this.eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MINIMIZE));
                return true;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivityMobile.class));
                return true;
            case R.id.action_navigation:
                if (this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    this.drawerLayout.closeDrawer(Gravity.RIGHT);
                    return true;
                }
                if (this.navigationItems.isEmpty()) {
                    loadRootContent();
                }
                this.drawerLayout.openDrawer(Gravity.RIGHT);
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingActivityMobile.class));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onDestroy() {
        this.eventBus.removeListener(PlaybackOverlayVisibilityEvent.class, this.overlayVisibilityListener);
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        if (this.overlayVisible) {
            this.eventBus.notifyListeners(PlaybackOverlayCommandEvent.class, new PlaybackOverlayCommandEvent(PlaybackOverlayCommandEvent.Action.HIDE));
        } else if (this.guideShown) {
            exitGuide();
        } else if ((DeviceOrientation.getOrientationMask() & 22) == 22) {
            this.eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MINIMIZE));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void exitGuide() {
        // Sends the container refresh first, then the guide-hidden event. guideVisibilityListener
        // acts on that event only while registered, from onStart to onStop.
        this.eventBus.notifyListeners(ContainerRefreshEvent.class, new ContainerRefreshEvent());
        this.eventBus.notifyListeners(GuideVisibilityEvent.class, new GuideVisibilityEvent(false));
    }

    protected final void hideSystemUi() {
        // Sticky immersive full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Setting the flag makes the system UI listener and onResume keep reapplying these flags
        // until a helper's minimize clears it.
        this.systemUiHidden = true;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        BaseFragment baseFragment;
        this.homeScreenVisible = false;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_home) {
            this.homeScreenVisible = true;
            baseFragment = HomeFragment.newInstance(false);
        } else if (itemId == R.id.nav_tvshows) {
            baseFragment = VODTVSeriesTabContainerFragment.newInstance();
        } else if (itemId == R.id.nav_movies) {
            baseFragment = VODMoviesFragment.newInstance();
        } else if (itemId == R.id.nav_channels) {
            baseFragment = NetworksFragment.newInstance();
        } else if (itemId == R.id.nav_guide) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, new GuideFragment(), null).commit();
            baseFragment = null;
        } else if (itemId == R.id.nav_settings) {
            startActivity(new Intent(this, SettingActivityMobile.class));
            baseFragment = null;
        } else {
            baseFragment = null;
        }
        if (baseFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, baseFragment, null).commit();
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.RIGHT);
        return true;
    }

    /**
     * The version check found this version too old: the update dialog logs out and leads to the
     * update page.
     */
    @Override
    public void onUpdateRequired(String message, String url) {
        UpdateDialogFragment.newInstance(this, message, url).show(getSupportFragmentManager(), "UpdateDialogFragment");
    }

    @Override
    public void onVersionCheckSuccess() {
    }

    @Override
    public void onNetworkNotAvailable() {
    }

    @Override
    public void onStartupConfigurationNotAvailable(String error) {
    }

    public final void loadRootContent() {
        // The empty request model asks for the root content, and the response arrives in
        // rootContentCallback, which rebuilds the drawer list. It is called from onCreate, from
        // onResume after a language change and whenever the drawer opens with no items.
        CommonDependenciesProviderSupplier.PROVIDER.<GetRootContentRequestModel, RootContentResponse>getActionExecutor(this, "ROOT_CONTAINER").restartLoader(new GetRootContentUseCaseAction(useCaseFactory.locate(RootContentUseCase.class)), new GetEmtpyRootContentRequestModel(), this.rootContentCallback);
    }
}
