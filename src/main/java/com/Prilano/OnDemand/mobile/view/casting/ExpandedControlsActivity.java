/*
 * Shows the full-screen, landscape-only controls for an active Cast session, built from a pager of
 * show details and a UIMediaController. onCreate takes the show's metadata from one of two places:
 * the receiver's current MediaInfo, or the values castingCommon holds when playback was started
 * from the app. It hands that metadata to a CastPagerAdapter. While the activity is resumed, a
 * session listener and a RemoteMediaClient listener are attached, and they turn session endings
 * and receiver metadata or ad changes into CastMediaInfo events on the shared event bus. The
 * activity finishes itself with RESULT_OK once the session or media session is gone, and the pages
 * in the pager call back into it through the CastPlaybackHost methods.
 */
package com.Prilano.OnDemand.mobile.view.casting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.CastMetadataHelper;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.ads.CastAdState;
import com.Prilano.OnDemand.common.casting.enums.AdStates;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.casting.player.PlayerCastMetadata;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.CastPlayerVisibilityChangedEvent;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;
import com.Prilano.OnDemand.mobile.controller.casting.CastPagerAdapter;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.casting.castenum.CastImageDimensionType;
import com.Prilano.OnDemand.mobile.controller.casting.castenum.CastReceiverEventType;
import com.Prilano.OnDemand.mobile.controller.casting.model.CastMediaInfo;
import com.Prilano.OnDemand.mobile.controller.casting.image.CastImageUtils;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.common.internal.Preconditions;

public class ExpandedControlsActivity extends BaseMobileActivity implements CastPlaybackHost {
    /**
     * Stays null until onCreate reaches one of its two metadata branches, so onStop checks it for
     * null because onCreate can return early.
     */
    private CastPagerAdapter pagerAdapter;
    protected UIMediaController mediaPlayer;
    /**
     * Set only in onCreate from the chosen metadata type; it stays null if onCreate returned
     * before choosing, and then no extra menu is inflated.
     */
    protected CastVideoType castVideoType;

    protected final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();
    /**
     * Registered in onResume and removed in onPause and onDestroy, so session callbacks are
     * handled only while the activity is in the foreground.
     */
    private final SessionManagerListener<Session> sessionListener = new CastSessionListener();
    private AppBarLayout appBarLayout;
    protected final Logger logger = Loggers.logger;
    protected final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    /**
     * Attached to mediaPlayer in onResume and detached in onPause and onDestroy.
     */
    protected final MediaCallback mediaCallback = new MediaCallback();
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        exitOnBackButton = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
        CastContext.getSharedInstance(this);
        setContentView(R.layout.cast_expanded_controls);
        appBarLayout = (android.support.design.widget.AppBarLayout) this.findViewById(R.id.navigationAppBarLayout);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.navigation_toolbar);
        toolbar.dismissPopupMenus();
        setSupportActionBar(toolbar);
        // The up arrow and the shadow background are applied only when setting the toolbar
        // produced an action bar; the title is cleared so the toolbar shows no text over the
        // content.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            appBarLayout.setBackgroundResource(R.drawable.action_bar_shadow_gradient_background);
            appBarLayout.bringToFront();
            getSupportActionBar().setTitle(null);
        }

        viewPager = (ViewPager)findViewById(R.id.castViewPager);

        // Created before the session check, so onResume, onPause and onDestroy have a controller
        // even when onCreate returns early.
        mediaPlayer = new UIMediaController(this);

        SessionManager carSession = CastContext.getSharedInstance(this).getSessionManager();
        CastSession castSession = carSession.getCurrentCastSession();
        // With no connected or connecting session, the pager is left without an adapter; onResume
        // repeats this check and finishes the activity.
        if (castSession == null || (!castSession.isConnected() && !castSession.isConnecting())) {
            return;
        }
        MediaInfo myCastMedia = castSession.getRemoteMediaClient().getMediaInfo();
        // castDeviceName and currentCastVideoType are the values isCastingSameShow compares with
        // the receiver's metadata; when casting started from the app, the playback values replace
        // the current cast values.
        String castDeviceName = castingCommon.getCurrentCastDiscoveryID();
        CastVideoType currentCastVideoType = castingCommon.getCurrentCastResourceType();
        if (castingCommon.getIsCastingDirectlyFromApplication()) {
            castDeviceName = castingCommon.getPlaybackDiscoveryID();
            currentCastVideoType = castingCommon.getResourceType();
        }


        // Receiver metadata is used when this is not the primary cast device, or when all of these
        // hold: the receiver has media, playback was not started from the app, a media session is
        // casting, and the receiver plays the same show. Otherwise castingCommon's playback values
        // are used. Example: a secondary device with no receiver MediaInfo enters this branch with
        // null metadata, reads a null video type and finishes.
        if (!castingCommon.isPrimaryCastDevice() ||
                (myCastMedia != null && !castingCommon.getIsCastingDirectlyFromApplication() && castingCommon.isMediaSessionCasting() && CastMetadataHelper.isCastingSameShow(getDiscoveryIdKey(), castDeviceName, getVideoTypeKey(), currentCastVideoType, myCastMedia))) {
            MediaMetadata mediaMetaData = myCastMedia != null ? myCastMedia.getMetadata() : null;
            String videoType = mediaMetaData != null ? mediaMetaData.getString(getVideoTypeKey()) : null;
            if (!TextUtils.isEmpty(videoType)) {
                // The metadata's type string is mapped to a CastVideoType, and each recognised
                // type builds the adapter with that type; any other type finishes the activity
                // before an adapter reaches the pager.
                CastVideoType castType = CastVideoType.returnEquivalentCastType(videoType);
                if (castType == CastVideoType.LIVE) {
                    logger.warn("ExpandedControlsActivity", "Casting Live Show");
                    pagerAdapter = new CastPagerAdapter(getSupportFragmentManager(), CastVideoType.LIVE);
                    castVideoType = CastVideoType.LIVE;
                }
                else if (castType == CastVideoType.MOVIE || castType == CastVideoType.TV_SHOW) {
                    logger.warn("ExpandedControlsActivity", "Casting VOD show");
                    pagerAdapter = new CastPagerAdapter(getSupportFragmentManager(), CastVideoType.returnEquivalentCastType(videoType));
                    castVideoType = CastVideoType.returnEquivalentCastType(videoType);
                }

                else if (castType == CastVideoType.RESTART) {
                    logger.warn("ExpandedControlsActivity", "Casting Restart show");
                    pagerAdapter = new CastPagerAdapter(getSupportFragmentManager(), CastVideoType.RESTART);
                    castVideoType = CastVideoType.RESTART;
                }
                else if (CastVideoType.returnEquivalentCastType(videoType) == CastVideoType.LOOKBACK) {
                    logger.warn("ExpandedControlsActivity", "Casting Lookback show");
                    pagerAdapter = new CastPagerAdapter(getSupportFragmentManager(), CastVideoType.LOOKBACK);
                    castVideoType = CastVideoType.LOOKBACK;
                }
                else {
                    logger.info("ExpandedControlsActivity", "Undefined type for the show");
                    finish();
                    return;
                }

                String bitmap = null;
                // bitmap stays null when there is no image list, and a null image URL is passed on.
                if (mediaMetaData.getImages() != null) {
                    bitmap = CastImageUtils.buildImageUrl(mediaMetaData.getImages(), getRecommendedWidth(), getRecommendedHeight());
                }
                // The receiver's duration value is multiplied by 1000, so 90 becomes 90000,
                // whereas the direct-from-app branch passes castingCommon.getDuration() unchanged.
                pagerAdapter.addMetadata(new PlayerCastMetadata(mediaMetaData.getString(getDiscoveryIdKey()), mediaMetaData.getString(getVideoTypeKey()),
                        mediaMetaData.getString(getResources().getString(R.string.castMainTitleKey)),
                        mediaMetaData.getInt(getDurationKey()) * 1000,
                        mediaMetaData.getString(getResources().getString(R.string.castEpisodeTitleKey)),
                        mediaMetaData.getInt(getResources().getString(R.string.castSeasonNumber)),
                        mediaMetaData.getInt(getResources().getString(R.string.castEpisodeNumber)),
                        mediaMetaData.getString(getResources().getString(R.string.castNetworkName)),
                        mediaMetaData.getString(getResources().getString(R.string.castLongDescription)), bitmap,
                        castingCommon.getCastDeviceName()));

                pagerAdapter.selectedDiscoveryId = mediaMetaData.getString(getDiscoveryIdKey());
            }
            else {
                logger.info("ExpandedControlsActivity", "Video Type key is empty");
                finish();
                return;
            }
        }
        else {
            logger.debug("ExpandedControlsActivity", "This is casting directly from the application");
            // Here the adapter is created before the type is checked, so an unrecognised type
            // still finishes the activity without the adapter ever being set on the pager.
            CastVideoType castType = castingCommon.getResourceType();
            String bitmap = null;
            pagerAdapter = new CastPagerAdapter(getSupportFragmentManager(), castType);
            castVideoType = castType;
            if (castType == CastVideoType.LIVE) {
                logger.warn("ExpandedControlsActivity", "Casting Live Show");
            }
            else if (castType == CastVideoType.MOVIE || castType == CastVideoType.TV_SHOW) {
                logger.warn("ExpandedControlsActivity", "Casting VOD show");
            }
            else if (castType == CastVideoType.RESTART) {
                logger.warn("ExpandedControlsActivity", "Casting a Restart show");
            }
            else if (castType == CastVideoType.LOOKBACK) {
                logger.warn("ExpandedControlsActivity", "Casting a lookback show");
            }
            else {
                logger.info("ExpandedControlsActivity", "Undefined type for the show");
                finish();
                return;
            }
            // The image is the provider's base URL as returned; without a provider the image URL
            // passed on stays null.
            if (castingCommon.getImageProvider() != null) {
                getRecommendedWidth();
                getRecommendedHeight();
                bitmap = castingCommon.getImageProvider().provideBaseURL();
            }

            pagerAdapter.addMetadata(new PlayerCastMetadata(castingCommon.getPlaybackDiscoveryID(),
                    castingCommon.getResourceType().toString(), castingCommon.getTitle(), castingCommon.getDuration(), castingCommon.getEpisodeName(),
                    castingCommon.getSeasonNumber(), castingCommon.getEpisodeNumber(), castingCommon.getNetwork(), castingCommon.getLongDescription(),
                    bitmap, castingCommon.getCastDeviceName()));

            pagerAdapter.selectedDiscoveryId = castingCommon.getPlaybackDiscoveryID();
        }

        // Reached only after one branch has made its single addMetadata call and set
        // selectedDiscoveryId.
        viewPager.setAdapter(pagerAdapter);
        // Keeps pagerAdapter.currentIndex in step with the page shown; only onPageSelected
        // records anything.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                pagerAdapter.currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onDestroy() {
        logger.warn("ExpandedControlsActivity", "Destroying the ExpandedControlsActivity");
        // Repeats the removal done in onPause; the shared CastContext is looked up through the
        // application context.
        CastContext.getSharedInstance(getApplicationContext()).getSessionManager().removeSessionManagerListener(sessionListener);
        if (mediaPlayer != null) {
            mediaPlayer.setPostRemoteMediaClientListener((RemoteMediaClient.Listener) null);
            mediaPlayer.dispose();
        }
        // SESSION_ENDING is sent on every destroy, including after the session callbacks have
        // already sent it.
        dispatchSessionEnding();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Only live shows get the guide menu. Returning true keeps the options menu enabled even
        // when nothing was inflated.
        if (this.castVideoType == CastVideoType.LIVE) {
            this.getMenuInflater().inflate(R.menu.maximize_playback_menu, menu);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionManager carSession = CastContext.getSharedInstance(this).getSessionManager();
        SessionManagerListener<Session> sessionListener = this.sessionListener;
        // Fails unless called on the main thread, where the session listener must be registered.
        Preconditions.checkMainThread("Must be called from the main thread.");
        carSession.addSessionManagerListener(sessionListener, Session.class);
        // Both listeners are attached before the session check, so when the activity finishes
        // below, onPause still has matching removals to perform.
        mediaPlayer.setPostRemoteMediaClientListener(mediaCallback);

        CastSession castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        if (castSession == null || (!castSession.isConnected() && !castSession.isConnecting())) {
            logger.warn("ExpandedControlsActivity", "Session is no longer connected. Closing activity");
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }
        // For a cast started by the app, the media-session check is skipped once and the flag is
        // cleared. A later resume then needs a remote media client and an active media session,
        // like any receiver-driven cast; onCreate has already read the flag before it is cleared
        // here.
        if (!castingCommon.getIsCastingDirectlyFromApplication()) {
            if (castSession.getRemoteMediaClient() == null || !castingCommon.isMediaSessionCasting()) {
                logger.warn("ExpandedControlsActivity", "Media Session was closed. Closing activity");
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            }
        }
        else {
            castingCommon.setIsCastingDirectlyFromApplication(false);
        }
        // Reapplied on every resume, alongside onWindowFocusChanged.
        setImmersiveMode();
    }

    @Override
    protected void onPause() {
        CastContext.getSharedInstance(getApplicationContext()).getSessionManager().removeSessionManagerListener(sessionListener);
        mediaPlayer.setPostRemoteMediaClientListener((RemoteMediaClient.Listener) null);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // When the pager holds a live channel event, listeners are told on each stop that the cast
        // player is no longer visible.
        if (pagerAdapter != null && pagerAdapter.liveChannelEvent != null) {
            if (eventBus != null) {
                logger.warn("ExpandedControlsActivity", "Sending the CastPlayerVisibilityChangedEvent ");
                CastPlayerVisibilityChangedEvent castPlayerVisibilityChangedEvent = new CastPlayerVisibilityChangedEvent(pagerAdapter.liveChannelEvent, false);
                eventBus.notifyListeners(CastPlayerVisibilityChangedEvent.class, castPlayerVisibilityChangedEvent);
            }
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are applied again whenever the window regains focus, for example after a
        // dialog or menu closes.
        if (hasFocus) {
            this.setImmersiveMode();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Doubles as the return value: true for the two items handled here, otherwise whatever the
        // base class returns.
        boolean goToGuideScreen = true;
        switch (item.getItemId()) {

            case android.R.id.home: {
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            }

            case R.id.maximizedLivePlaybackOverlay_guideImageButton: {
                this.castingCommon.displayGuideScreen(goToGuideScreen);
                // displayGuideScreen(true) is called first, then the navigation screen opens on
                // top without finishing this activity.
                this.startActivity(new Intent(this, NewNavigationActivity.class));
                break;
            }

            default: {
                goToGuideScreen = super.onOptionsItemSelected(item);
                break;
            }
        }
        return goToGuideScreen;
    }

    private void setImmersiveMode() {
        View decorView = this.getWindow().getDecorView();
        // The layout flags let content draw behind the status and navigation bars without
        // resizing. IMMERSIVE_STICKY lets a swipe show the bars briefly while keeping the flags in
        // place.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiOptions);
    }

    final UIMediaController getMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     * Sends ON_METADATA_UPDATED only when metadata exists and either an error cause is set or the
     * ad state is VIDEO_INITIALIZED. For example, VIDEO_INITIALIZED with no error gives ready
     * false, and an error with a null ad state gives ready true with a null adState. Any other ad
     * state without an error is only logged, and null metadata sends nothing.
     */
    private void dispatchMetadataUpdate() {
        MediaMetadata currentMetadata = castingCommon.getCurrentMediaMetadata();
        String errorCause = castingCommon.getCastErrorCause();

        if (currentMetadata != null) {
            CastAdState castAdState = castingCommon.getAdBreakInfo();
            if (castAdState != null || !TextUtils.isEmpty(errorCause)) {
                logger.debug("ExpandedControlsActivity", "onMetadataUpdated - Cast ad state: " + (castAdState != null ? castAdState.getCurrentAdState() : null));
                // an error is dispatched even without ad state
                if (!TextUtils.isEmpty(errorCause) || castAdState.getCurrentAdState() == AdStates.VIDEO_INITIALIZED) {
                    CastMediaInfo castMediaInfo = new CastMediaInfo();
                    castMediaInfo.eventType = CastReceiverEventType.ON_METADATA_UPDATED;
                    castMediaInfo.adState = castAdState;
                    if (TextUtils.isEmpty(errorCause)) {
                        castMediaInfo.ready = false;
                    }
                    else {
                        castMediaInfo.ready = true;

                    }
                    castMediaInfo.timestamp = castingCommon.getCurrentMediaDuration(getDurationKey());
                    castMediaInfo.discoveryId = castingCommon.getCastDeviceName();
                    castMediaInfo.metadata = currentMetadata;
                    eventBus.notifyListeners(CastMediaInfo.class, castMediaInfo);
                }
                else {
                    logger.debug("ExpandedControlsActivity", "onMetadataUpdated - Different Cast Ad State: " + castAdState.getCurrentAdState());
                }
            }
            else {
                logger.debug("ExpandedControlsActivity", "onMetadataUpdated - Cast ad state is null");
            }
        }
    }

    // The cast pages' host: metadata keys and image sizes come from the casting presenter.

    @Override
    public String getCastingShowId() {
        // Returns the key used to read the show id from receiver metadata in onCreate, not an id
        // value.
        return getDiscoveryIdKey();
    }

    @Override
    public String getCastingChannelId() {
        // Returns the key used to read the video type from receiver metadata in onCreate.
        return getVideoTypeKey();
    }

    @Override
    public String getTitleKey() {
        // This getter and the ones after it ask the CastingPresenter instance for this context on
        // each call, and nothing is cached here.
        return CastingPresenter.getInstance(this).getMainTitleKey();
    }

    @Override
    public String getNetworkKey() {
        return CastingPresenter.getInstance(this).getNetworkNameKey();
    }

    @Override
    public String getStartTimeKey() {
        return CastingPresenter.getInstance(this).getLiveShowStartTimeKey();
    }

    @Override
    public String getEndTimeKey() {
        return CastingPresenter.getInstance(this).getLiveShowEndTimeKey();
    }

    @Override
    public String getSeriesIdKey() {
        return CastingPresenter.getInstance(this).getSeriesIdKey();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getImageDimension(CastImageDimensionType castImageDimensionType) {
        return CastingPresenter.getInstance(this).getImageDimension(castImageDimensionType);
    }

    @Override
    public Intent createPlaybackIntent(Context context, boolean restart) {
        // The restart flag is passed straight to the presenter's cast intent.
        return CastingPresenter.getInstance(this).createCastIntent(context, restart);
    }

    @Override
    public void prepareForRestart() {
        CastingPresenter.getInstance(this).resumePlayback();
    }

    /**
     * Can run several times for one session: from onSessionEnding, onSessionEnded and onDestroy.
     * SESSION_ENDING is notified before the CastMediaInfo listeners are cleared, and nothing is
     * sent when there is no event bus.
     */
    private void dispatchSessionEnding() {
        if (eventBus != null) {
            CastMediaInfo castMediaInfo = new CastMediaInfo();
            castMediaInfo.eventType = CastReceiverEventType.SESSION_ENDING;
            eventBus.notifyListeners(CastMediaInfo.class, castMediaInfo);
            eventBus.clearListeners(CastMediaInfo.class);
        }

    }



    /**
     * Acts on only two callbacks: ending sends SESSION_ENDING, and ended sends it again, sets
     * RESULT_OK and finishes. All other callbacks do nothing.
     */
    private final class CastSessionListener implements SessionManagerListener<Session> {


        @Override
        public final void onSessionResuming(Session session, String sessionId) {


        }

        @Override
        public final void onSessionResumed(Session session, boolean wasSuspended) {

        }

        @Override
        public final void onSessionResumeFailed(Session session, int error) {

        }

        @Override
        public final void onSessionSuspended(Session session, int error) {
        }

        @Override
        public final void onSessionEnded(Session session, int error) {
            logger.debug("ExpandedControlsActivity", "onSessionEnded called");
            dispatchSessionEnding();
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        }

        @Override
        public final void onSessionStarted(Session session, String sessionId) {

        }

        @Override
        public final void onSessionStartFailed(Session session, int error) {

        }

        @Override
        public final void onSessionEnding(Session session) {
            logger.debug("ExpandedControlsActivity", "onSessionEnding called");
            dispatchSessionEnding();
        }

        @Override
        public final void onSessionStarting(Session session) {

        }

        private CastSessionListener() {
        }

    }

    /**
     * onMetadataUpdated forwards to the metadata path. onStatusUpdated splits status updates into
     * metadata updates and ad-status events.
     */
    protected final class MediaCallback implements RemoteMediaClient.Listener {

        @Override
        public final void onMetadataUpdated() {
            dispatchMetadataUpdate();

        }

        @Override
        public final void onQueueStatusUpdated() {


        }

        @Override
        public final void onPreloadStatusUpdated() {

        }

        @Override
        public final void onSendingRemoteMediaRequest() {
        }

        @Override
        public final void onAdBreakStatusUpdated() {
        }

        @Override
        public final void onStatusUpdated() {
            // A status update with an error cause or without metadata sends nothing here; errors
            // reach listeners only through dispatchMetadataUpdate.
            MediaMetadata currentMetadata = castingCommon.getCurrentMediaMetadata();
            String errorCause = castingCommon.getCastErrorCause();
            if (TextUtils.isEmpty(errorCause) && currentMetadata != null) {
                CastAdState castAdState = castingCommon.getAdBreakInfo();
                if (castAdState != null) {
                    logger.debug("ExpandedControlsActivity", "onStatusUpdated. Cast Ad State: " + castAdState.getCurrentAdState());
                    // VIDEO_INITIALIZED goes through dispatchMetadataUpdate, which sends
                    // ON_METADATA_UPDATED with ready false. Any other non-null state becomes
                    // ON_AD_STATUS_UPDATED, and a null state is ignored.
                    if (castAdState.getCurrentAdState() == AdStates.VIDEO_INITIALIZED) {
                        logger.debug("ExpandedControlsActivity", "onStatusUpdated. This is actually a metadata update");
                        dispatchMetadataUpdate();
                    }
                    else if (castAdState.getCurrentAdState() != null){
                        logger.debug("ExpandedControlsActivity", "onStatusUpdated. This is an advertisement status");
                        CastMediaInfo castMediaInfo = new CastMediaInfo();
                        castMediaInfo.eventType = CastReceiverEventType.ON_AD_STATUS_UPDATED;
                        castMediaInfo.adState = castAdState;
                        eventBus.notifyListeners(CastMediaInfo.class, castMediaInfo);
                    }
                }

            }


        }
    }
}
