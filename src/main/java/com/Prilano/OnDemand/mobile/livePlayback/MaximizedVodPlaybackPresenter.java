/*
 * Runs full-screen on-demand playback with server-inserted ads. The base presenter calls the
 * create* hooks to get an event listener, overlay click listeners and a VodPlaybackViewBinder2,
 * and this class builds that binder together with its bookmark presenter. A bus listener
 * classifies ad-slot state events by searching their text. It flips the shared adBreakStarted,
 * adStarted and adPlaybackHasError flags, saves bookmarks and reports ad starts, ends and DAI
 * errors. Player ad callbacks report through the reporting manager and post view changes to the
 * main worker. Listeners registered in the constructor are removed in terminatePresenter.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import android.content.Context;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.PlayerAdsSlotStateChangedEvent;
import com.Prilano.OnDemand.common.event.ResumePlaybackEvent;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.Prilano.OnDemand.common.presenter.SetBookmarkPresenter;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlayerAndPlaybackEventsListener;
import com.Prilano.OnDemand.common.presenter.playback.InitializedVODPlayerAndPlaybackSeekerEventsListenerImpl;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.utils.LogoutHelper;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinder;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.casting.CastingVodPlaybackListener;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;
import com.Prilano.OnDemand.mobile.view.maximizedlive.MaximizedVodClicksListener;
import com.Prilano.OnDemand.mobile.view.playback.VodPlaybackViewBinder2;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

public class MaximizedVodPlaybackPresenter extends InitializedPlaybackPresenterAbs
{
    private final Logger logger = Loggers.logger;
    final int seekEndMarginSeconds = 20;
    /**
     * Set only by createVodViewBinder, and only while the fragment is attached.
     * initPlaybackPlayer, the ad callbacks and the seek listener use it without a null check, so
     * they need that binder to have been built first.
     */
    VodPlaybackViewBinder2 adPlaybackView;
    /**
     * Seek-aware listener that takes over as the playback event listener while the user drags the
     * seek bar. onSeekBarStopTrackingTouch2 puts the regular listener back.
     */
    InitializedPlayerAndPlaybackEventsListener vodPlaybackEventListener;
    /**
     * Created in createVodViewBinder and bound to the binder made there. saveBookmark calls it
     * without a null check, so no bookmark can be saved before a binder exists.
     */
    protected SetBookmarkPresenter bookmarkPresenter;
    protected final PlaybackFragmentMobile playbackFragment;
    private boolean flag;
    /**
     * Ad type from the latest ad-slot event, "N/A" until one arrives. It is compared with "PRE
     * ROLL" to choose a bookmark position, sent with every ad report, and passed to the base error
     * handler in place of its own argument.
     */
    private String adType;
    /**
     * Updated from the content reporting metadata on each ad-slot event while that builder is
     * non-null. Otherwise it keeps its last value, "N/A" at first, and it feeds the DAI error
     * reports.
     */
    private String contentProviderName;
    protected final UseCaseLocator useCaseProvider;
    private Listener<ResumePlaybackEvent> resumeEventListener;
    private Listener<PlayerAdsSlotStateChangedEvent> adSlotStateListener;
    /**
     * saveBookmark sets a start and end position on this builder before each build. It starts as
     * EMPTY and is replaced by the constructor argument.
     */
    private SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder;
    
    @Override
    protected InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(final PlaybackMetaData playbackMetaData) {
        return this.createVodEventListener();
    }
    
    @Override
    protected PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
        return this.createVodOverlayClicksListener();
    }
    
    @Override
    protected PlaybackViewBinder createPlaybackViewBinder(final PlaybackMetaData playbackMetaData, final PlaybackViewBinderAbs.PlaybackState playbackState, final PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, final PlaybackOverlayClicksListener playbackOverlayClicksListener, final PlaybackOverlayKeysListener playbackOverlayKeysListener, final PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener, final AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, final PlaybackErrorListener playbackErrorListener, final boolean isRestartLookbackEnabled) {
        // The casts depend on the base passing VOD metadata and one of this class's overlay
        // listeners, which all implement MaximizedVodClicksListener. isRestartLookbackEnabled is
        // not forwarded.
        return this.createVodViewBinder((VODPlaybackMetaData)playbackMetaData, playbackState, closedCaptionState, (MaximizedVodClicksListener)playbackOverlayClicksListener, playbackOverlayKeysListener, playbackOverlayVisibilityListener, adPlaybackOverlayClicksListener, playbackErrorListener);
    }
    
    @Override
    protected PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
        // Before playback starts, the overlay gets a listener whose play click reinitializes
        // playback instead of resuming it.
        return this.createPrePlaybackOverlayClicksListener();
    }
    
    public MaximizedVodPlaybackPresenter(final PlaybackFragmentMobile playbackFragment, final VODPlaybackMetaData vodPlaybackMetaData, final WorkerProvider workerProvider, final EventBus eventBus, final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder setBookmarkRequestModelBuilder, final UseCaseLocator useCaseProvider, final PlaybackPresenter playbackPresenter, final ReportingManager reportingManager, final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings) {
        super(playbackFragment, vodPlaybackMetaData, workerProvider, eventBus, playbackPresenter, reportingManager, autoplayNextEpisodeSettings);
        this.vodPlaybackEventListener = new InitializedVODPlayerAndPlaybackSeekerEventsListenerImpl(this);
        // Any ResumePlaybackEvent on the bus resumes VOD playback through the shared
        // PlaybackPresenter. The listener does not check where the event came from.
        this.resumeEventListener = new Listener<ResumePlaybackEvent>() {
            @Override
            public final void onEvent(final ResumePlaybackEvent resumePlaybackEvent) {
                MaximizedVodPlaybackPresenter.this.playbackPresenter.resumeVodPlayback();
            }
        };
        // Each event is classified by substring matches on its toString() text. The checks run in
        // a fixed order, and one event whose text matches several markers runs every matching
        // branch.
        this.adSlotStateListener = new Listener<PlayerAdsSlotStateChangedEvent>() {
            @Override
            public final void onEvent(final PlayerAdsSlotStateChangedEvent playerAdsSlotStateChangedEvent) {
                // Settings, network gateway, playback ID and all ad fields are read once up front,
                // so every branch reports the same snapshot. Reading the playback ID needs
                // playbackPlayer to exist when ad events arrive.
                final String streamingQualityPreference = CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().getStreamingQualityPreference();
                final NetworkStatus2 networkCheckerGateway = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
                final int playbackID = MaximizedVodPlaybackPresenter.this.playbackPlayer.getPlaybackID();
                final String adSessionID = playerAdsSlotStateChangedEvent.getAdSessionID();
                final String adID = playerAdsSlotStateChangedEvent.getAdID();
                // Stored on the presenter rather than locally, so the bookmark choice, the error
                // reports and handlePlaybackError see the newest type.
                MaximizedVodPlaybackPresenter.this.adType = playerAdsSlotStateChangedEvent.getAdType();
                final String adUrl = playerAdsSlotStateChangedEvent.getAdUrl();
                final String adTrackingId = playerAdsSlotStateChangedEvent.getAdTrackingId();
                final long adStartTime = playerAdsSlotStateChangedEvent.getAdStartTime();
                final long adEndTime = playerAdsSlotStateChangedEvent.getAdEndTime();
                final long adDuration = playerAdsSlotStateChangedEvent.getAdDuration();
                // The metadata builder is fetched twice: once to test it for null, then again to
                // build it and read the provider name.
                if (MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder() != null) {
                    MaximizedVodPlaybackPresenter.this.contentProviderName = MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder().build().getContentProviderName();
                }
                // An abort counts only while an ad break is open. It sets both the error and the
                // aborted flags, then reports a DAI error using the event's code, "N/A"
                // placeholders, empty statistics, extra code 0 and the stored provider name.
                if (playerAdsSlotStateChangedEvent.toString().contains("onAdSessionAborted") && MaximizedVodPlaybackPresenter.this.adBreakStarted) {
                    playerAdsSlotStateChangedEvent.getErrorDomain();
                    final int errorCode = playerAdsSlotStateChangedEvent.getErrorCode();
                    final String errorDescription = playerAdsSlotStateChangedEvent.getErrorDescription();
                    final String errorAdUrl = playerAdsSlotStateChangedEvent.getAdUrl();
                    playerAdsSlotStateChangedEvent.getPublicErrorCode();
                    playerAdsSlotStateChangedEvent.getRootErrorDescription();
                    playerAdsSlotStateChangedEvent.getDisplayErrorCode();
                    MaximizedVodPlaybackPresenter.this.adPlaybackHasError = true;
                    final String contentProviderName = MaximizedVodPlaybackPresenter.this.contentProviderName;
                    MaximizedVodPlaybackPresenter.this.adSessionAborted = true;
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.DAI, String.valueOf(errorCode), errorDescription, errorAdUrl, "N/A", "N/A", PlaybackStatistics.EMPTY, MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder(), 0, contentProviderName, MaximizedVodPlaybackPresenter.this.adType, playbackID);
                }
                // Position taken before the break checks, so the cue-point lookup below uses the
                // time at which the event was handled.
                final long playbackCurrentTimeMilliseconds = MaximizedVodPlaybackPresenter.this.getPlaybackCurrentTimeMilliseconds();
                // A pause request opens an ad break only if none is open, so a second request
                // during the break is ignored. The bookmark lands one second before the cue point:
                // a hit at 600000 ms saves 599000 ms. Any earlier ad error flag is cleared for the
                // new break.
                if (playerAdsSlotStateChangedEvent.toString().contains("CONTENT_PAUSE_REQUESTED") && !MaximizedVodPlaybackPresenter.this.adBreakStarted) {
                    final long cuePointHitTimeMilliseconds = MaximizedVodPlaybackPresenter.this.getCuePointHitTimeMilliseconds(playbackCurrentTimeMilliseconds);
                    MaximizedVodPlaybackPresenter.this.playbackPresenter.showPlaybackView(false);
                    MaximizedVodPlaybackPresenter.this.saveBookmark(cuePointHitTimeMilliseconds - 1000L);
                    MaximizedVodPlaybackPresenter.this.adBreakStarted = true;
                    if (MaximizedVodPlaybackPresenter.this.adPlaybackHasError) {
                        MaximizedVodPlaybackPresenter.this.adPlaybackHasError = false;
                    }
                }
                // A resume request closes an open break and shows the playback view again. With no
                // break open it does nothing here.
                if (playerAdsSlotStateChangedEvent.toString().contains("CONTENT_RESUME_REQUESTED") && MaximizedVodPlaybackPresenter.this.adBreakStarted) {
                    MaximizedVodPlaybackPresenter.this.playbackPresenter.showPlaybackView(true);
                    MaximizedVodPlaybackPresenter.this.adBreakStarted = false;
                }
                // Break start is reported with the event's start time. Break end is reported
                // further down with its end time.
                if (playerAdsSlotStateChangedEvent.toString().contains("onAdSessionStarted")) {
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAdBreakStart(MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder(), adSessionID, MaximizedVodPlaybackPresenter.this.adType, adUrl, adTrackingId, adStartTime, streamingQualityPreference);
                }
                // After a cue point finishes, a pre-roll bookmarks a fixed 1000 ms, one second
                // into the content, whatever the player position. Any other ad type bookmarks the
                // current position.
                if (playerAdsSlotStateChangedEvent.toString().contains("Cue point finished")) {
                    if (MaximizedVodPlaybackPresenter.this.adType.equals("PRE ROLL")) {
                        MaximizedVodPlaybackPresenter.this.saveBookmark(1000L);
                    }
                    else {
                        MaximizedVodPlaybackPresenter.this.saveBookmark(MaximizedVodPlaybackPresenter.this.getPlaybackCurrentTimeMilliseconds());
                    }
                }
                if (playerAdsSlotStateChangedEvent.toString().contains("onAdSessionEnded")) {
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAdBreakEnd(MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder(), adSessionID, MaximizedVodPlaybackPresenter.this.adType, adUrl, adTrackingId, adEndTime, streamingQualityPreference);
                }
                // Restarting a session clears both flags, so the next pause request and the next
                // ad playback start are accepted again.
                if (playerAdsSlotStateChangedEvent.toString().contains("Ad session restarted")) {
                    MaximizedVodPlaybackPresenter.this.adBreakStarted = false;
                    MaximizedVodPlaybackPresenter.this.adStarted = false;
                }
                // adStarted makes the start report happen once per ad, and repeated start events
                // before an end are dropped. It also clears the view's ad-pause state and hides
                // the playback view.
                if (playerAdsSlotStateChangedEvent.toString().contains("onAdPlaybackStarted") && !MaximizedVodPlaybackPresenter.this.adStarted) {
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAdStart(MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder(), adID, MaximizedVodPlaybackPresenter.this.adType, adUrl, adTrackingId, adDuration, streamingQualityPreference);
                    ((VodPlaybackViewBinder2)MaximizedVodPlaybackPresenter.this.playbackViewBinder).getPlayerView().setAdsPaused(false);
                    MaximizedVodPlaybackPresenter.this.playbackPresenter.showPlaybackView(false);
                    MaximizedVodPlaybackPresenter.this.adStarted = true;
                }
                // An end is reported only for an ad whose start was reported. Clearing adStarted
                // lets the next ad report its own start.
                if (playerAdsSlotStateChangedEvent.toString().contains("onAdPlaybackEnded") && MaximizedVodPlaybackPresenter.this.adStarted) {
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAdEnd(MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder(), adID, MaximizedVodPlaybackPresenter.this.adType, adUrl, adTrackingId, adDuration, streamingQualityPreference);
                    MaximizedVodPlaybackPresenter.this.adStarted = false;
                }
                // This match also covers CONTENT_RESUME_REQUESTED, so that event runs both the
                // break-closing branch and this one.
                if (playerAdsSlotStateChangedEvent.toString().contains("RESUMED")) {
                    ((VodPlaybackViewBinder2)MaximizedVodPlaybackPresenter.this.playbackViewBinder).getPlayerView().setAdsPaused(false);
                }
                // A pause while offline is recorded as adUserInitiatedPause. The view is marked
                // ad-paused in both cases.
                if (playerAdsSlotStateChangedEvent.toString().contains("Ad session paused")) {
                    if (!networkCheckerGateway.isInternetConnection()) {
                        MaximizedVodPlaybackPresenter.this.adUserInitiatedPause = true;
                    }
                    ((VodPlaybackViewBinder2)MaximizedVodPlaybackPresenter.this.playbackViewBinder).getPlayerView().setAdsPaused(true);
                }
                // Both kinds are reported as DAI errors. Only an error logging request also saves
                // a bookmark, using the same pre-roll rule as "Cue point finished". This branch
                // reports the stored provider name, as the abort branch does.
                if (playerAdsSlotStateChangedEvent.toString().contains("onAdPlaybackError") || playerAdsSlotStateChangedEvent.toString().contains("onAdSessionErrorLoggingRequested")) {
                    if (playerAdsSlotStateChangedEvent.toString().contains("onAdSessionErrorLoggingRequested")) {
                        if (MaximizedVodPlaybackPresenter.this.adType.equals("PRE ROLL")) {
                            MaximizedVodPlaybackPresenter.this.saveBookmark(1000L);
                        }
                        else {
                            MaximizedVodPlaybackPresenter.this.saveBookmark(MaximizedVodPlaybackPresenter.this.getPlaybackCurrentTimeMilliseconds());
                        }
                    }
                    playerAdsSlotStateChangedEvent.getErrorDomain();
                    final int errorCode = playerAdsSlotStateChangedEvent.getErrorCode();
                    final String errorDescription = playerAdsSlotStateChangedEvent.getErrorDescription();
                    final String errorAdUrl = playerAdsSlotStateChangedEvent.getAdUrl();
                    playerAdsSlotStateChangedEvent.getPublicErrorCode();
                    playerAdsSlotStateChangedEvent.getRootErrorDescription();
                    playerAdsSlotStateChangedEvent.getDisplayErrorCode();
                    // Sets the same error flag as the abort branch. The flag is cleared only when
                    // the next ad break opens.
                    MaximizedVodPlaybackPresenter.this.adPlaybackHasError = true;
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.DAI, String.valueOf(errorCode), errorDescription, errorAdUrl, "N/A", "N/A", PlaybackStatistics.EMPTY, MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder(), 0, MaximizedVodPlaybackPresenter.this.contentProviderName, MaximizedVodPlaybackPresenter.this.adType, playbackID);
                }
            }
        };
        // Placeholder value, replaced by the constructor argument before the constructor returns.
        this.bookmarkRequestBuilder = SetBookmarkRequestModel.SetBookmarkRequestModelBuilder.EMPTY;
        this.flag = false;
        this.playbackFragment = playbackFragment;
        this.bookmarkRequestBuilder = setBookmarkRequestModelBuilder;
        this.useCaseProvider = useCaseProvider;
        // Subscribed in the constructor and removed only in terminatePresenter. Until that runs,
        // bus events keep reaching this presenter.
        this.eventBus.addListener(ResumePlaybackEvent.class, this.resumeEventListener);
        this.eventBus.addListener(PlayerAdsSlotStateChangedEvent.class, this.adSlotStateListener);
        // "N/A" defaults fill the ad type and provider name in reports and errors until an ad-slot
        // event supplies real values.
        this.adType = "N/A";
        this.contentProviderName = "N/A";
    }
    
    protected MaximizedVodClicksListener createPrePlaybackOverlayClicksListener() {
        // RetryPlaybackClicksListener extends VodOverlayClicksListener and overrides only the play
        // click, so every other action behaves as during playback.
        return new RetryPlaybackClicksListener(this);
    }
    
    protected MaximizedVodClicksListener createVodOverlayClicksListener() {
        return new VodOverlayClicksListener();
    }
    
    @Override
    protected AdPlaybackOverlayClicksListener createAdPlaybackOverlayClicksListener() {
        return new AdOverlayClicksListener();
    }
    
    protected VodPlaybackViewBinder2 createVodViewBinder(final VODPlaybackMetaData vodPlaybackMetaData, final PlaybackViewBinderAbs.PlaybackState playbackState, final PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, final MaximizedVodClicksListener maximizedVodClicksListener, final PlaybackOverlayKeysListener playbackOverlayKeysListener, final PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener, final AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, final PlaybackErrorListener playbackErrorListener) {
        VodPlaybackViewBinder2 adPlaybackView = null;
        // Returns null if the fragment is missing or detached. In that case adPlaybackView and
        // bookmarkPresenter keep their earlier values, which are null on a first call.
        if (this.playbackFragment != null && this.playbackFragment.isAdded()) {
            adPlaybackView = new VodPlaybackViewBinder2(this.playbackFragment, vodPlaybackMetaData, playbackState, closedCaptionState, maximizedVodClicksListener, playbackOverlayKeysListener, playbackOverlayVisibilityListener, adPlaybackOverlayClicksListener, playbackErrorListener, PlaybackViewBinderAbs.MuteState.NOT_APPLICABLE, super.endCardListener);
            this.adPlaybackView = adPlaybackView;
            // A new bookmark presenter is built with every new binder and bound to that binder.
            this.bookmarkPresenter = new SetBookmarkPresenter(this.useCaseProvider, this.adPlaybackView);
        }
        return adPlaybackView;
    }
    
    @Override
    protected void initPlaybackPlayer() {
        // Needs createVodViewBinder to have succeeded. The player gets the activity, the binder's
        // ad view and its rendering view.
        this.playbackPlayer.init(this.playbackFragment.getActivity(), this.adPlaybackView.getAdView(), this.adPlaybackView.getAdViewRenderingView());
    }
    
    /**
     * Does nothing. The binder is built with MuteState.NOT_APPLICABLE.
     */
    @Override
    protected void setMuteState() {
    }
    
    protected InitializedPlayerAndPlaybackEventsListener createVodEventListener() {
        // Event listener shared with casting: it receives this presenter and the castingCommon
        // state.
        return new CastingVodPlaybackListener(this, this.castingCommon);
    }
    
    @Override
    protected void handlePlaybackFinished() {
        // Saves the final position before the base handles completion.
        this.setBookmark();
        super.handlePlaybackFinished();
    }
    
    @Override
    protected void handlePlaybackStarted(final boolean showPlayerState) {
        super.handlePlaybackStarted(showPlayerState);
        // Periodic bookmarks run only when the base has a positive heartbeat interval. Zero or a
        // negative value leaves them off.
        if (super.heartbeatInterval > 0) {
            this.startSetBookmarkScheduler(super.heartbeatInterval);
        }
    }
    
    @Override
    protected void terminatePresenter(final boolean isPlayerPersistable) {
        // Only unsubscribes both bus listeners. It does not call the base implementation.
        this.eventBus.removeListener(ResumePlaybackEvent.class, this.resumeEventListener);
        this.eventBus.removeListener(PlayerAdsSlotStateChangedEvent.class, this.adSlotStateListener);
    }
    
    @Override
    protected void handlePlaybackError(final ErrorDomain errorDomain, final int errorCode, final String errorDescription, final String errorUrl, final String publicErrorCode, final String rootErrorDescription, final String displayErrorCode, final PlaybackStatistics playbackStatistics, final int extraCode, final boolean isFatal, final ErrorInfo errorInfo, final NetworkErrorInfo networkErrorInfo, final String errorAdType) {
        // Saves a bookmark first, then delegates with the stored adType in place of the
        // errorAdType argument.
        this.setBookmark();
        super.handlePlaybackError(errorDomain, errorCode, errorDescription, errorUrl, publicErrorCode, rootErrorDescription, displayErrorCode, playbackStatistics, extraCode, isFatal, errorInfo, networkErrorInfo, this.adType);
    }
    
    @Override
    protected void handlePlaybackPaused() {
        this.setBookmark();
        super.handlePlaybackPaused();
    }
    
    @Override
    protected void setBookmark() {
        // Skips saving when the duration is zero and while an ad is playing, so a pause during an
        // ad does not record the ad position.
        if (this.getPlaybackDurationMillis() != 0L && !((VodPlaybackViewBinder2)this.playbackViewBinder).getPlayerView().getIsAdsPlaying()) {
            this.saveBookmark(this.getPlaybackCurrentTimeMilliseconds());
        }
    }
    
    private void saveBookmark(final long position) {
        // The end position is always the full duration. Example: a 45-minute title paused at 2:05
        // saves start 125000 and end 2700000.
        this.bookmarkPresenter.setBookmark(this.bookmarkRequestBuilder.setStartPosition(position).setEndPosition(this.getPlaybackDurationMillis()).build());
    }
    
    @Override
    public void sessionErrorOccurred(final String message) {
        TextsUtils.showToast(message);
    }
    
    @Override
    public void invalidSession() {
        // Opens the login screen, then forces logout.
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }
    
    @Override
    public void setScheduledTasks() {
    }
    
    @Override
    protected void handleAdsSessionStarted(final int adCount, final double totalDuration, final String sessionId, final DynamicAdInsertionPlayer.Placement placement, final int playbackId) {
        // Base handling and reporting run on the calling thread. Only the binder's view change is
        // posted to the main worker, because Android views must be changed on the main thread.
        super.handleAdsSessionStarted(adCount, totalDuration, sessionId, placement, playbackId);
        super.reportingManager.reportAdSessionStart(this.initializeContentReportingPlaybackMetadataBuilder(), playbackId, totalDuration);
        this.getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                MaximizedVodPlaybackPresenter.this.adPlaybackView.switchToAd();
            }
        });
    }
    
    @Override
    protected void handleAdStarted(final int adCount, final int adIndex, final double adDuration, final boolean skippable, final String slotCustomId, final DynamicAdInsertionPlayer.Placement placement, final int adId) {
        super.handleAdStarted(adCount, adIndex, adDuration, skippable, slotCustomId, placement, adId);
        // Reports each ad by its ID alongside the session-level reports. The binder gets count,
        // index, duration and whether the ad can be skipped.
        super.reportingManager.reportSingleAdStart(this.initializeContentReportingPlaybackMetadataBuilder(), adId);
        this.getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                MaximizedVodPlaybackPresenter.this.adPlaybackView.adStarted(adCount, adIndex, adDuration, skippable);
            }
        });
    }
    
    @Override
    protected void handleAdProgress(final int position, final int duration) {
        // Progress values go unchanged to the binder on the main thread.
        super.handleAdProgress(position, duration);
        this.getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                MaximizedVodPlaybackPresenter.this.adPlaybackView.adProgress(position, duration);
            }
        });
    }
    
    @Override
    protected void handleAdResumed(final String slotCustomId, final DynamicAdInsertionPlayer.Placement placement, final double totalDuration) {
        super.handleAdResumed(slotCustomId, placement, totalDuration);
        this.getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                MaximizedVodPlaybackPresenter.this.adPlaybackView.adResumed();
            }
        });
    }
    
    @Override
    protected void handleAdPaused() {
        super.handleAdPaused();
        this.getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                MaximizedVodPlaybackPresenter.this.adPlaybackView.adPaused();
            }
        });
    }
    
    @Override
    protected void handleAdEnded(final int adCount, final int adIndex, final int adId) {
        super.handleAdEnded(adCount, adIndex, adId);
        // Only reports. The view switches back to content only when the whole ad session ends.
        super.reportingManager.reportSingleAdEnd(this.initializeContentReportingPlaybackMetadataBuilder(), adId);
    }
    
    @Override
    protected void handleAdsSessionEnded(final DynamicAdInsertionPlayer.Placement placement, final int adId) {
        super.handleAdsSessionEnded(placement, adId);
        // Reports the session end, then returns the binder to content playback on the main thread.
        super.reportingManager.reportAdSessionEnd(this.initializeContentReportingPlaybackMetadataBuilder(), adId);
        this.getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                MaximizedVodPlaybackPresenter.this.adPlaybackView.switchToPlayback();
            }
        });
    }
    
    /**
     * On play, the reporting manager is set to prepare its data before the resume is reported. On
     * pause, the pause is reported and the user-interaction tasks are cancelled.
     */
    final class AdOverlayClicksListener implements AdPlaybackOverlayClicksListener
    {
        @Override
        public final void onPlayClicked() {
            MaximizedVodPlaybackPresenter.this.resumePlayback();
            MaximizedVodPlaybackPresenter.this.reportingManager.setShouldReportingDataBePrepared(true);
            MaximizedVodPlaybackPresenter.this.reportingManager.reportPlaybackResumed(MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder());
            MaximizedVodPlaybackPresenter.this.setScheduledTasksOnUserInteraction();
        }
        
        @Override
        public final void onPauseClicked() {
            MaximizedVodPlaybackPresenter.this.pausePlayback(true);
            MaximizedVodPlaybackPresenter.this.reportingManager.reportPlaybackPaused(MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder());
            MaximizedVodPlaybackPresenter.this.cancelScheduledTasksOnUserInteraction();
        }
        
        @Override
        public final void onInfoClicked() {
            MaximizedVodPlaybackPresenter.this.launchAdLinkUrl();
        }
    }
    
    /**
     * Not final, so RetryPlaybackClicksListener can replace onPlayClicked2.
     */
    class VodOverlayClicksListener implements MaximizedVodClicksListener
    {
        @Override
        public void onPlayClicked2() {
            // While casting, play and pause control only the cast session, and local playback,
            // reporting and scheduled tasks are left alone. The instance is fetched with a null
            // context.
            final CastingPresenter instance = CastingPresenter.getInstance((Context) null);
            if (instance.isCasting()) {
                instance.resumePlayback();
            }
            else {
                // Unlike the ad overlay, a local resume here restarts the scheduled tasks but
                // reports no resume.
                MaximizedVodPlaybackPresenter.this.resumePlayback();
                MaximizedVodPlaybackPresenter.this.setScheduledTasksOnUserInteraction();
            }
        }
        
        @Override
        public final void onPauseClicked2() {
            final CastingPresenter instance = CastingPresenter.getInstance((Context) null);
            if (instance.isCasting()) {
                instance.pausePlayback();
            }
            else {
                MaximizedVodPlaybackPresenter.this.pausePlayback(true);
                MaximizedVodPlaybackPresenter.this.reportingManager.reportPlaybackPaused(MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder());
                MaximizedVodPlaybackPresenter.this.cancelScheduledTasksOnUserInteraction();
            }
        }
        
        @Override
        public void onSeekBarStartTrackingTouch2(final int progress, final int maxProgress) {
            if (MaximizedVodPlaybackPresenter.this.reportingManager != null) {
                // Reports the seek start with the content duration from the VOD metadata. The
                // reporting manager is null-checked here but not in the other click handlers.
                MaximizedVodPlaybackPresenter.this.reportingManager.reportPlaybackSeekStart(MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder(), progress, ((VODPlaybackMetaData)MaximizedVodPlaybackPresenter.this.playbackMetaData).getContentMetaData().duration);
            }
            // Swaps in the seek-aware listener for the duration of the drag.
            MaximizedVodPlaybackPresenter.this.setPlaybackEventListener(MaximizedVodPlaybackPresenter.this.vodPlaybackEventListener);
        }
        
        @Override
        public final void onSeekBarStopTrackingTouch2(int progress, final int max) {
            // Player time truncated to whole seconds: 61999 ms becomes 61.
            final int currentTimeFromPlayer = (int)(MaximizedVodPlaybackPresenter.this.playbackPlayer.getCurrentTimeMillis() / 1000L);
            final boolean isForward = progress > currentTimeFromPlayer;
            Loggers.logger.debug("InitializedMaximizedVODPlaybackPresenterHandsetLandscapeImpl", " onSeekBarStopTrackingTouch: isFastForwardEnabled =  " + MaximizedVodPlaybackPresenter.this.isFastForwardEnabled + ", currentProgress = " + progress + " currentTimeFromPlayer = " + currentTimeFromPlayer);
            // The seek goes ahead if the content has ad cue points, if the seek is backward or
            // lands on the current second, or if fast forward is enabled. Example: no cue points,
            // fast forward off, progress 300 and current time 120 is refused.
            if ((MaximizedVodPlaybackPresenter.this.playbackPlayer.getCuePointsLong() != null && MaximizedVodPlaybackPresenter.this.playbackPlayer.getCuePointsLong().size() > 0) || !isForward || MaximizedVodPlaybackPresenter.this.isFastForwardEnabled) {
                // with ad cue points, keep the seek target 20 seconds short of the end
                if (MaximizedVodPlaybackPresenter.this.playbackPlayer.getCuePointsLong() != null && MaximizedVodPlaybackPresenter.this.playbackPlayer.getCuePointsLong().size() > 0 && progress >= max - 20) {
                    // Example: max 1800 and progress 1795 seek to 1780, while progress 1700 is
                    // left unchanged.
                    progress = max - 20;
                }
                if (MaximizedVodPlaybackPresenter.this.reportingManager != null) {
                    MaximizedVodPlaybackPresenter.this.reportingManager.reportPlaybackSeekEnd(MaximizedVodPlaybackPresenter.this.initializeContentReportingPlaybackMetadataBuilder(), progress, ((VODPlaybackMetaData)MaximizedVodPlaybackPresenter.this.playbackMetaData).getContentMetaData().duration);
                }
                MaximizedVodPlaybackPresenter.this.seekToPosition(progress);
            }
            else {
                // A refused seek shows a toast and moves the bar back to the player's current
                // second.
                MaximizedVodPlaybackPresenter.this.adPlaybackView.showFastForwardNotAllowedToast();
                this.onSeekBarProgressChanged2(currentTimeFromPlayer, currentTimeFromPlayer, max);
            }
            // Restores the regular listener on both paths, ending the swap made when tracking
            // started.
            MaximizedVodPlaybackPresenter.this.setPlaybackEventListener(MaximizedVodPlaybackPresenter.this.getInitializedPlaybackStateChangeAndEventListener());
        }
        
        @Override
        public void onSeekBarProgressChanged2(final int progress, final int currentTime, final int max) {
            MaximizedVodPlaybackPresenter.this.updateSeekBarProgressOnUIThread(progress, max);
        }
        
        @Override
        public final void onInfoClicked2() {
            MaximizedVodPlaybackPresenter.this.showDetailedMetadata(PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
        }
        
        @Override
        public final void onCloseInfoClicked() {
            MaximizedVodPlaybackPresenter.this.hideDetailedMetadata();
        }
        
        @Override
        public final void onShowClosedCaption() {
            MaximizedVodPlaybackPresenter.this.showClosedCaption();
        }
        
        @Override
        public final void onHideClosedCaption() {
            MaximizedVodPlaybackPresenter.this.hideClosedCaption();
        }
        
        @Override
        public final void onAddToWatchlistClicked(final String contentTitle) {
            MaximizedVodPlaybackPresenter.this.logger.debug("InitializedMaximizedVODPlaybackPresenterHandsetLandscapeImpl", "onAddToWatchlistClicked");
            MaximizedVodPlaybackPresenter.this.playbackPresenter.performAddToWatchlist(contentTitle);
        }
        
        @Override
        public final void onMoreClicked() {
            MaximizedVodPlaybackPresenter.this.logger.debug("InitializedMaximizedVODPlaybackPresenterHandsetLandscapeImpl", "onMoreClicked");
            MaximizedVodPlaybackPresenter.this.hideDetailedMetadata();
            MaximizedVodPlaybackPresenter.this.playbackPresenter.performMoreOperation();
        }
        
        @Override
        public final void onWatchFromBeginningClicked(final int totalSeconds) {
            // Resets the bar to zero before asking the player to seek. The currentTime argument is
            // not used by onSeekBarProgressChanged2.
            this.onSeekBarProgressChanged2(0, (int)(MaximizedVodPlaybackPresenter.this.playbackPlayer.getCurrentTimeMillis() / 1000L), totalSeconds);
            MaximizedVodPlaybackPresenter.this.seekToPosition(0);
        }
    }
}
