/*
 * Full-screen playback activity for phones. createIntent either returns a cast intent, when a cast
 * session is active, or packs the playback request, bookmark builder and a dedicated-activity flag
 * into extras; in both cases it also clears shared session and live-channel state. onCreate sets
 * up a hidden toolbar, resolves a content type from the request with a visitor, and adds the
 * fragment built by the overridable createPlaybackFragment. The overlay listener lives from
 * onCreate to onDestroy, while the network and permission listeners and the HDMI receiver live
 * from onResume to onPause. Display changes and every resume check for screen mirroring and, if
 * found, have the fragment show an alert.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.CastingMetadata;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.AuthorizeUserForPlaybackEvent;
import com.Prilano.OnDemand.common.event.NetworkStateChangedEvent;
import com.Prilano.OnDemand.common.event.PlaybackOverlayVisibilityEvent;
import com.Prilano.OnDemand.common.event.StreamOnMobileNetworkSingleTimePermissionChangedEvent;
import com.Prilano.OnDemand.common.utils.CurrentlyPlayedChannelTracker;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.playback.AutoPlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackAuthorizationByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestHandler;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.StreamOnMobileNetworkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.settings.SettingActivityMobile;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.util.HdmiDetector;
import com.Prilano.util.SessionState;

import java.lang.ref.WeakReference;

public class PlaybackActivityMobile extends BaseMobileActivity implements DisplayManager.DisplayListener {

    /**
     * Static because the static createIntent needs it to record the connection type at launch
     * time.
     */
    static NetworkStatus2 networkCheckerGateway = CommonDependenciesProviderSupplier.PROVIDER
            .getNetworkCheckerGateway();
    /**
     * Static so that the static nested HDMI receiver, which holds no reference to an activity, can
     * reach a fragment; each onCreate overwrites it with the fragment it just built.
     */
    static PlaybackFragmentMobile activePlaybackFragment;
    /**
     * Set by the permission event, reset to false on a Wi-Fi network event, and copied into the
     * request in onCreate. Its listener is only registered in onResume, so the value copied in
     * onCreate is the initial false for a new instance.
     */
    boolean singleTimePermissionGranted = false;
    DisplayInfo displayCheckerGateway;
    protected PlaybackFragmentMobile playbackFragment;
    private static final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER
            .getCastingCommon();

    /**
     * Created and registered only when the fragment reports a dedicated activity; onPause
     * unregisters it under the same test.
     */
    HdmiConnBroadcastReceiver hdmiReceiver;

    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    private AppBarLayout appBarLayout;
    private ActionBar actionBar;

    /**
     * Resolved once in onCreate from the request; the overlay listener reads it.
     */
    private PlaybackContentType contentType;

    /**
     * The added, removed or changed display id is ignored; every display change simply reruns the
     * mirroring check.
     */
    @Override
    public void onDisplayAdded(int displayId) {
        checkScreenMirroring();
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        checkScreenMirroring();
    }

    @Override
    public void onDisplayChanged(int displayId) {
        checkScreenMirroring();
    }

    /**
     * Fetches the display gateway again on each call. It shows the alert only when the display is
     * mirrored and a fragment exists, so a check before onCreate builds the fragment does nothing.
     */
    private void checkScreenMirroring() {
        displayCheckerGateway = CommonDependenciesProviderSupplier.PROVIDER.getDisplayCheckerGateway();
        if (displayCheckerGateway.isDisplayMirrored() && playbackFragment!=null) {
            playbackFragment.showScreenMirroredAlertDialog(true,
                    getResources().getString(R.string.screen_mirroring_error_message));
        }
    }

    /**
     * Each of the four handled actions (SHOWN, SHOWN_LOADING, INFO_SHOWN, HIDDEN) hides the app
     * bar, whatever the content type. Any other action leaves the bar as it is.
     */
    private final Listener<PlaybackOverlayVisibilityEvent> overlayVisibilityListener = new Listener<PlaybackOverlayVisibilityEvent>() {
        @Override
        public void onEvent(PlaybackOverlayVisibilityEvent event) {
            PlaybackOverlayVisibilityEvent.Action action = event.getAction();
            if (action.equals(PlaybackOverlayVisibilityEvent.Action.SHOWN)
                    || action.equals(PlaybackOverlayVisibilityEvent.Action.SHOWN_LOADING)) {

                if (contentType == PlaybackContentType.VOD_MOVIE) {
                    appBarLayout.setVisibility(View.GONE);

                } else if (contentType == PlaybackContentType.VOD_EPISODE) {
                    appBarLayout.setVisibility(View.GONE);
                } else {
                    appBarLayout.setVisibility(View.GONE);
                }

            } else if (action.equals(PlaybackOverlayVisibilityEvent.Action.INFO_SHOWN)) {
                appBarLayout.setVisibility(View.GONE);
            } else if (action.equals(PlaybackOverlayVisibilityEvent.Action.HIDDEN)) {
                appBarLayout.setVisibility(View.GONE);
            }
        }
    };

    private final Listener<StreamOnMobileNetworkSingleTimePermissionChangedEvent> singleTimePermissionListener = new Listener<StreamOnMobileNetworkSingleTimePermissionChangedEvent>() {
        @Override
        public void onEvent(StreamOnMobileNetworkSingleTimePermissionChangedEvent event) {
            singleTimePermissionGranted = event.getSingleTimePlaybackPermissionState();
        }
    };

    /**
     * A Wi-Fi event clears the single-time permission. A mobile event broadcasts the current
     * permission as an AuthorizeUserForPlaybackEvent. For example, after Wi-Fi then mobile, the
     * broadcast carries false until a new permission event sets the flag again.
     */
    private final Listener<NetworkStateChangedEvent> networkStateListener = new Listener<NetworkStateChangedEvent>() {
        @Override
        public void onEvent(NetworkStateChangedEvent event) {

            if (ConnectivityManager.TYPE_WIFI == event.getNetworkType()) {
                singleTimePermissionGranted = false;
            }

            if (event.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                eventBus.notifyListeners(AuthorizeUserForPlaybackEvent.class, new AuthorizeUserForPlaybackEvent(
                        singleTimePermissionGranted));
            }
        }
    };

    /**
     * Returns a cast intent instead of one for this activity when a cast session is running, and
     * resets shared session state either way.
     */
    public static Intent createIntent(Context context, PlaybackRequestModel playbackRequestModel,
                                      SetBookmarkRequestModel.SetBookmarkRequestModelBuilder setBookmarkRequestModelBuilder) {
        Intent intent = null;

        CastingMetadata castingMetadata = CastingResolver.getCastingMetadata(playbackRequestModel);
        // Casting metadata is pushed to the shared casting state with a start time of 0L, so a
        // cast started from here begins at the start. The restart subclass passes a computed start
        // time instead.
        if (castingMetadata != null) {
            castingCommon.setMetaDataInformation(castingMetadata.getTitle(),
                    castingMetadata.getEpisodeName(),
                    castingMetadata.getSeasonNumber(),
                    castingMetadata.getEpisodeNumber(),
                    castingMetadata.getNetworkName(),
                    castingMetadata.getImageURLProvider(),
                    castingMetadata.getLongDescription(),
                    castingMetadata.getDuration(),castingMetadata.getProgress(),castingMetadata.getDiscoveryID(),castingMetadata.getResourceType());
            castingCommon.setVideoRequestModel(playbackRequestModel,0L);
        }

        // With an active cast session, playback resumes on the receiver and the returned intent
        // opens the cast screen. The false flag is the value the restart subclass sets to true.
        if (CastingPresenter.getInstance(null).isCasting()) {
            CastingPresenter.getInstance(null).resumePlayback();
            intent = CastingPresenter.getInstance(null).createCastIntent(context,false);
        } else {
            intent = new Intent(context, PlaybackActivityMobile.class);
            // These extra keys must match those that onCreate and createPlaybackFragment read
            // back.
            intent.putExtra("PlaybackActivityMobile:PlaybackRequestModel", playbackRequestModel);
            intent.putExtra("PlaybackActivityMobile:setBookmarkRequestModelBuilder", setBookmarkRequestModelBuilder);
            intent.putExtra("HAS_DEDICATED_ACTIVITY", true);
        }

        // These steps run for the cast and local branches alike. They record the connection type
        // at launch and clear the home-channel flag, the current live channel and the session's
        // active, channel and enabled state.
        networkCheckerGateway.setPlaybackLaunchNetworkState(networkCheckerGateway.getConnectionType());
        CurrentlyPlayedChannelTracker.setInHomeChannel(false);
        SessionState.setActive(false);
        CurrentlyPlayedChannelTracker.setCurrentLiveChannel(null);
        SessionState.setChannel(null);
        SessionState.setEnabled(false);
        return intent;
    }

    /**
     * Player setup is left to the fragment, so this hook does nothing here.
     */
    @Override
    protected final void setupPlayer() {
        // Nothing to setup

    }

    /**
     * Static, so it reaches the fragment only through the static activePlaybackFragment. Any
     * exception, such as one from a null action or a null fragment, is caught and dropped.
     */
    public static class HdmiConnBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.intent.action.HDMI_PLUGGED")) {
                    if (HdmiDetector.isHdmiConnected()) {
                        activePlaybackFragment.showHDMIStreamAlertDialog(true,
                                context.getResources().getString(R.string.hdmi_streaming_error_message));
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.playback_activity);
        appBarLayout = (AppBarLayout) findViewById(R.id.navigationAppBarLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.navigation_toolbar);
        // The toolbar is hidden but still installed as the support action bar: no title, logo
        // enabled, no up arrow.
        if (toolbar != null && appBarLayout != null) {
            toolbar.dismissPopupMenus();
            toolbar.setVisibility(View.GONE);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(null);
                actionBar.setDisplayUseLogoEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            appBarLayout = null;
        }
        appBarLayout.setBackgroundResource(R.drawable.action_bar_shadow_gradient_background);
        appBarLayout.bringToFront();


        // Added here and removed in onDestroy, so overlay events reach the activity for its whole
        // lifetime.
        eventBus.addListener(PlaybackOverlayVisibilityEvent.class, overlayVisibilityListener);

        // Paired with disableOverride in onDestroy.
        DeviceOrientation.enableOverride();

        dedicatedToolbar = true;

        // Read under the same key createIntent wrote. The content type is resolved before the
        // fragment is built, so subclasses can prepare their own state inside resolveContentType
        // before it is used.
        PlaybackRequestModel playbackRequestModel = (PlaybackRequestModel) getIntent()
                .getSerializableExtra("PlaybackActivityMobile:PlaybackRequestModel");
        contentType = resolveContentType(playbackRequestModel);
        playbackRequestModel.singleTimePermissionGranted = singleTimePermissionGranted;
        playbackFragment = createPlaybackFragment(
                playbackRequestModel,
                (SetBookmarkRequestModel.SetBookmarkRequestModelBuilder) getIntent().getSerializableExtra(
                        "PlaybackActivityMobile:setBookmarkRequestModelBuilder"),
                getIntent().getBooleanExtra("HAS_DEDICATED_ACTIVITY", false), contentType);

        // get() is called at once on a new WeakReference, so the static field ends up holding the
        // fragment directly.
        activePlaybackFragment = new WeakReference<>(playbackFragment).get();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added on every onCreate without looking up an existing one by tag.
        fragmentManager.beginTransaction().add(R.id.playback_fragment_container, playbackFragment).commit();
    }

    /**
     * Subclasses override this to supply a different fragment. This version ignores its
     * hasDedicatedActivity argument and reads the intent extra again, which is the value onCreate
     * passed in.
     */
    protected PlaybackFragmentMobile createPlaybackFragment(PlaybackRequestModel playbackRequestModel,
                                                            SetBookmarkRequestModel.SetBookmarkRequestModelBuilder setBookmarkRequestModelBuilder, boolean hasDedicatedActivity,
                                                            PlaybackContentType contentType) {
        return PlaybackFragmentMobile.newInstance(playbackRequestModel, setBookmarkRequestModelBuilder,
                getIntent().getBooleanExtra("HAS_DEDICATED_ACTIVITY", false), contentType);
    }

    protected enum PlaybackContentType {
        VOD_MOVIE, VOD_EPISODE, LIVE_CONTENT, RESTART_CONTENT, LOOKBACK_CONTENT, UNKNOWN
    }

    /**
     * A null request gives UNKNOWN. Otherwise the request's visitor picks the type: movie gives
     * VOD_MOVIE, episode gives VOD_EPISODE, live and live authorization give LIVE_CONTENT, and
     * stream-on-mobile, none and load give UNKNOWN.
     */
    protected PlaybackContentType resolveContentType(PlaybackRequestModel playbackRequestModel) {
        if (null == playbackRequestModel) {
            return PlaybackContentType.UNKNOWN;
        }

        return playbackRequestModel.accept(new PlaybackRequestHandler<PlaybackContentType>() {
            @Override
            public PlaybackContentType loadVodMovie(VodMoviePlaybackByPlaybackDataRequestModel playbackRequestModel) {
                return PlaybackContentType.VOD_MOVIE;
            }

            @Override
            public PlaybackContentType loadVodTvSeriesEpisode(
                    VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel playbackRequestModel) {
                return PlaybackContentType.VOD_EPISODE;
            }

            @Override
            public PlaybackContentType loadLivePlayback(LivePlaybackByPlaybackDataRequestModel playbackRequestModel) {
                return PlaybackContentType.LIVE_CONTENT;
            }

			@Override
            public PlaybackContentType loadNone() {
                return PlaybackContentType.UNKNOWN;
            }

            @Override
            public PlaybackContentType loadLiveAuthorization(
                    LivePlaybackAuthorizationByPlaybackDataRequestModel playbackRequestModel) {
                return PlaybackContentType.LIVE_CONTENT;
            }

            @Override
            public PlaybackContentType loadStreamOnMobile(StreamOnMobileNetworkRequestModel playbackRequestModel) {
                return PlaybackContentType.UNKNOWN;
            }

            @Override
            public PlaybackContentType loadAutoPlayback(AutoPlaybackRequestModel playbackRequestModel) {
                // An auto-playback request is unwrapped and its inner request visited with the
                // same handler. For example, an auto playback wrapping a movie gives VOD_MOVIE.
                return playbackRequestModel.playbackRequest.accept(this);
            }

            @Override
            public PlaybackContentType load() {
                return PlaybackContentType.UNKNOWN;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Local copies of the platform's system UI flag values. OR-ed together
        // (2|4|256|512|1024|4096 = 5894), they hide the navigation and status bars in sticky
        // immersive mode. The flags are reapplied on every onStart, so returning to the activity
        // restores full screen.
        final int SYSTEM_UI_FLAG_HIDE_NAVIGATION = 2;
        final int SYSTEM_UI_FLAG_FULLSCREEN = 4;
        final int SYSTEM_UI_FLAG_LAYOUT_STABLE = 256;
        final int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = 512;
        final int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = 1024;
        final int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = 4096;

        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void showOverlay() {
        setOverlayVisible(true);
    }

    /**
     * Shows or hides the app bar that lies over the player.
     */
    protected final void setOverlayVisible(boolean visible) {
        // appBarLayout must be non-null; onCreate sets it from the layout.
        appBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes nothing and does not call super, so no activity or fragment instance state is saved
     * through this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate registered: the overlay listener and the orientation override.
        eventBus.removeListener(PlaybackOverlayVisibilityEvent.class, overlayVisibilityListener);
        DeviceOrientation.disableOverride();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A cast session still running on return keeps playing on the receiver.
        if (CastingPresenter.getInstance(getApplicationContext()).isCasting()) CastingPresenter.getInstance(getApplicationContext()).resumePlayback();

        // Registered here and removed in onPause, so network and permission events are handled
        // only while the activity is in the foreground.
        eventBus.addListener(NetworkStateChangedEvent.class, networkStateListener);
        eventBus.addListener(StreamOnMobileNetworkSingleTimePermissionChangedEvent.class, singleTimePermissionListener);

        // Relies on playbackFragment, which onCreate always sets before onResume runs.
        if (playbackFragment.isHasDedicatedActivity()) {
            hdmiReceiver = new HdmiConnBroadcastReceiver();
            registerReceiver(hdmiReceiver, new IntentFilter("android.intent.action.HDMI_PLUGGED"));
        }
        checkScreenMirroring();
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventBus.removeListener(NetworkStateChangedEvent.class, networkStateListener);
        eventBus.removeListener(StreamOnMobileNetworkSingleTimePermissionChangedEvent.class,
                singleTimePermissionListener);
        // Must use the same test as onResume, since unregisterReceiver throws for a receiver that
        // was never registered.
        if (playbackFragment.isHasDedicatedActivity()) {
            unregisterReceiver(hdmiReceiver);
        }
    }

    @Override
    protected void onActivityResult(int intiatingRequestCode, int resultCode, Intent data) {
        super.onActivityResult(intiatingRequestCode, resultCode, data);
        // If the activity started for request code 1 returns while a cast session is active, this
        // activity closes.
        if (intiatingRequestCode == 1) {
            if (CastingPresenter.getInstance(getApplicationContext()).isCasting()) finish();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true lets the menu that super prepared be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the base back handling directly, skipping this class's onBackPressed, so
                // the fragment gets no chance to consume the press.
                super.onBackPressed();
                toReturn = true;
                break;
            case R.id.action_settings:
                Intent settingsActivityIntent = new Intent(this, SettingActivityMobile.class);
                startActivity(settingsActivityIntent);
                toReturn = true;
                break;
            case R.id.restartLookbackPlaybackOverlay_BackToLiveMenuButton:
                // Routed to the overridable onBackToLive hook.
                onBackToLive();
                toReturn = true;
                break;
            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }

        return toReturn;
    }

    /**
     * Does nothing here; the restart subclass forwards it to the fragment.
     */
    protected void onBackToLive() {
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the press first, and the activity handles it only when there is no
        // fragment or the fragment declines.
        if (playbackFragment == null || !playbackFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
