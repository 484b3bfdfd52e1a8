/*
 * Runs video-on-demand playback on mobile, with server-side ad insertion, bookmarks and reporting
 * layered on top of the base initialized-playback presenter. The constructor registers two
 * event-bus listeners. The ad-slot listener works out what happened by looking for text in each
 * event's toString(). From that it drives the shared flags adBreakStarted, adStarted and
 * adPlaybackHasError, hides or shows the playback view, saves bookmarks and sends ad reports. The
 * base class's ad callbacks report to the ReportingManager and post view changes to the ad-aware
 * view binder on the main worker. Overlay click listeners handle play, pause and seeking, and play
 * and pause go to the casting presenter while casting. createAdPlaybackViewBinder must run before
 * initPlaybackPlayer and before any bookmark is saved, because it creates both the binder and the
 * bookmark presenter.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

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
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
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
import com.Prilano.OnDemand.mobile.view.live.playback.binder.BasePlaybackViewBinder;
import com.Prilano.OnDemand.mobile.view.liveoverlay.VodPlaybackClicksListener;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

/**
 * Supplies the base class with its listeners and view binder through the create* overrides, and
 * saves a bookmark before the base handles pause, finish and error.
 */
public class VodPlaybackPresenter extends InitializedPlaybackPresenterAbs {

    private final Logger logger = Loggers.logger;

    /**
     * Both listener instances are kept so terminatePresenter can remove exactly the objects the
     * constructor registered.
     */
    private Listener<ResumePlaybackEvent> resumeEventListener;
    private Listener<PlayerAdsSlotStateChangedEvent> adSlotEventListener;

    /**
     * Hosting fragment; binder creation is skipped unless it is non-null and attached, and
     * initPlaybackPlayer takes its activity.
     */
    protected final PlaybackFragmentMobile playbackController;

    /**
     * Set only by createAdPlaybackViewBinder; the ad callbacks and initPlaybackPlayer dereference
     * it, so they depend on that call having happened first.
     */
    BasePlaybackViewBinder adPlaybackViewBinder;

    /**
     * Created together with the binder, so it stays null until a binder exists, and
     * saveBookmarkAtPosition fails before then.
     */
    protected SetBookmarkPresenter bookmarkPresenter;
    /**
     * One builder is reused for every bookmark; each save overwrites its start and end positions
     * before building.
     */
    private SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestModelBuilder = SetBookmarkRequestModel.SetBookmarkRequestModelBuilder.EMPTY;

    protected final UseCaseLocator useCaseProvider;
    private boolean contentPlaybackStarted = false;

    /**
     * Overwritten by every ad-slot event and compared with "PRE ROLL"; set to "N/A" at the end of
     * the constructor.
     */
    private String currentAdType;
    /**
     * Stays "N/A" until an ad-slot event finds a non-null content reporting metadata builder.
     */
    private String contentProviderName;

    /**
     * Swapped in while the user drags the seek bar and replaced by the regular listener when the
     * drag ends.
     */
    InitializedPlayerAndPlaybackEventsListener playbackEventsListener =
            new InitializedVODPlayerAndPlaybackSeekerEventsListenerImpl(this);

    /**
     * Seconds kept back from the end when a seek is clamped on content with cue points: with a max
     * of 3600, a seek to 3595 becomes 3580.
     */
    final int seekToleranceSeconds = 20;

    /**
     * Delegates to createPlaybackEventsListener so subclasses change a single hook; the metadata
     * argument is not used.
     */
    @Override
    protected InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(PlaybackMetaData playbackMetaData) {
        return createPlaybackEventsListener();
    }

    @Override
    protected PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
        return createVodOverlayClicksListener();
    }

    /**
     * Casts to the VOD metadata and VOD click-listener types, which assumes the listener came from
     * this class's factories; isBookmarkSet is not passed on.
     */
    @Override
    protected PlaybackViewBinder createPlaybackViewBinder(PlaybackMetaData playbackMetaData, PlaybackViewBinderAbs.PlaybackState playbackState, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, PlaybackOverlayClicksListener playbackOverlayClicksListener, PlaybackOverlayKeysListener playbackOverlayKeysListener, PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener, AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener, boolean isBookmarkSet) {
        return createAdPlaybackViewBinder((VODPlaybackMetaData) playbackMetaData, playbackState, closedCaptionState, (VodPlaybackClicksListener) playbackOverlayClicksListener, playbackOverlayKeysListener, playbackOverlayVisibilityListener, adPlaybackOverlayClicksListener, playbackErrorListener);
    }
    /**
     * Pre-playback overlay listener; its Play click reinitializes playback instead of resuming it.
     */
    @Override
    protected PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
        return createPrePlaybackOverlayClicksListener();
    }

    /**
     * Stores the collaborators, then registers the ad-slot and resume listeners on the shared
     * event bus.
     */
    public VodPlaybackPresenter(PlaybackFragmentMobile playbackFragmentMobile, VODPlaybackMetaData vodPlaybackMetaData, WorkerProvider workerProvider, EventBus eventBus, SetBookmarkRequestModel.SetBookmarkRequestModelBuilder setBookmarkRequestModelBuilder, UseCaseLocator useCaseProvider, PlaybackPresenter playbackPresenter, ReportingManager reportingManager, AutoplayNextEpisodeSettings autoplayNextEpisodeSettings) {

        super(playbackFragmentMobile, vodPlaybackMetaData, workerProvider, eventBus, playbackPresenter, reportingManager, autoplayNextEpisodeSettings);
        this.playbackController = playbackFragmentMobile;
        this.bookmarkRequestModelBuilder = setBookmarkRequestModelBuilder;
        this.useCaseProvider = useCaseProvider;

        // Every check below is a separate if that runs in order, so one event whose text matches
        // several markers triggers each matching block.
        this.eventBus.addListener(PlayerAdsSlotStateChangedEvent.class, adSlotEventListener = new Listener() {
            @Override
            public final void onEvent(Object adSlotStateChangeEvent) {
                PlayerAdsSlotStateChangedEvent adSlotStateChange = (PlayerAdsSlotStateChangedEvent) adSlotStateChangeEvent;
                // Quality preference and network checker are read fresh for each event; the
                // quality preference goes into every ad report.
                String streamingQualityPreference = CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().getStreamingQualityPreference();
                NetworkStatus2 networkStatus = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
                String adSessionID;
                String adId;
                String adLinkUrl;
                String adTrackingId;
                long adStartTime;
                long adEndTime;
                long adDuration;
                String errorCode;

                // Playback id read from the player so that both error reports below can be tied to
                // this playback.
                int playbackId = playbackPlayer.getPlaybackID();

                // Ad fields are copied from the event before any branch runs; currentAdType is a
                // field, so later "PRE ROLL" checks see this event's value.
                adSessionID = adSlotStateChange.getAdSessionID();
                adId = adSlotStateChange.getAdID();
                currentAdType = adSlotStateChange.getAdType();
                adLinkUrl = adSlotStateChange.getAdUrl();
                adTrackingId = adSlotStateChange.getAdTrackingId();
                adStartTime = adSlotStateChange.getAdStartTime();
                adEndTime = adSlotStateChange.getAdEndTime();
                adDuration = adSlotStateChange.getAdDuration();

                // The metadata builder is requested twice; the provider name is updated only when
                // one exists, otherwise the previous value is kept.
                if(initializeContentReportingPlaybackMetadataBuilder() != null){
                    contentProviderName = initializeContentReportingPlaybackMetadataBuilder().build().getContentProviderName();
                }

                // An aborted session is handled only during an ad break: it flags the ad error and
                // the abort, then reports a DAI error.
                if(adSlotStateChange.toString().contains("onAdSessionAborted")){
                    if(adBreakStarted) {

                        adSlotStateChange.getErrorDomain();
                        errorCode = String.valueOf(adSlotStateChange.getErrorCode());
                        String errorDescription = adSlotStateChange.getErrorDescription();
                        String contentUrl = adSlotStateChange.getAdUrl();
                        adSlotStateChange.getPublicErrorCode();
                        adSlotStateChange.getRootErrorDescription();
                        adSlotStateChange.getDisplayErrorCode();
                        PlaybackStatistics stats = PlaybackStatistics.EMPTY;
                        int retryCount = 0;

                        adPlaybackHasError = true;
                        String contentProvider = contentProviderName;

                        adSessionAborted = true;

                        // Sends "N/A" for the two unknown fields, empty statistics and zero
                        // retries, tagged with the current ad type and playback id.
                        CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.DAI, errorCode, errorDescription, contentUrl, "N/A", "N/A", stats, initializeContentReportingPlaybackMetadataBuilder(), retryCount, contentProvider, currentAdType, playbackId);
                    }
                }

                // retrieve the current feed time
                long currentFeedTime = getPlaybackCurrentTimeMilliseconds();

                // Starts an ad break once: adBreakStarted blocks repeats until
                // CONTENT_RESUME_REQUESTED or a session restart clears it. A cue point at 600000
                // ms gives a bookmark at 599000 ms, and any earlier ad error flag is cleared.
                if (adSlotStateChange.toString().contains("CONTENT_PAUSE_REQUESTED") && !adBreakStarted) {
                    long cuePointStart = getCuePointHitTimeMilliseconds(currentFeedTime);
                    // start ad break
                    VodPlaybackPresenter.this.playbackPresenter.showPlaybackView(false);
                    // move bookmark one second before cue point
                    saveBookmarkAtPosition(cuePointStart - 1000L);
                    adBreakStarted = true;
                    if (adPlaybackHasError) {
                        adPlaybackHasError = false;
                    }
                }

                // Content resume ends the break and shows the playback view again, but only if a
                // break was started.
                if (adSlotStateChange.toString().contains("CONTENT_RESUME_REQUESTED")) {
                    if (adBreakStarted) {
                        // end ad break
                        VodPlaybackPresenter.this.playbackPresenter.showPlaybackView(true);
                        adBreakStarted = false;
                    }
                }

                // report ad break start
                if (adSlotStateChange.toString().contains("onAdSessionStarted")) {
                    // Ad break start is reported using the ad start time and the preference read
                    // above.
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAdBreakStart(initializeContentReportingPlaybackMetadataBuilder(), adSessionID, currentAdType, adLinkUrl, adTrackingId, adStartTime, streamingQualityPreference);
                }

                // After a cue point, a pre-roll bookmark goes to 1000 ms; any other ad type
                // bookmarks the current playback position.
                if (adSlotStateChange.toString().contains("Cue point finished")) {
                    // move bookmark past the finished cue point
                    if (currentAdType.equals("PRE ROLL"))
                        saveBookmarkAtPosition(1000L);
                    else
                        saveBookmarkAtPosition(getPlaybackCurrentTimeMilliseconds());
                }

                // report ad break end
                if (adSlotStateChange.toString().contains("onAdSessionEnded")) {
                    // Ad break end is reported with the ad's end time rather than its start time.
                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAdBreakEnd(initializeContentReportingPlaybackMetadataBuilder(), adSessionID, currentAdType, adLinkUrl, adTrackingId, adEndTime, streamingQualityPreference);
                }

                // Clears both flags so the next content-pause and ad-start events are handled
                // again.
                if (adSlotStateChange.toString().contains("Ad session restarted")) {
                    adBreakStarted = false;
                    adStarted = false;
                }

                // adStarted ensures one start report per ad even if the event repeats; it also
                // unpauses the ad view and hides the playback view.
                if (adSlotStateChange.toString().contains("onAdPlaybackStarted")) {
                    if (!adStarted) {
                        CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAdStart(initializeContentReportingPlaybackMetadataBuilder(), adId, currentAdType, adLinkUrl, adTrackingId, adDuration, streamingQualityPreference);
                        ((BasePlaybackViewBinder) playbackViewBinder).getPlayerView().setAdsPaused(false);
                        VodPlaybackPresenter.this.playbackPresenter.showPlaybackView(false);
                        adStarted = true;
                    }
                }
                // An ad end is reported only if its start was seen, which keeps start and end
                // reports paired.
                if (adSlotStateChange.toString().contains("onAdPlaybackEnded")) {
                        if (adStarted) {
                            CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAdEnd(initializeContentReportingPlaybackMetadataBuilder(), adId, currentAdType, adLinkUrl, adTrackingId, adDuration, streamingQualityPreference);
                            adStarted = false;
                        }
                }
                // Any event whose text contains "RESUMED" marks the ad view as not paused.
                if(adSlotStateChange.toString().contains("RESUMED")){
                    ((BasePlaybackViewBinder) playbackViewBinder).getPlayerView().setAdsPaused(false);
                }
                // A pause with no internet connection sets adUserInitiatedPause; in every case the
                // ad view is marked paused.
                if(adSlotStateChange.toString().contains("Ad session paused")){
                    if(!networkStatus.isInternetConnection()){
                        adUserInitiatedPause = true;
                    }
                    ((BasePlaybackViewBinder) playbackViewBinder).getPlayerView().setAdsPaused(true);
                }
                // Both error markers lead to a DAI error report; only the logging-requested event
                // first moves the bookmark, using the same pre-roll rule as a finished cue point.
                if (adSlotStateChange.toString().contains("onAdPlaybackError") || adSlotStateChange.toString().contains("onAdSessionErrorLoggingRequested")) {
                    if (adSlotStateChange.toString().contains("onAdSessionErrorLoggingRequested")) {
                        if (currentAdType.equals("PRE ROLL"))
                            saveBookmarkAtPosition(1000L);
                        else
                            saveBookmarkAtPosition(getPlaybackCurrentTimeMilliseconds());
                    }

                    adSlotStateChange.getErrorDomain();
                    errorCode = String.valueOf(adSlotStateChange.getErrorCode());
                    String errorDescription = adSlotStateChange.getErrorDescription();
                    String contentUrl = adSlotStateChange.getAdUrl();
                    adSlotStateChange.getPublicErrorCode();
                    adSlotStateChange.getRootErrorDescription();
                    adSlotStateChange.getDisplayErrorCode();
                    PlaybackStatistics stats = PlaybackStatistics.EMPTY;
                    int retryCount = 0;

                    adPlaybackHasError = true;

                    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.DAI, errorCode, errorDescription, contentUrl, "N/A", "N/A", stats, initializeContentReportingPlaybackMetadataBuilder(), retryCount, contentProviderName, currentAdType, playbackId);
                }
            }
        });

        // Resume events go to the playback presenter's VOD resume.
        this.eventBus.addListener(ResumePlaybackEvent.class, resumeEventListener = new Listener() {
            @Override
            public final void onEvent(Object resumePlaybackEvent) {
                VodPlaybackPresenter.this.playbackPresenter.resumeVodPlayback();
            }
        });

        // These defaults are set after the listeners are registered, and each ad-slot event
        // reassigns currentAdType.
        currentAdType = "N/A";
        contentProviderName = "N/A";

    }

    /**
     * Extends the regular VOD listener and replaces only Play. It pins the metadata overlay,
     * overriding any error display, shows the loading bar, and asks the playback presenter to
     * reinitialize.
     */
    protected VodPlaybackClicksListener createPrePlaybackOverlayClicksListener() {
        return new VodOverlayClicksListener() {
            @Override
            public final void onPlayClicked() {
                ((BasePlaybackViewBinder) playbackViewBinder).showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY, PlaybackOverlay.VisibilityState.PLAYBACK_METADATA, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
                // show only when we reinitialize the playback after clicking on Play when PrePlaybackOverlay is in place
                ((BasePlaybackViewBinder) playbackViewBinder).showPlayerLoadingProgressBar();
                playbackPresenter.reinitializePlayback();
            }
        };
    }

    /**
     * Regular overlay listener used once playback is initialized.
     */
    protected VodPlaybackClicksListener createVodOverlayClicksListener() {
        return new VodOverlayClicksListener();
    }
    /**
     * Ad overlay controls get their own listener with pause, play and info only.
     */
    @Override
    protected AdPlaybackOverlayClicksListener createAdPlaybackOverlayClicksListener() {
        return new AdOverlayClicksListener();
    }

    /**
     * During ads, pause and play control the local player directly, with no casting check, and
     * report the change.
     */
    final class AdOverlayClicksListener implements AdPlaybackOverlayClicksListener {

        @Override
        public final void onPauseClicked() {
            pausePlayback(true);
            // The pause is reported before the user-interaction scheduled tasks are cancelled.
            reportingManager.reportPlaybackPaused(initializeContentReportingPlaybackMetadataBuilder());
            cancelScheduledTasksOnUserInteraction();
        }

        @Override
        public final void onPlayClicked() {
            resumePlayback();
            // Reporting data is marked for preparation before the resume is reported.
            reportingManager.setShouldReportingDataBePrepared(true);
            reportingManager.reportPlaybackResumed(initializeContentReportingPlaybackMetadataBuilder());
            setScheduledTasksOnUserInteraction();
        }

        @Override
        public final void onInfoClicked() {
            // Info opens the current ad's link.
            launchAdLinkUrl();
        }
    }

    /**
     * Returns null when the fragment is missing or detached, and then no bookmark presenter is
     * created either. Otherwise it builds the binder with mute marked not applicable and binds a
     * new bookmark presenter to it.
     */
    protected BasePlaybackViewBinder createAdPlaybackViewBinder(VODPlaybackMetaData vodPlaybackMetaData, PlaybackViewBinderAbs.PlaybackState playbackState, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, VodPlaybackClicksListener playbackOverlayClicksListener, PlaybackOverlayKeysListener resources, PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener, AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener) {

        if (playbackController == null || !playbackController.isAdded()) {
            return null;
        }

        adPlaybackViewBinder = new BasePlaybackViewBinder(playbackController, vodPlaybackMetaData, playbackState, closedCaptionState, playbackOverlayClicksListener, resources, playbackOverlayVisibilityListener, adPlaybackOverlayClicksListener, playbackErrorListener, PlaybackViewBinderAbs.MuteState.NOT_APPLICABLE, endCardListener);
        bookmarkPresenter = new SetBookmarkPresenter(useCaseProvider, adPlaybackViewBinder);

        return adPlaybackViewBinder;
    }

    /**
     * Gives the player the activity plus the ad view and its rendering view from the binder, so
     * the binder must already exist.
     */
    @Override
    protected void initPlaybackPlayer() {

        playbackPlayer.init(this.playbackController.getActivity(), adPlaybackViewBinder.getAdView(), adPlaybackViewBinder.getAdViewRenderingView());
    }

    /**
     * Overrides the base to schedule nothing here; bookmark scheduling starts in
     * handlePlaybackStarted instead.
     */
    @Override
    public void setScheduledTasks() {
    }

    /**
     * After the base handles the start, periodic bookmarks begin only when heartbeatInterval is
     * positive; a zero or negative value disables them.
     */
    @Override
    protected void handlePlaybackStarted(boolean showPlayerState) {
        super.handlePlaybackStarted(showPlayerState);

        if (heartbeatInterval > 0) {
            startSetBookmarkScheduler(heartbeatInterval);
        }
    }

    @Override
    protected void setMuteState() {
        // leave a dumb stub
    }

    /**
     * The events listener also has the casting-common state, so playback events are seen with
     * casting in mind.
     */
    protected InitializedPlayerAndPlaybackEventsListener createPlaybackEventsListener() {
        return new CastingVodPlaybackListener(this, castingCommon);
    }

    /**
     * The final position is bookmarked before the base finishes playback.
     */
    @Override
    protected void handlePlaybackFinished() {
        setBookmark();
        super.handlePlaybackFinished();
    }
    /**
     * Removes the two bus listeners added in the constructor, so later events no longer reach this
     * presenter.
     */
    @Override
    protected void terminatePresenter(boolean cleanMiniPlayer) {
        eventBus.removeListener(ResumePlaybackEvent.class, resumeEventListener);
        eventBus.removeListener(PlayerAdsSlotStateChangedEvent.class, adSlotEventListener);
    }

    /**
     * The position is bookmarked before the base reports and handles the error.
     */
    @Override
    protected void handlePlaybackError(ErrorDomain errorDomain, int errorCode, String errorDescription, String adUrl, String publicErrorCode, String rootCauseErrorDescription, String httpStatusCode, PlaybackStatistics playbackStatistics, int numberOfRetryAttempts, boolean byUser, ErrorInfo errorInfo, NetworkErrorInfo networkErrorInfo, String extra) {
        setBookmark();
        super.handlePlaybackError(errorDomain, errorCode, errorDescription, adUrl, publicErrorCode, rootCauseErrorDescription, httpStatusCode, playbackStatistics, numberOfRetryAttempts, byUser, errorInfo, networkErrorInfo, extra);
    }

    /**
     * Pausing bookmarks the current position before the base pause handling.
     */
    @Override
    protected void handlePlaybackPaused() {
        setBookmark();
        super.handlePlaybackPaused();
    }

    /**
     * Skips the bookmark when duration is 0, meaning nothing is loaded, or while an ad is playing,
     * so ad time is never saved as content position.
     */
    @Override
    protected void setBookmark() {
        if (getPlaybackDurationMillis() != 0L && !((BasePlaybackViewBinder) playbackViewBinder).getPlayerView().getIsAdsPlaying()) {
            saveBookmarkAtPosition(getPlaybackCurrentTimeMilliseconds());
        }
    }

    /**
     * Start is the given position and end is the full duration; for example, a 600000 ms position
     * in a 3600000 ms video saves start 600000 and end 3600000.
     */
    private void saveBookmarkAtPosition(long bookmarkPositionMillis) {
        bookmarkPresenter.setBookmark(bookmarkRequestModelBuilder
                .setStartPosition(bookmarkPositionMillis)
                .setEndPosition(getPlaybackDurationMillis())
                .build());
    }

    /**
     * Session errors are only shown as a toast.
     */
    @Override
    public void sessionErrorOccurred(String error) {
        TextsUtils.showToast(error);
    }

    /**
     * An invalid session opens the login screen and then forces a logout.
     */
    @Override
    public void invalidSession() {
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }

    /**
     * Reports the session start with its index base and total length, then switches the binder
     * into ad mode on the main worker.
     */
    @Override
    protected void handleAdsSessionStarted(int adCount, double length, String id, DynamicAdInsertionPlayer.Placement placement, int adIndexBase) {
        super.handleAdsSessionStarted(adCount, length, id, placement, adIndexBase);

        reportingManager.reportAdSessionStart(initializeContentReportingPlaybackMetadataBuilder(), adIndexBase, length);
        getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                adPlaybackViewBinder.switchToAd();
            }
        });
    }

    /**
     * Reports the single ad by id; the binder gets count, index, length and skippability on the
     * main worker to draw the ad UI.
     */
    @Override
    protected void handleAdStarted(int adCount, int adIndex, double length, boolean isSkippable, String slotCustomId, DynamicAdInsertionPlayer.Placement placement, int adId) {
        super.handleAdStarted(adCount, adIndex, length, isSkippable, slotCustomId, placement, adId);

        reportingManager.reportSingleAdStart(initializeContentReportingPlaybackMetadataBuilder(), adId);
        getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                adPlaybackViewBinder.adStarted(adCount, adIndex, length, isSkippable);
            }
        });
    }

    /**
     * Only forwards ad progress to the binder on the main worker; nothing is reported.
     */
    @Override
    protected void handleAdProgress(int current, int total) {
        super.handleAdProgress(current, total);
        getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                adPlaybackViewBinder.adProgress(current, total);
            }
        });
    }

    /**
     * After base handling, the binder's ad-resumed state is updated on the main worker.
     */
    @Override
    protected void handleAdResumed(String slotCustomId, DynamicAdInsertionPlayer.Placement placement, double length) {
        super.handleAdResumed(slotCustomId, placement, length);

        getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                adPlaybackViewBinder.adResumed();
            }
        });
    }

    /**
     * After base handling, the binder's ad-paused state is updated on the main worker.
     */
    @Override
    protected void handleAdPaused() {
        super.handleAdPaused();

        getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                adPlaybackViewBinder.adPaused();
            }
        });
    }

    /**
     * Only reports the ad's end by id; the view is not changed here.
     */
    @Override
    protected void handleAdEnded(int adCount, int adIndex, int adId) {
        reportingManager.reportSingleAdEnd(initializeContentReportingPlaybackMetadataBuilder(), adId);
    }

    /**
     * Reports the session end, then switches the binder back to content playback on the main
     * worker.
     */
    @Override
    protected void handleAdsSessionEnded(DynamicAdInsertionPlayer.Placement placement, int adId) {
        super.handleAdsSessionEnded(placement, adId);

        reportingManager.reportAdSessionEnd(initializeContentReportingPlaybackMetadataBuilder(), adId);
        getMainWorker().post(new Runnable() {
            @Override
            public final void run() {
                adPlaybackViewBinder.switchToPlayback();
            }
        });
    }

    /**
     * Play and pause go to the casting presenter while casting, otherwise to the local player; the
     * remaining controls always act locally.
     */
    class VodOverlayClicksListener implements VodPlaybackClicksListener {
        @Override
        public void onPlayClicked() {
            // The casting presenter is fetched with a null Context on each click.
            CastingPresenter castingPresenter = CastingPresenter.getInstance((Context) null);
            if (castingPresenter.isCasting()) {
                castingPresenter.resumePlayback();
            } else {
                resumePlayback();
                setScheduledTasksOnUserInteraction();
            }
        }

        @Override
        public final void onPauseClicked() {
            CastingPresenter castingPresenter = CastingPresenter.getInstance((Context) null);
            if (castingPresenter.isCasting()) {
                castingPresenter.pausePlayback();
            } else {
                pausePlayback(true);
                reportingManager.reportPlaybackPaused(initializeContentReportingPlaybackMetadataBuilder());
                cancelScheduledTasksOnUserInteraction();
            }
        }

        @Override
        public final void onInfoClicked() {
            showDetailedMetadata(PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
        }

        @Override
        public final void onCloseInfoClicked() {
            hideDetailedMetadata();
        }

        @Override
        public final void showClosedCaption() {
            VodPlaybackPresenter.this.showClosedCaption();
        }

        @Override
        public final void hideClosedCaption() {
            VodPlaybackPresenter.this.hideClosedCaption();
        }

        /**
         * Reports the seek start with the content duration, then installs the seek listener for
         * the length of the drag.
         */
        @Override
        public void onSeekBarStartTrackingTouch(final int progress, int max) {
            if(reportingManager != null){
                reportingManager.reportPlaybackSeekStart(initializeContentReportingPlaybackMetadataBuilder(), progress, ((VODPlaybackMetaData) playbackMetaData).getContentMetaData().duration);
            }
            setPlaybackEventListener(playbackEventsListener);
        }

        /**
         * Compares progress with the player position in whole seconds. Seeking backward is always
         * allowed; forward is allowed when cue points exist or fast forward is enabled. Otherwise
         * a toast appears and the seek bar snaps back to the current time. Either way, the regular
         * events listener is restored at the end.
         */
        @Override
        public final void onSeekBarStopTrackingTouch(final int progress, final int max) {
            int currentTimeFromPlayer = (int) (playbackPlayer.getCurrentTimeMillis() / 1000L);
            boolean isFastForward = progress > currentTimeFromPlayer;
            Loggers.logger.debug("InitMaximizedVODPlaybackPresenterTabletLandscapeImpl", " onSeekBarStopTrackingTouch: isFastForwardEnabled =  " + isFastForwardEnabled + ", currentProgress = " + progress + " currentTimeFromPlayer = " + currentTimeFromPlayer);

            // seeking forward is only allowed with cue points or when fast forward is enabled
            if ((playbackPlayer.getCuePointsLong() != null && playbackPlayer.getCuePointsLong().size() > 0
                    || !isFastForward || isFastForwardEnabled)) {
                int correctProgress = progress;
                // With cue points, seeks near the end are clamped: max 1800 and progress 1795 give
                // 1780.
                if ((playbackPlayer.getCuePointsLong() != null && playbackPlayer.getCuePointsLong().size() > 0)
                        && correctProgress >= max - seekToleranceSeconds) {
                    correctProgress = max - seekToleranceSeconds;
                }
                if(reportingManager != null){
                    reportingManager.reportPlaybackSeekEnd(initializeContentReportingPlaybackMetadataBuilder(), correctProgress, ((VODPlaybackMetaData) playbackMetaData).getContentMetaData().duration);
                }
                seekToPosition(correctProgress);
            } else {
                adPlaybackViewBinder.showFastForwardNotAllowedToast();
                onSeekBarProgressChanged(currentTimeFromPlayer, currentTimeFromPlayer, max);
            }
            setPlaybackEventListener(getInitializedPlaybackStateChangeAndEventListener());
        }

        /**
         * Only updates the seek bar on the UI thread; the player's current time is ignored.
         */
        @Override
        public void onSeekBarProgressChanged(int seekBarProgressInSeconds, int currentTimeFromPlayerInSeconds, int lengthInSeconds) {
            updateSeekBarProgressOnUIThread(seekBarProgressInSeconds, lengthInSeconds);
        }

        @Override
        public final void onAddToWatchlistClicked(String contentTitle) {
            logger.debug("InitMaximizedVODPlaybackPresenterTabletLandscapeImpl", "onAddToWatchlistClicked");
            playbackPresenter.performAddToWatchlist(contentTitle);
        }

        @Override
        public final void onMoreClicked() {
            logger.debug("InitMaximizedVODPlaybackPresenterTabletLandscapeImpl", "onMoreClicked");

            hideDetailedMetadata();
            playbackPresenter.performMoreOperation();
        }

        /**
         * Resets the seek bar to zero before seeking, so the bar moves before the player reaches
         * the start.
         */
        @Override
        public final void onWatchFromBeginningClicked(int lengthInSeconds) {
            int currentTimeFromPlayerInSeconds = (int) (playbackPlayer.getCurrentTimeMillis() / 1000L);
            onSeekBarProgressChanged(0, currentTimeFromPlayerInSeconds, lengthInSeconds);
            seekToPosition(0);
        }

    }
}
