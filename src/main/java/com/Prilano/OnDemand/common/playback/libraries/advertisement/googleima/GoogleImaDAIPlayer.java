/*
 * Connects Google IMA ad sessions from a registered ads plugin to the app's event bus and to this
 * player's state. init resets the player's flags and starts a background lookup of the device
 * advertising ID. It then registers two nested callbacks with the plugin: a request handler that
 * gives each session context its views and records pre/mid type and cue points, and a state
 * listener that stores the session's playback controller, ad count and position. Both callbacks
 * reach the player through a weak reference and write into its fields, and most callbacks
 * republish themselves as a PlayerAdsSlotStateChangedEvent. While a session runs, network
 * listeners are registered so that a move to mobile data can set the cellular-dialog flag, which
 * resumeAd checks before it resumes.
 */
package com.Prilano.OnDemand.common.playback.libraries.advertisement.googleima;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.NetworkNotAvailableEvent;
import com.Prilano.OnDemand.common.event.NetworkStateChangedEvent;
import com.Prilano.OnDemand.common.event.PlayerAdsSlotStateChangedEvent;
import com.Prilano.OnDemand.common.monitoring.NetworkStateChangeListener;
import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitor;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPEmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Loggers;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ixletor.ad.AdInfo;
import com.ixletor.ad.AdPlaybackController;
import com.ixletor.ad.AdSessionInfo;
import com.ixletor.ad.AdSessionPlaybackStateChangeListener;
import com.ixletor.ad.AdsPlugin;
import com.ixletor.ad.player.AdVideoPlayer;
import com.ixletor.ad.provider.AdsProvider;
import com.ixletor.ad.provider.googleima.GoogleImaAdSessionContext;
import com.ixletor.ad.provider.googleima.GoogleImaAdSessionRequestExecutor;
import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts both as the DAI player the app drives and as the AdVideoPlayer handed to the plugin. Most
 * AdVideoPlayer members are empty, and ad control goes through the stored AdPlaybackController.
 */
public class GoogleImaDAIPlayer implements DynamicAdInsertionPlayer, AdVideoPlayer {
    private static final String TAG = "GoogleImaDAIPlayer";
    /**
     * Filled only by onAdSessionStarted when the session supplies a controller; pauseAd, resumeAd
     * and resume do nothing while it is null.
     */
    private AdPlaybackController mAdPlaybackController;// ----- ad controller
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    /**
     * Static, so every instance shares one ID. It is volatile because the background lookup thread
     * writes it and callback threads read it.
     */
    private static volatile String googleAdvertisingId;
    private NetworkStateMonitor networkStateMonitor = CommonDependenciesProviderSupplier.
            PROVIDER.getNetworkStateMonitor();
    private NetworkStatus2 networkCheckerGateway = CommonDependenciesProviderSupplier.
            PROVIDER.getNetworkCheckerGateway();
    /**
     * Holds the list passed to onDisplayAdCuePointsRequested, not a copy; null until that callback
     * runs.
     */
    private List<Long> cuePointsLong; // ----- ad cue points
    /**
     * Set from plugin log text to "PRE" or "MID" when a cue point is hit; it stays null until the
     * first cue-point log.
     */
    private String adType;//----- PRE or MID
    private int adPosition;//----- placement of the current ad session
    private int adCount;//----- to know no. of ads in a ad placement
    /**
     * True from onAdSessionStarted until the session ends or main content resumes. resume() acts
     * only while it is false.
     */
    private boolean isAdsPlaying = false;
    private boolean isThisAdPaused = false;
    private FrameLayout adLayout;
    private FrameLayout adVideoRenderingView; //view to show the Ads
    private final AtomicBoolean googleImaAdSessionInitialized = new AtomicBoolean(false);
    private AdSessionRequestHandler mAdSessionRequestExecutor;
    private AdSessionPlaybackStateChangeListener mAdSessionPlaybackStateChangeListener;
    /**
     * Set when the device is off Wi-Fi and the mobile-streaming preference is false. While set,
     * resumeAd keeps the ad paused.
     */
    private AtomicBoolean isEnableCellularDataDialogShowing = new AtomicBoolean(false);
    private AtomicBoolean isIncomingPhoneCallShowing = new AtomicBoolean(false);
    /**
     * Set by the NetworkNotAvailableEvent listener unless late-feedback mode is on. Only init or
     * the public setter clear it.
     */
    private AtomicBoolean isJustLostNetworkConnection = new AtomicBoolean(false);
    private AtomicBoolean isWifiNetworkConnectionActive = new AtomicBoolean(false);
    /**
     * When true, it stops the network-lost listener from raising isJustLostNetworkConnection.
     */
    private AtomicBoolean isLateLostNetworkConnectionFeedback = new AtomicBoolean(false);
    /**
     * Guards registerEvents and unRegisterEvents so the network listeners are added at most once
     * and removed only if added.
     */
    private final AtomicBoolean eventsRegistered = new AtomicBoolean(false);

    /**
     * Construction only passes playerData to extractDataFromPlayerData. Views, the ID lookup and
     * plugin registration all wait for init.
     */
    public GoogleImaDAIPlayer(StartupConfigurationPersister startupConfigurationPersister,
                              QPPlaybackData playerData, DeviceInfo deviceInfo) {
        extractDataFromPlayerData(playerData);
    }

    /**
     * playerData must be non-null because accept is called on it directly. Each visit branch
     * returns null and sets no field.
     */
    private void extractDataFromPlayerData(QPPlaybackData playerData) {
        playerData.accept(new QPPlaybackDataVisitor() {
            @Override
            public Object visitVod(QPVODPlaybackData qpPlaybackData) {
                // No code here.
                return null;
            }


            @Override
            public Object visitLive(QPLivePlaybackData qpPlaybackData) {
                // No code here.
                return null;
            }

            @Override
            public Object visitEmpty(QPEmptyPlaybackData qpEmptyPlaybackData) {
                // No code here.
                return null;
            }
        });
    }
    /**
     * Each call creates a new handler and a new listener and registers both with the plugin under
     * the GOOGLE_IMA provider type. Both hold this player only weakly, so it is reached through
     * them only while something else keeps it alive.
     */
    private void prepareAdsProvider(AdVideoPlayer adVideoPlayer
            , FrameLayout adVideoRenderingView, FrameLayout videoPlayerHolderView) {
        // Any exception here, including one from the plugin lookup or a registration call,
        // propagates to the catch in init.
        AdsPlugin adsPlugin = AdsPlugin.getRegisteredPlugin();// get the registered AdsPlugin instance
        mAdSessionRequestExecutor = new AdSessionRequestHandler(this,adVideoPlayer,adVideoRenderingView,videoPlayerHolderView);

        adsPlugin.registerAdSessionRequestExecutor(AdsProvider.Type.GOOGLE_IMA,
                mAdSessionRequestExecutor);

        mAdSessionPlaybackStateChangeListener = new AdSessionStateListener(this);
        adsPlugin.registerAdSessionPlaybackStateChangeListener(AdsProvider.Type.GOOGLE_IMA,
                mAdSessionPlaybackStateChangeListener);
    }
    /**
     * Returns at once. AdvertisingIdClient.getAdvertisingIdInfo blocks and throws
     * IllegalStateException on the main thread, so it runs on its own thread, and sessions that
     * start first see the earlier ID or null.
     */
    public void initAdvertisingID(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With a null activity or context, no lookup happens and the shared ID keeps
                    // its current value.
                    if (activity != null && activity.getApplicationContext() != null) {
                        AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(
                                activity.getApplicationContext());
                        if (adIdInfo != null) {
                            String tempId = adIdInfo.getId();
                            // A null ID from the lookup is ignored rather than overwriting an
                            // earlier one.
                            if (tempId != null) {
                                setGoogleAdvertisingId(tempId);
                            }
                        }
                    }
                } catch (IllegalStateException e) {
                   // Each lookup failure is only printed, and the shared ID keeps whatever an
                   // earlier lookup stored, or null.
                   e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * adLayout becomes the holder view and adVideoRenderingView the ad surface given to each
     * session context. Calling init again resets the flags and registers fresh callbacks.
     */
    @Override
    public void init(Activity activity, FrameLayout adLayout,
                     FrameLayout adVideoRenderingView) {
        this.adLayout = adLayout;
        this.adVideoRenderingView = adVideoRenderingView;// get video rendering view
        // Started before the provider is prepared; the ID arrives later on another thread.
        initAdvertisingID(activity);// initialize google advertising id
        // Flags are reset before the plugin registration, so callbacks from the new registration
        // never see state left over from a previous init.
        this.isAdsPlaying = false;
        this.isThisAdPaused = false;
        this.isEnableCellularDataDialogShowing.set(false);
        this.isIncomingPhoneCallShowing.set(false);
        this.isJustLostNetworkConnection.set(false);
        this.isWifiNetworkConnectionActive.set(false);
        this.isLateLostNetworkConnectionFeedback.set(false);

            // A failed registration is swallowed, so init never throws from here, but no plugin
            // callbacks reach this player.
            try {
                prepareAdsProvider(this, this.adVideoRenderingView, this.adLayout);
            } catch (Exception e) {
                googleImaAdSessionInitialized.set(false);
            }
    }

    @Override
    public void start(Placement placement, long position) {
        // No code here.
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public void prepare() {
        // No code here.
    }

    @Override
    public void play() {
        // No code here.
    }

    @Override
    public void pause() {
        // No code here.
    }

    @Override
    public void stop() {
        // No code here.
    }

    @Override
    public void abort() {
        // No code here.
    }

    @Override
    public void launchAdLinkUrl() {

    }

    @Override
    public void setVideoPath(String path) {
        // No code here.
    }

    @Override
    public void addAdEventCallback(AdVideoPlayer.AdEventCallback eventCallback) {
        // No code here.
    }

    @Override
    public void removeAdEventCallback() {
        // No code here.
    }

    @Override
    public AdVideoPlayer.State getState() {
        // No code here.
        return null;
    }

    @Override
    public String getPlayerName() {
        return "google ima";
    }

    @Override
    public String getPlayerVersion() {
        return "";
    }

    @Override
    public String getDRMName() {
        return "";
    }

    @Override
    public String getDRMVersion() {
        return "";
    }

    @Override
    public float getObservedConnectionBandwidth() {
        return 0.0F;
    }

    public List<Long> getCuePointsLong() {
        return cuePointsLong;
    }

   /**
    * Logs the ID at debug level. Writing to the static field makes it visible to every instance.
    */
   private void setGoogleAdvertisingId(String adId) {
        Loggers.logger.debug(TAG,"Google Advertising ID = " + adId);
         googleAdvertisingId = adId;
    }

    public String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    private void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    private void setIsThisAdPaused(boolean b) {
        this.isThisAdPaused = b;
    }

    public boolean getIsThisAdPaused() {
        return this.isThisAdPaused;
    }

    private void setIsAdsPlaying(boolean val) {
        this.isAdsPlaying = val;
    }

    public boolean getIsAdsPlaying() {
        return this.isAdsPlaying;
    }

    public void setIsIncomingPhoneCallShowing(boolean val) {
        isIncomingPhoneCallShowing.set(val);
    }

    public boolean getIsIncomingPhoneCallShowing() {
        return isIncomingPhoneCallShowing.get();
    }

    public void setIsEnableCellularDataDialogShowing(boolean val) {
        isEnableCellularDataDialogShowing.set(val);
    }

    public boolean getIsEnableCellularDataDialogShowing() {
        return isEnableCellularDataDialogShowing.get();
    }

    public void setIsJustLostNetworkConnection(boolean val) {
        isJustLostNetworkConnection.set(val);
    }

    public boolean getIsJustLostNetworkConnection() {
        return isJustLostNetworkConnection.get();
    }

    public void setIsWifiNetworkConnectionActive(boolean val) {
        isWifiNetworkConnectionActive.set(val);
    }

    public boolean getIsWifiNetworkConnectionActive() {
        return isWifiNetworkConnectionActive.get();
    }

    public void setIsLateLostNetworkConnectionFeedback(boolean val) {
        isLateLostNetworkConnectionFeedback.set(val);
    }

    private void setAdPlaybackController(AdPlaybackController adPlaybackController) {
        mAdPlaybackController = adPlaybackController;
    }

    public AdPlaybackController getmAdPlaybackController() {
        return mAdPlaybackController;
    }

    public FrameLayout getAdVideoRenderingView() {
        return adVideoRenderingView;
    }

    private void setAdPosition(int adPos) {
        adPosition = adPos;
    }

    public int getAdPosition() {
        return adPosition;
    }

    private void setAdCount(int count) {
        adCount = count;
    }

    public int getAdCount() {
        return adCount;
    }

    /**
     * Does nothing until a session has supplied a controller, and then also marks the ad as
     * paused.
     */
    public void pauseAd() {
        if (mAdPlaybackController != null) {
            mAdPlaybackController.pause();
            setIsThisAdPaused(true);
        }
    }

    /**
     * If the cellular-data dialog flag is set, the ad is paused instead of resumed. For example,
     * with the flag true a resume request calls pause() and leaves isThisAdPaused true; with it
     * false, resume() runs and the paused flag clears.
     */
    public void resumeAd() {
        if (mAdPlaybackController != null) {
            if (isEnableCellularDataDialogShowing.get()) {
                mAdPlaybackController.pause();
                setIsThisAdPaused(true);
            } else {
                mAdPlaybackController.resume();
                setIsThisAdPaused(false);
            }
        }
    }

    /**
     * Works only while isAdsPlaying is false, so during an ad session resume requests must go
     * through resumeAd. Unlike resumeAd, it ignores the cellular-dialog flag.
     */
    @Override
    public void resume() {
        if (!this.getIsAdsPlaying()) {
            if (mAdPlaybackController != null) {
                mAdPlaybackController.resume();
                setIsThisAdPaused(false);
            }
        }
    }

    /**
     * compareAndSet lets only the first of several calls register. A second call before
     * unregistering returns early, so listeners are never added twice.
     */
    private void registerEvents() {
        if (!eventsRegistered.compareAndSet(false, true)) {
            return;
        }
        networkStateMonitor.registerForNetworkStateChange(networkStateChangeListener);
        eventBus.addListener(NetworkNotAvailableEvent.class, networkNotAvailableEventEventListener);
    }

    /**
     * Only the call that flips the flag from true to false removes the listeners. That lets end,
     * abort and error paths all call it without double removal.
     */
    private void unRegisterEvents() {
        if (!eventsRegistered.compareAndSet(true, false)) {
            return;
        }
        networkStateMonitor.unregisterForNetworkStateChange(networkStateChangeListener);
        eventBus.removeListener(NetworkNotAvailableEvent.class, networkNotAvailableEventEventListener);
    }

    /**
     * Runs when a later ad in a session starts. If the device is on mobile data and
     * getStreamOnlyOnMobileDataPreference is false, it sets the dialog flag and posts a
     * NetworkStateChangedEvent with state 0.
     */
    private void verifyLateCellularEnablePromptDuringAdTransition() {
        if (networkCheckerGateway.isMobileInternetConnection()) {//mobile data active
            if (!CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().getStreamOnlyOnMobileDataPreference()) {
                setIsEnableCellularDataDialogShowing(true);
                eventBus.notifyListeners(NetworkStateChangedEvent.class,
                        new NetworkStateChangedEvent(0));
            }
        }
    }

    /**
     * Turns the plugin's session and ad playback callbacks into bus events and copies session
     * details into the player.
     */
    private static final class AdSessionStateListener implements AdSessionPlaybackStateChangeListener {
        private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
        /**
         * The player is reached with get() on each callback rather than held strongly.
         */
        private WeakReference<GoogleImaDAIPlayer> playerRef;

        /**
         * Captured at session start and sent with every later event from this listener; null until
         * the first session starts.
         */
        private String advertisingId;
        private int adCount; // no. of ads in the session
        private int adPosition; // placement or position of the current ad
        private AdSessionInfo sessionInfo;
        private AdPlaybackController playbackController;

        AdSessionStateListener(GoogleImaDAIPlayer player) {
            this.playerRef = new WeakReference<GoogleImaDAIPlayer>(player);
        }

        @Override
        public final void onAdSessionStarted(AdSessionInfo sessionInfo) {
            // isAdsPlaying is set before registering events.
            GoogleImaDAIPlayer player = playerRef.get();
            player.setIsAdsPlaying(true);
            advertisingId = playerRef.get().getGoogleAdvertisingId();

            // Registered before the start event is posted, so network changes during the whole
            // session, the first ad included, reach the listeners.
            playerRef.get().registerEvents();
            // Posted even when sessionInfo is null; in that case no count, position or controller
            // is copied.
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdSessionStarted", null, advertisingId
                            , null, null, sessionInfo, null));
            if (sessionInfo != null) {

                this.sessionInfo = sessionInfo;
                sessionInfo.getAdSessionPlacement();

                // The count is copied for any non-null session. Placement and controller are
                // copied only when the session has a controller, so otherwise the player keeps the
                // previous session's values.
                adCount = this.sessionInfo.getAdCount();
                player.setAdCount(adCount);
                AdPlaybackController adPlaybackController = sessionInfo.getAdPlaybackController(); // get ad controller
                playbackController = this.sessionInfo.getAdPlaybackController();

                if (adPlaybackController != null) {
                    adPosition = this.sessionInfo.getAdSessionPlacement().getIntValue();
                    player.setAdPosition(adPosition);
                    player.setAdPlaybackController(adPlaybackController);
                }
            }
        }

        /**
         * Reposts progress with the session info; the position and count arguments are not
         * forwarded.
         */
        @Override
        public final void onAdSessionPlaybackProgress(int adposition, int count,
                                                      long position, AdSessionInfo sessionInfo) {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdSessionPlaybackProgress", null
                            , advertisingId, null, null, sessionInfo, null));
        }

        /**
         * The event is posted first. Then events are unregistered if they are still registered.
         */
        @Override
        public final void onAdSessionEnded(AdSessionInfo sessionInfo) {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdSessionEnded", null
                            , advertisingId, null, null, sessionInfo, null));

            GoogleImaDAIPlayer player = playerRef.get();
            player.unRegisterEvents();
            // Clearing the flag lets resume() act again after the session.
            player.setIsAdsPlaying(false);
            // Stops the controller stored at session start; it stays in the player afterwards.
            if (player.getmAdPlaybackController() != null) {
                player.getmAdPlaybackController().stop();
            }
        }

        /**
         * Posts the abort event and unregisters the network listeners. isAdsPlaying and the stored
         * controller are left as they are.
         */
        @Override
        public final void onAdSessionAborted(AdSessionInfo sessionInfo) {
            GoogleImaDAIPlayer player = playerRef.get();
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdSessionAborted", null
                            , advertisingId, null, null, sessionInfo, null));
            player.unRegisterEvents();
        }

        @Override
        public final void onAdPlaybackStarted(AdInfo adInfo) {
            GoogleImaDAIPlayer player = playerRef.get();

            //hide the "learn more" button
            FrameLayout adVideoRenderingView = player.getAdVideoRenderingView();
            // The script runs only when the rendering view's first child is a WebView. The
            // try/catch inside the script makes a missing element a silent no-op.
            if (adVideoRenderingView != null && adVideoRenderingView.getChildCount() > 0) {
                if (adVideoRenderingView.getChildAt(0) instanceof WebView) {
                    WebView adsWebView = (WebView)adVideoRenderingView.getChildAt(0);
                    adsWebView.requestFocus();
                    String javaScriptToRun = "javascript:" +
                            "(function() { try { document.getElementsByClassName('videoAdUiLearnMore')[0].style.display=" +
                            "'none'; } catch (e) {} })()";
                    // A javascript: URL passed to loadUrl runs the script in the WebView's current
                    // page instead of loading a new one.
                    adsWebView.loadUrl(javaScriptToRun);
                }
            }

            // Position counts from 1 within the session. In a three-ad session, ads 2 and 3
            // recheck the network before playing and ad 1 does not.
            adPosition = adInfo.getPosition();
            if (adPosition > 1) {//not the first ad of the session
                player.verifyLateCellularEnablePromptDuringAdTransition();
            }
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdPlaybackStarted", adInfo
                            , advertisingId, null, null, null, null));
        }

        @Override
        public final void onAdPlaybackProgress(long position, AdInfo adInfo) {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdPlaybackProgress", adInfo
                            , advertisingId, null, null, null, null));
        }

        @Override
        public final void onAdPlaybackBufferingStarted(AdInfo adInfo) {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdPlaybackBufferingStarted", adInfo
                            , advertisingId, null, null, null, null));
        }

        @Override
        public final void onAdPlaybackBufferingFinished(AdInfo adInfo) {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdPlaybackBufferingFinished", adInfo
                            , advertisingId, null, null, null, null));
        }

        @Override
        public final void onAdPlaybackPaused(AdInfo adInfo) {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdPlaybackPaused", adInfo
                            , advertisingId, null, null, null, null));
        }

        @Override
        public final void onAdPlaybackResumed(AdInfo adInfo) {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdPlaybackResumed", adInfo
                            , advertisingId, null, null, null, null));
        }

        /**
         * Mute changes post no bus event.
         */
        @Override
        public final void onAdVolumeMuted(AdInfo adInfo) {
            // No code here.
        }

        @Override
        public final void onAdVolumeUnmuted(AdInfo adInfo) {
            // No code here.
        }

        @Override
        public final void onAdPlaybackEnded(AdInfo adInfo) {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdPlaybackEnded", adInfo
                            , advertisingId, null, null, null, null));
        }

        /**
         * The ad type comes from the ad's placement name when there is one. Otherwise it falls
         * back to the type parsed from cue-point logs, which may still be null.
         */
        @Override
        public final void onAdPlaybackError(AdInfo adInfo, ErrorInfo error) {
            GoogleImaDAIPlayer player = playerRef.get();
            String adType = "";
            if (adInfo != null && adInfo.getAdPlacement() != null) {
                adType = adInfo.getAdPlacement().name();
            } else {
                adType = player.getAdType();
            }
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdPlaybackError", adInfo
                            , advertisingId, adType, null, null, error));
            // Network listeners are dropped only when the error comes with no internet connection;
            // otherwise they stay registered for the rest of the session.
            if (!player.networkCheckerGateway.isInternetConnection()) {
                player.unRegisterEvents();
            }
        }
    }

    /**
     * Answers the plugin's requests for a Google IMA session: attaches views to the session
     * context, turns log text into an ad type, stores cue points and reposts main-content requests
     * as bus events.
     */
    private static final class AdSessionRequestHandler implements
            GoogleImaAdSessionRequestExecutor {
        private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
        private WeakReference<GoogleImaDAIPlayer> playerRef;
        private AdVideoPlayer adVideoPlayer;
        private FrameLayout adVideoRenderingView; //view to show the Ads
        private FrameLayout videoPlayerHolderView; //main view to hold the video and ad related views

        private GoogleImaAdSessionContext sessionContext;
        private String advertisingId;
        /**
         * Per-session flags, all reset when a new session context is requested.
         */
        private boolean allAdsCompleted = false;
        private boolean isPreRoll = false;
        private boolean mainContentPaused = false;
        /**
         * Read from the session context on each logging request. Events posted before the first
         * one carry null or the previous session's URL.
         */
        private String playbackUrl;
        private String adType; // used in logging event

        public AdSessionRequestHandler(GoogleImaDAIPlayer player,AdVideoPlayer adVideoPlayer,
                                       FrameLayout adVideoRenderingView,FrameLayout videoPlayerHolderView) {
            this.playerRef = new WeakReference<GoogleImaDAIPlayer>(player);
            this.adVideoPlayer = adVideoPlayer;
            this.videoPlayerHolderView = videoPlayerHolderView;
            this.adVideoRenderingView = adVideoRenderingView;
        }

        /**
         * Flags are reset first so a new session never inherits completion or pre-roll state. A
         * null context gets no views but still produces the event.
         */
        @Override
        public final void onAdSessionContextCompletionRequested(
                GoogleImaAdSessionContext googleImaAdSessionContext) {
            allAdsCompleted = false;
            isPreRoll = false;
            mainContentPaused = false;
            sessionContext = googleImaAdSessionContext;

            if (sessionContext != null) {
                sessionContext.setAdVideoRenderingView(adVideoRenderingView);
                sessionContext.setAdVideoPlayerHolderView(videoPlayerHolderView);
            }
            // playbackUrl here is the value from the previous session's logs, or null, because
            // only logging requests refresh it.
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdSessionContextCompletionRequested", null
                            , null, null, playbackUrl, null, null));

        }

        /**
         * Parses free-form log text. "Cue point hit" with "PRE" anywhere gives PRE, and any other
         * cue-point line gives MID. Lines without a cue point leave adType unchanged, and any line
         * containing ALL_ADS_COMPLETED sets the completion flag.
         */
        @Override
        public final void onAdSessionEventLoggingRequested(String adLogInfo) {

            GoogleImaDAIPlayer player = playerRef.get();
            advertisingId = player.getGoogleAdvertisingId();
            // Requires a session context from an earlier completion request; the chain of getters
            // is followed on every log line.
            playbackUrl = sessionContext.getPlaybackItem().getPlaybackItemCore().getPlaybackUrl();
            if (adLogInfo.contains("Cue point hit")) {
                if (adLogInfo.contains("PRE")) {
                    isPreRoll = true;
                    adType = "PRE";
                } else {
                    isPreRoll = false;
                    adType = "MID";
                }
                player.setAdType(adType);
            }
            if (adLogInfo.contains("ALL_ADS_COMPLETED")) {
                allAdsCompleted = true;
            }

            player.getAdPosition();
            player.getAdCount();

            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdSessionEventLoggingRequested s=" + adLogInfo
                            , null, advertisingId, adType, playbackUrl, null, null));
        }

        /**
         * Uses the session placement name when present, otherwise the parsed type. The ID and URL
         * are whatever the last logging request captured.
         */
        @Override
        public final void onAdSessionErrorLoggingRequested(AdSessionInfo adSessionInfo, ErrorInfo error) {
            GoogleImaDAIPlayer player = playerRef.get();
            String adType = "";
            if (adSessionInfo != null && adSessionInfo.getAdSessionPlacement() != null) {
                adType = adSessionInfo.getAdSessionPlacement().name();
            } else {
                adType = player.getAdType();
            }
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onAdSessionErrorLoggingRequested", null
                            , advertisingId, adType, playbackUrl, adSessionInfo, error));

            if (!player.networkCheckerGateway.isInternetConnection()) {
                player.unRegisterEvents();
            }
        }

        /**
         * The event is posted before the list is stored, so listeners that read getCuePointsLong
         * during the event still see the previous list.
         */
        @Override
        public final void onDisplayAdCuePointsRequested(List<Long> cuePoints) {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onDisplayAdCuePointsRequested", null
                            , advertisingId, null, playbackUrl, null, null));
            GoogleImaDAIPlayer player = playerRef.get();
            // Stored by reference, so later changes to the plugin's list show through
            // getCuePointsLong.
            player.cuePointsLong = cuePoints;
        }

        /**
         * Only records the pause and posts it; pausing the main content is left to bus listeners.
         */
        @Override
        public final void onMainContentPauseRequested() {
            mainContentPaused = true; //main content paused
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onMainContentPauseRequested", null
                            , null, null, playbackUrl, null, null));
        }

        @Override
        public final void onMainContentResumeRequested() {

            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onMainContentResumeRequested", null
                            , null, null, playbackUrl, null, null));
            GoogleImaDAIPlayer player = playerRef.get();
            // Clearing isAdsPlaying here lets resume() act again.
            player.setIsAdsPlaying(false);

        }

        /**
         * Rendering enable and disable requests are only reposted; this handler changes no views
         * itself.
         */
        @Override
        public final void onMainContentVideoRenderingDisableRequested() {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onMainContentVideoRenderingDisableRequested", null
                            , null, null, playbackUrl, null, null));
        }

        @Override
        public final void onMainContentVideoRenderingEnableRequested() {
            eventBus.notifyListeners(PlayerAdsSlotStateChangedEvent.class,
                    new PlayerAdsSlotStateChangedEvent("onMainContentVideoRenderingEnableRequested", null
                            , null, null, playbackUrl, null, null));
        }
    }

    /**
     * Registered only during an ad session. It only raises the just-lost flag and never clears it.
     */
    private final Listener<NetworkNotAvailableEvent> networkNotAvailableEventEventListener = new Listener<NetworkNotAvailableEvent>() {
        @Override
        public void onEvent(NetworkNotAvailableEvent event) {
            if (!isLateLostNetworkConnectionFeedback.get()) {
                setIsJustLostNetworkConnection(true);//network lost
            }
        }

    };
    /**
     * Registered only during an ad session. Off Wi-Fi with the preference false, it sets the
     * dialog flag and posts the state. On Wi-Fi, or on mobile with the preference true, it clears
     * the dialog flag.
     */
    private final NetworkStateChangeListener networkStateChangeListener = new NetworkStateChangeListener() {
        @Override
        public void onNetworkStateChanged(int networkState) {
            if ((ConnectivityManager.TYPE_WIFI != networkState)  //wifi
                    && (!CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings()
                    .getStreamOnlyOnMobileDataPreference())) {  //mobile data is disabled
                setIsEnableCellularDataDialogShowing(true);
                eventBus.notifyListeners(NetworkStateChangedEvent.class,
                        new NetworkStateChangedEvent(networkState));
            } else {
                setIsEnableCellularDataDialogShowing(false);
                // Wi-Fi is marked active only if the gateway also reports internet. The flag is
                // never cleared here, so a later move to mobile data leaves it true until init or
                // the setter resets it.
                if (ConnectivityManager.TYPE_WIFI == networkState) {
                    if (networkCheckerGateway.isInternetConnection()) {
                        //Wi-Fi is connected right now
                        isWifiNetworkConnectionActive.set(true);
                    }
                }
            }
        }
    };
}
