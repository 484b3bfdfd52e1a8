/*
 * Drives one playback session once a player exists. It builds the view binder through subclass
 * factory methods, attaches itself to the player as its event listener, and turns player, ad, cast
 * and overlay callbacks into reporting calls and UI updates. Work that touches the view binder is
 * mostly posted to mainWorker, and the "OnUIThread" methods run there. A small state object (idle,
 * playing, paused) decides how pause, resume, one specific player error code and termination
 * behave, and it follows foreground and background changes through the event bus. End-card state,
 * the stored next-episode response and the remaining play time together decide when the
 * next-episode card shows and when the next episode starts.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.adobe.AdobeGatewayImpl;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.casting.enums.CastState;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.casting.enums.ErrorMessageType;
import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.MoveToBackgroundEvent;
import com.Prilano.OnDemand.common.event.MoveToForegroundEvent;
import com.Prilano.OnDemand.common.event.PlaybackOverlayCommandEvent;
import com.Prilano.OnDemand.common.event.PlaybackOverlayVisibilityEvent;
import com.Prilano.OnDemand.common.event.PlayedLiveChannelChangedEvent;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayer;
import com.Prilano.OnDemand.common.playback.player.listener.PlaybackEventListener;
import com.Prilano.OnDemand.common.reporting.AdReportingPlaybackMetadata;
import com.Prilano.OnDemand.common.reporting.ContentReportingPlaybackMetadata;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinder;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.listener.ClosedCaptionListener;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The type parameters bind together the metadata type, the view binder built for it and the click
 * listener handed to that binder; subclasses supply all three through the abstract factory methods
 * below. The class also answers playhead queries from the reporting gateway and receives
 * favorite-state results, which it forwards to the view binder.
 */
public abstract class InitializedPlaybackPresenterAbs<PMD extends PlaybackMetaData, PVB extends PlaybackViewBinder<PMD>, L extends PlaybackOverlayClicksListener>
        implements AdobeGatewayImpl.DataRequestedListener, GetFavoritesViewBinder {
    private static final String LOG_TAG = "InitializedPlaybackPresenterAbs";
    /**
     * Remaining-time window in milliseconds. Once total minus current time drops to 16000 or less,
     * handleEndCardVisibilityWhileProgress tries to start the end-card countdown; at 16001 or
     * more, it hides the card and resets its state.
     */
    public static final int TIME_LEFT_TO_START_END_CARD_COUNT_DOWN_IN_MILLIS = 16000;
    /**
     * Shared placeholder built with a null fragment, a null presenter and a null reporting
     * manager. Its constructor still runs when the class initializes, so it registers itself with
     * castingCommon at that point. initPlaybackPlayer as written here does nothing for it, because
     * the fragment is null.
     */
    public static final InitializedPlaybackPresenterAbs EMPTY = new InitializedPlaybackPresenterEmptyImpl(null,
            PlaybackMetaData.EMPTY, CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider(),
            CommonDependenciesProviderSupplier.PROVIDER.getEventBus(), null, null, null);
    public final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER
            .getCastingCommon();
    public final EventBus eventBus;
    /**
     * Heartbeat period read once in the constructor from the stored startup configuration; it is 0
     * when no configuration has been stored.
     */
    public final int heartbeatInterval;
    public final ReportingManager reportingManager;
    /**
     * Rebuilt by showPrePlaybackOverlay, setAndInitializePlaybackPlayer and
     * setInitializedPlaybackPlayer. It stays null if the subclass factory returns null, and
     * several UI helpers check for that before calling it.
     */
    public PVB playbackViewBinder;
    public PMD playbackMetaData;
    /**
     * Set in the constructor only when the presenter's playback data is VOD data; it then copies
     * that data's playable flag. Otherwise it keeps Java's default of false.
     */
    public boolean isFastForwardEnabled;
    /**
     * Set when a resume happens offline while an ad is playing. While it is true, startPlayback
     * does nothing and content errors are not reported. handlePlayerPrepared clears it and
     * initializes the player again.
     */
    public boolean adPlaybackHasError;
    public boolean adBreakStarted;
    public boolean adStarted;
    /**
     * Cleared together with adPlaybackHasError in handlePlayerPrepared, and either flag causes the
     * player to be initialized again before start reporting.
     */
    public boolean adSessionAborted;
    /**
     * Cleared only by an offline resume in performResumePlayback; both branches there resume the
     * player, so the flag changes only that bookkeeping.
     */
    public boolean adUserInitiatedPause;
    /**
     * Starts as the placeholder player, so calls made before a real player is attached reach that
     * object instead of a null reference.
     */
    public PlaybackPlayer playbackPlayer = PlaybackPlayer.EMPTY;
    public PlaybackPresenter playbackPresenter;
    /**
     * Copied into every content reporting builder and returned by isShowRestartLookback.
     */
    public boolean restartLookbackFlag;
    protected final WorkerProvider workerProvider;
    protected final Dispatcher mainWorker;
    protected final String ERROR_NOT_SUBSCRIBED;
    protected final Object backgroundWorkerAcquireToken;
    protected Dispatcher backgroundWorker;
    /**
     * java.util.Timer that runs BookmarkTimerTask. A cancelled Timer cannot be scheduled again,
     * which is why startSetBookmarkScheduler creates a new one each time.
     */
    protected Timer setBookmarkScheduler;
    /**
     * When this is true, the next online resume only clears it and tells the player that the
     * cellular-data dialog is no longer showing, instead of resuming the player.
     */
    protected boolean adUserInitiatedSwitchToCellularData;
    NetworkStatus2 networkCheckerGateway;
    private final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings;
    private final String TAG = "InitPlaybackPresenterAbs";
    private final Logger logger = Loggers.logger;
    /**
     * Maps overlay commands from the event bus onto the overlay. SHOW shows controls temporarily,
     * SHOW_INFO shows detailed metadata permanently, and HIDE hides at once; all three override
     * any error shown, and any other action is ignored. It only receives events between
     * registerForPlaybackOverlayCommandEvents and unregisterForPlaybackOverlayCommandEvents.
     */
    private final Listener<PlaybackOverlayCommandEvent> playbackOverlayCommandEventListener = new Listener<PlaybackOverlayCommandEvent>() {
        @Override
        public void onEvent(
                PlaybackOverlayCommandEvent playbackOverlayCommandEvent) {
            if (playbackOverlayCommandEvent.getAction().equals(PlaybackOverlayCommandEvent.Action.SHOW)) {
                showMetadataAndControls(PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
            } else if (playbackOverlayCommandEvent.getAction().equals(PlaybackOverlayCommandEvent.Action.SHOW_INFO)) {
                showDetailedMetadata(PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
            } else if (playbackOverlayCommandEvent.getAction().equals(PlaybackOverlayCommandEvent.Action.HIDE)) {
                hideMetadataImmediately();
            }
        }
    };
    /**
     * Null until notifyViewBinderAboutNextEpisodeToPlay stores a response. End-card logic returns
     * early while it is null or equal to EMPTY. The countdown code and playNextEpisode cast it to
     * the valid response type, so they need a valid response to be stored.
     */
    private GetNextEpisodeResponseModel getNextEpisodeResponseModel;
    private InitializedPlayerAndPlaybackEventsListener initializedPlaybackStateChangeAndEventListener;
    /**
     * Counts content starts in handlePlaybackStarted and ad sessions in handleAdsSessionStarted;
     * both content and ad reporting builders carry the current count.
     */
    private int numberOfClipsInPlayback;
    /**
     * One-shot flag set by handlePlaybackForCastedVideo for the live playback data subtype that is
     * refused for casting. handlePlaybackErrorOnUIThread reads it to pick a button-less error path
     * and then clears it.
     */
    private boolean isNBCLivePlaybackFlag;
    /**
     * Guards the completion report so that it is sent at most once per presenter; only
     * handlePlaybackProgress sets it, and nothing here sets it back to false.
     */
    private boolean playbackCompleteReported;
    /**
     * Playhead in milliseconds, written only by updateProgress and returned as a double to the
     * reporting gateway.
     */
    private long playbackProgress;
    /**
     * Whole percent computed in handlePlaybackProgress; it stays 0 until the first progress
     * callback and feeds every content reporting builder.
     */
    private int playbackPercent;
    private int progress;
    /**
     * Lifecycle of the next-episode card. Progress ticks, ad sessions, pauses, playback end and
     * the card's own callbacks move it between the EndCardState values.
     */
    private EndCardState endCardState;
    /**
     * Current state object. It starts idle, becomes playing in handlePlaybackStarted, and the
     * states then replace themselves on pause and resume.
     */
    private PlaybackState playbackState;
    /**
     * Created during field initialization through an overridable factory, so a subclass override
     * runs before the subclass's own fields are assigned.
     */
    private PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener = createPlaybackOverlayVisibilityListener();
    /**
     * Last bitrate from handleVariantChange, carried into the reporting metadata; 0 until the
     * first variant change.
     */
    private float currentPlaybackBitRate;
    /**
     * Total minus current time from the latest progress callback. It drives the end-card window
     * and is handed to the countdown as its starting value.
     */
    private long playbackTimeLeftInMillis;
    private final PlaybackFragment playbackFragment;
    /**
     * Starts as PAUSE and is overwritten only through setCastState.
     */
    protected CastState currentCastState;
    /**
     * Bridges end-card view callbacks to this presenter. Pressing play starts the next episode at
     * once, without waiting for the countdown or for playback to end.
     */
    public PlayerView.EndCardListener endCardListener = new PlayerView.EndCardListener() {
        @Override
        public void onEndCardViewDismissed() {
            handleEndCardDismissed();
        }

        @Override
        public void onEndCardPlayButtonPressed() {
            playNextEpisode();
        }

        @Override
        public void onEpisodesButtonPressed(GetVODTVSeriesDetailsRequestModel getVODTVSeriesDetailsRequestModel) {
            handleEndCardEpisodesButtonPressed(
                    getVODTVSeriesDetailsRequestModel);
        }

        @Override
        public void endCardIsShown() {
            handleEndCardIsShown();
        }

        @Override
        public void endCardIsHidden() {
            handleEndCardIsHidden();
        }

    };

    /**
     * Fields are assigned before castingCommon.setPlaybackPresenterAbs and
     * updateCastCandidateMetadata run, because those calls read playbackMetaData through this
     * presenter.
     */
    public InitializedPlaybackPresenterAbs(PlaybackFragment playbackFragment, PMD playbackMetaData, WorkerProvider workerProvider,
                                           EventBus eventBus, PlaybackPresenter playbackPresenter,
                                           ReportingManager reportingManager,
                                           AutoplayNextEpisodeSettings autoplayNextEpisodeSettings) {
        endCardState = EndCardState.NOT_SHOWN;
        currentCastState = CastState.PAUSE;
        numberOfClipsInPlayback = 0;
        restartLookbackFlag = false;
        isNBCLivePlaybackFlag = false;
        backgroundWorkerAcquireToken = new Object();
        ERROR_NOT_SUBSCRIBED = "10008";
        playbackCompleteReported = false;
        networkCheckerGateway = CommonDependenciesProviderSupplier.PROVIDER
                .getNetworkCheckerGateway();
        // Every presenter starts idle: pause goes straight to the player and resume performs a
        // full resume until playback has actually started.
        playbackState = new IdlePlaybackState();
        this.playbackFragment = playbackFragment;
        this.playbackMetaData = playbackMetaData;
        this.workerProvider = workerProvider;
        this.playbackPresenter = playbackPresenter;
        this.autoplayNextEpisodeSettings = autoplayNextEpisodeSettings;
        // progress is held in whole seconds. It starts at the content's bookmark and is later
        // refreshed from the player clock divided by 1000.
        this.progress = getBookmarkSeconds(playbackMetaData);
        this.mainWorker = workerProvider.getMainWorker();
        this.eventBus = eventBus;
        this.reportingManager = reportingManager;
        // Read once here; later changes to the stored configuration do not reach this presenter.
        this.heartbeatInterval = getHeartbeatInterval();
        // Every constructed presenter, including EMPTY, becomes castingCommon's presenter until
        // another one is constructed or terminatePresenterAndPlaybackPlayer clears it.
        castingCommon.setPlaybackPresenterAbs(this);
        updateCastCandidateMetadata();
        // With a null presenter or data that is not VOD, fast forward keeps its default of false.
        if (playbackPresenter != null && playbackPresenter.getPlaybackData() instanceof VODPlaybackData) {
            isFastForwardEnabled = ((VODPlaybackData) playbackPresenter
                    .getPlaybackData()).isPlayable();
        }
        adPlaybackHasError = false;
        adBreakStarted = false;
        adStarted = false;
        adSessionAborted = false;
        adUserInitiatedPause = false;
        adUserInitiatedSwitchToCellularData = false;
    }

    /**
     * No-op hook for subclasses; the listener is not called here.
     */
    public void onPlayerInit(PlayerInitListener initListener) {
    }

    /**
     * Loads the startup configuration through its persister each time it is called; a null load
     * gives 0 rather than an exception.
     */
    private int getHeartbeatInterval() {
        StartupConfiguration startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER
                .getStartupConfigurationPersister().load();
        if (startupConfiguration != null) {
            return startupConfiguration.getHeartbeat().getHeartbeatPeriod();
        }
        return 0;
    }

    /**
     * Builds a binder with the pre-playback click listener and a NOT_PLAYING, captions-hidden
     * state, then hides the loading bar and keeps the overlay with a play button permanently
     * visible. If the factory returns null, it logs and returns without touching the view.
     */
    void showPrePlaybackOverlay() {
        playbackViewBinder = createPlaybackViewBinder(playbackMetaData, PlaybackViewBinderAbs.PlaybackState.NOT_PLAYING, PlaybackViewBinderAbs.ClosedCaptionState.NOT_VISIBLE,
                getPrePlaybackPlaybackOverlayClicksListener(), createPlaybackOverlayKeysListener(), playbackOverlayVisibilityListener, createAdPlaybackOverlayClicksListener(),
                createPlaybackErrorListener(), false);
        if (playbackViewBinder == null) {
            logger.error("InitializedPlaybackPresenterAbs", "Failed to create playback view binder");
            return;
        }

        notifyViewBinderToUpdateAndShowPrePlaybackOverlayOnUIThread(playbackMetaData, PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_PLAY_BUTTON, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
    }

    /**
     * No-op hook for subclasses.
     */
    public void setCreatedAsReplacement() {

    }

    /**
     * Returns whatever updateProgress stored last, in milliseconds; it is 0 before the first
     * update.
     */
    @Override
    public double onPlayheadPositionRequested() {
        return playbackProgress;
    }

    /**
     * Stores the playhead in milliseconds for onPlayheadPositionRequested; it does not touch the
     * seconds-based progress field.
     */
    public void updateProgress(long currentTimeMillis) {
        playbackProgress = currentTimeMillis;
    }

    /**
     * Used for a fresh player: the binder's caption state mirrors the player's, listeners are
     * attached, the player is initialized, and the metadata overlay is shown permanently. A null
     * binder from the factory ends the method before the player is touched.
     */
    void setAndInitializePlaybackPlayer(PlaybackPlayer playbackPlayer) {
        this.playbackPlayer = playbackPlayer;
        playbackViewBinder = createPlaybackViewBinder(playbackMetaData, PlaybackViewBinderAbs.PlaybackState.NOT_PLAYING,
                playbackPlayer.isClosedCaptionActivated() ? PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE : PlaybackViewBinderAbs.ClosedCaptionState.NOT_VISIBLE,
                createPlaybackOverlayClicksListener(), createPlaybackOverlayKeysListener(),
                playbackOverlayVisibilityListener, createAdPlaybackOverlayClicksListener(),
                createPlaybackErrorListener(), false);
        if (playbackViewBinder == null) {
            logger.error("InitializedPlaybackPresenterAbs",
                    "Failed to create playback view binder");
            return;
        }
        // Listeners are attached before init, so events the player emits while initializing
        // already reach this presenter.
        setAndInitializeNewPlaybackPlayer();

        notifyViewBinderToUpdateAndShowPlaybackOverlayOnUIThread(playbackMetaData,
                PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                PlaybackOverlay.VisibilityState.PLAYBACK_METADATA, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);

        // Live content announces its channel on the bus as soon as the player is set;
        // handlePlaybackStarted announces it again.
        publishPlayingLiveChannelIfNeeded();
    }

    /**
     * Only live metadata produces a PlayedLiveChannelChangedEvent, carrying its channel id,
     * station and label; empty and VOD metadata publish nothing.
     */
    private void publishPlayingLiveChannelIfNeeded() {
        playbackMetaData.accept(new PlaybackMetaDataVisitor<Void>() {
            @Override
            public Void visitEmpty() {
                return null;
            }

            @Override
            public Void visitVod(VODPlaybackMetaData playbackMetaData) {
                return null;
            }

            @Override
            public Void visitLive(LivePlaybackMetaData livePlaybackMetaData) {
                eventBus.notifyListeners(PlayedLiveChannelChangedEvent.class,
                        new PlayedLiveChannelChangedEvent(livePlaybackMetaData.channelId, livePlaybackMetaData.station, livePlaybackMetaData.label));
                return null;
            }
        });
    }

    public Dispatcher getMainWorker() {
        return mainWorker;
    }

    /**
     * Used for a player that is already initialized. The binder is built with the player's current
     * play and caption state, listeners are reattached without calling init, the overlay is
     * refreshed, and controls are shown temporarily while any error already shown stays.
     */
    void setInitializedPlaybackPlayer(PlaybackPlayer playbackPlayer) {
        this.playbackPlayer = playbackPlayer;
        playbackViewBinder = createPlaybackViewBinder(playbackMetaData,
                playbackPlayer.getPlayerState() == PlaybackPlayer.PlaybackState.PLAYING ? PlaybackViewBinderAbs.PlaybackState.PLAYING : PlaybackViewBinderAbs.PlaybackState.NOT_PLAYING,
                playbackPlayer.isClosedCaptionActivated() ? PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE : PlaybackViewBinderAbs.ClosedCaptionState.NOT_VISIBLE,
                createPlaybackOverlayClicksListener(), createPlaybackOverlayKeysListener(),
                playbackOverlayVisibilityListener, createAdPlaybackOverlayClicksListener(),
                createPlaybackErrorListener(), false);
        if (playbackViewBinder == null) {
            logger.error("InitializedPlaybackPresenterAbs", "Failed to create playback view binder");
            return;
        }
        setPlaybackPlayerListeners();
        notifyViewBinderToUpdatePlaybackOverlayOnUIThread(playbackMetaData);

        showMetadataAndControls(PlayerView.PlaybackErrorPolicy.RETAIN_ERROR);
    }

    public boolean isShowRestartLookback() {
        return restartLookbackFlag;
    }

    /**
     * Single place where endCardState changes, logging each new value.
     */
    protected void setEndCardState(EndCardState endCardState) {
        logger.debug(TAG, "New end card state: " + endCardState);
        this.endCardState = endCardState;
    }

    /**
     * The binder's error button re-initializes the player through PlaybackErrorButtonListener.
     */
    private PlaybackErrorListener createPlaybackErrorListener() {
        return new PlaybackErrorButtonListener();
    }

    /**
     * No-op hook for subclasses.
     */
    public void notifyFastForwardCapabilitiesChanged(boolean fastForwardEnabled) {
    }

    /**
     * Default keys listener is the empty one; subclasses override this to handle keys.
     */
    protected PlaybackOverlayKeysListener createPlaybackOverlayKeysListener() {
        return PlaybackOverlayKeysListener.EMPTY;
    }

    protected PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener createPlaybackOverlayVisibilityListener() {
        return new OverlayVisibilityListener();
    }

    private void setAndInitializeNewPlaybackPlayer() {
        setPlaybackPlayerListeners();
        initPlaybackPlayer();
    }

    /**
     * Does nothing when the fragment is null. It initializes the player with the fragment's
     * activity and two nulls, then applies the subclass mute state after init.
     */
    protected void initPlaybackPlayer() {
        if (playbackFragment != null) {
            playbackPlayer.init(playbackFragment.getActivity(), null, null);
            setMuteState();
        }
    }

    /**
     * Opens the account-management URL from the startup configuration in an ACTION_VIEW activity;
     * an empty URL does nothing.
     */
    private void subscribe() {
        String url = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister()
                .load().getWebConfiguration().getAccountManagementUrl();
        if (!url.isEmpty())
            playbackFragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Posts to the main worker, and handleSubscriptionNeededOnUIThread posts again, so the error
     * view appears two main-thread turns later.
     */
    protected void handleSubscriptionNeeded() {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                handleSubscriptionNeededOnUIThread();
            }

        });
    }

    /**
     * Cancelling discards the pending bookmark runs. The field keeps the cancelled Timer, and a
     * second cancel is harmless because Timer.cancel can be called repeatedly.
     */
    private void cancelSetBookmarkScheduler() {
        if (setBookmarkScheduler != null) {
            setBookmarkScheduler.cancel();
            logger.debug("InitializedPlaybackPresenterAbs", "Cancel setBookmark scheduler");
        }
    }

    /**
     * Hides the loading bar first, then refreshes metadata, then shows the overlay, so the overlay
     * never appears with stale metadata.
     */
    private void notifyViewBinderToUpdateAndShowPrePlaybackOverlayOnUIThread(PMD playbackMetaData, PlaybackOverlayVisibilityHandler.ShowPolicy durationPolicy,
                                                                             PlaybackOverlay.VisibilityState visibilityState,
                                                                             PlayerView.PlaybackErrorPolicy policy) {
        notifyViewBinderToHidePlayerLoadingProgressBarOnUIThread();
        notifyViewBinderToUpdatePlaybackOverlayOnUIThread(playbackMetaData);
        notifyViewBinderToShowPlaybackOverlayOnUIThread(durationPolicy, visibilityState, policy);
    }

    private void notifyViewBinderToHidePlayerLoadingProgressBarOnUIThread() {
        playbackViewBinder.hidePlayerPlaybackLoadingProgressBar();
    }

    protected void notifyViewBinderToUpdateAndShowPlaybackOverlayOnUIThread(PMD playbackMetaData, PlaybackOverlayVisibilityHandler.ShowPolicy durationPolicy,
                                                                            PlaybackOverlay.VisibilityState visibilityState,
                                                                            PlayerView.PlaybackErrorPolicy policy) {
        notifyViewBinderToUpdatePlaybackOverlayOnUIThread(playbackMetaData);
        notifyViewBinderToShowPlaybackOverlayOnUIThread(durationPolicy, visibilityState, policy);
    }

    /**
     * Pushes metadata, caption availability and visibility, progress in seconds and the player's
     * cue points into the binder on the calling thread.
     */
    protected void notifyViewBinderToUpdatePlaybackOverlayOnUIThread(PMD playbackMetaData) {
        playbackViewBinder.updatePlaybackOverlayPlaybackMetadata(playbackMetaData, playbackPlayer.isClosedCaptionEnabled(),
                playbackPlayer.isClosedCaptionActivated() ? PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE : PlaybackViewBinderAbs.ClosedCaptionState.NOT_VISIBLE, progress, playbackPlayer.getCuePointsLong());
    }

    protected void notifyViewBinderToShowPlaybackOverlayOnUIThread(PlaybackOverlayVisibilityHandler.ShowPolicy showPolicy,
                                                                   PlaybackOverlay.VisibilityState stateToBeDisplayed, PlayerView.PlaybackErrorPolicy showErrorPolicy) {
        playbackViewBinder.showPlaybackOverlay(showPolicy, stateToBeDisplayed, showErrorPolicy);
    }

    /**
     * Builds one listener from the current metadata and registers it for player, playback and ad
     * events, plus a closed-caption listener. Because the listener is built from the metadata,
     * showTransition calls this again after the metadata changes.
     */
    private void setPlaybackPlayerListeners() {
        initializedPlaybackStateChangeAndEventListener = createInitializedPlaybackStateChangeAndEventListener(playbackMetaData);
        playbackPlayer.setPlayerEventListener(initializedPlaybackStateChangeAndEventListener);
        playbackPlayer.setPlaybackEventListener(initializedPlaybackStateChangeAndEventListener);
        playbackPlayer.setAdsPlaybackEventListener(initializedPlaybackStateChangeAndEventListener);
        playbackPlayer.setClosedCaptionListener(new ClosedCaptionTrackListener());
    }

    public InitializedPlayerAndPlaybackEventsListener getInitializedPlaybackStateChangeAndEventListener() {
        return initializedPlaybackStateChangeAndEventListener;
    }

    /**
     * Replaces only the playback-event role; player and ad events still go to the listener set in
     * setPlaybackPlayerListeners.
     */
    public void setPlaybackEventListener(PlaybackEventListener playbackEventListener) {
        playbackPlayer.setPlaybackEventListener(playbackEventListener);
    }

    /**
     * Posted to the main worker; the handler it runs is currently an empty method.
     */
    void onPlayerInitializationFailure(final String errorMessage) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                handlePlayerInitializationFailureOnUIThread(errorMessage);
            }
        });
    }

    /**
     * Posted to the main worker, where the binder shows a session error with the given message.
     */
    void onPlayerInitializationLoginFailure(final String errorMessage) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                handlePlayerInitializationLoginFailureOnUIThread(errorMessage);
            }
        });
    }

    void onPlayerInitializationInvalidSessionFailure() {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                handlePlayerInitializationInvalidSessionFailureOnUIThread();
            }
        });
    }

    /**
     * Records the initialization timestamp on the calling thread before posting, so the startup
     * time later computed in handlePlayerPrepared measures from this call rather than from the
     * posted UI work.
     */
    void handlePlayerPreparing() {
        reportingManager.setPlaybackInitializationTimestamp();
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                handlePlayerPreparingOnUIThread();
            }
        });
    }

    private void handlePlayerInitializationFailureOnUIThread(String errorMessage) {
    }

    private void handlePlayerInitializationLoginFailureOnUIThread(String errorMessage) {
        playbackViewBinder.sessionErrorOccurred(errorMessage);
    }

    private void handlePlayerInitializationInvalidSessionFailureOnUIThread() {
        playbackViewBinder.invalidSession();
    }

    /**
     * INVISIBLE keeps the playback view laid out but hidden while it is handed to the player;
     * handlePlayerPrepared or handlePlaybackStarted makes it visible.
     */
    private void handlePlayerPreparingOnUIThread() {
        FrameLayout playbackView = playbackViewBinder.getPlaybackView();
        playbackView.setVisibility(View.INVISIBLE);
        playbackPlayer.setPlaybackView(playbackView);
        playbackViewBinder.getPlayerView().showPlaybackLoadingProgressBarAndContentImages();
    }

    /**
     * If an ad error or aborted ad session is pending, both flags are cleared and the player is
     * initialized again before start reporting, which lets startPlayback pass its ad-error check
     * afterwards.
     */
    protected void handlePlayerPrepared(final boolean showPlayerState) {
        if (adPlaybackHasError || adSessionAborted) {
            if (adSessionAborted) {
                adSessionAborted = false;
            }
            if (adPlaybackHasError) {
                adPlaybackHasError = false;
            }
            initPlaybackPlayer();
        }
        reportingManager.calculatePlaybackStartupTime();
        // Turning data preparation on first makes
        // initializeContentReportingPlaybackMetadataBuilder return a real builder instead of null
        // for the three reports that follow.
        reportingManager.setShouldReportingDataBePrepared(true);
        reportingManager.reportPlaybackStart(initializeContentReportingPlaybackMetadataBuilder());
        reportingManager.reportPlaybackPrepared(initializeContentReportingPlaybackMetadataBuilder());
        reportingManager.reportPlaybackLoaded(initializeContentReportingPlaybackMetadataBuilder());
        // The UI reveal is optional, but startPlayback always runs in the posted task.
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                if (showPlayerState) {
                    playbackViewBinder.getPlayerView().animateVideoStartup(castingCommon.isCasting());
                    playbackViewBinder.getPlaybackView().setVisibility(View.VISIBLE);
                    playbackViewBinder.getPlayerView().hidePlaybackLoadingProgressBarAndContentImages();
                }
                startPlayback();
            }
        });
        // The heartbeat scheduler is started once the player is prepared.
        playbackPresenter.startSetNewRelicHeartbeatScheduler();
    }

    /**
     * Does nothing if the player is already playing or an ad error is pending. While casting, the
     * local player is not told to play; the overlay is still refreshed and the cast controls are
     * updated.
     */
    public void startPlayback() {
        if (playbackPlayer != null && !PlaybackPlayer.PlaybackState.PLAYING.equals(playbackPlayer.getPlayerState()) && !adPlaybackHasError) {
            if (!castingCommon.isCasting()) {
                playbackPlayer.play();
            }
            notifyViewBinderToUpdateAndShowPlaybackOverlayOnUIThread(playbackMetaData,
                    PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                    PlaybackOverlay.VisibilityState.PLAYBACK_METADATA, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);

            if (castingCommon.isCasting()) {
                handlePlaybackForCastedVideo(castingCommon.getCurrentCastState());
            }
        }
    }

    /**
     * Does nothing with a null presenter; otherwise it stops playback through the presenter and
     * then updates the cast controls for the current cast state.
     */
    public void stopPlaybackDueToCasting() {
        if (playbackPresenter != null) {
            playbackPresenter.stopPlayback();
            handlePlaybackForCastedVideo(castingCommon.getCurrentCastState());
        }
    }

    /**
     * The result depends on the state object: idle and normal paused states resume, a paused state
     * that saw the specific error re-initializes, and a playing state only logs.
     */
    public void resumePlayback() {
        playbackState.resumePlayback();
    }

    /**
     * Does nothing without a binder. Offline, it marks an ad error if an ad is playing and then
     * resumes either way. Online, a pending cellular switch is only cleared. The overlay then
     * shows cast controls, a play button when cue points exist, or metadata with controls.
     */
    private void performResumePlayback() {
        if (playbackViewBinder != null) {
            setMuteState();
            if (!networkCheckerGateway.isInternetConnection()) {
                // user is in offline
                if (playbackPlayer.getAdUserIsAdsPlaying()) {
                    adPlaybackHasError = true;
                }
                if (adUserInitiatedPause) {
                    playbackPlayer.resume();
                    adUserInitiatedPause = false;
                } else {
                    playbackPlayer.resume();
                }
            } else {
                // The player is not resumed in this branch; resuming is left to the cellular-data
                // dialog flow.
                if (adUserInitiatedSwitchToCellularData) {
                    adUserInitiatedSwitchToCellularData = false;
                    playbackPlayer.setIsEnableCellularDataDialogShowing(false);
                } else {
                    playbackPlayer.resume();
                }
            }

            if (castingCommon.isCasting()) {
                handlePlaybackForCastedVideo(castingCommon.getCurrentCastState());
            } else if (playbackPlayer.getCuePointsLong() != null && playbackPlayer.getCuePointsLong().size() > 0) {
                // A non-empty cue point list selects the overlay with a play button; a null or
                // empty list falls through to metadata with controls.
                notifyViewBinderToShowPlaybackOverlayOnUIThread(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                        PlaybackOverlay.VisibilityState.PLAYBACK_WITH_PLAY_BUTTON, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
            } else {
                notifyViewBinderToShowPlaybackOverlayOnUIThread(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                        PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
            }
        }
    }

    /**
     * Hands playback back to the local player after casting, through the player itself.
     */
    public void prepareVideoAfterCasting() {
        playbackPlayer.startPlaybackWithoutCasting();
    }

    public PlaybackData getPlaybackData() {
        return playbackPlayer.getPlaybackData();
    }

    public PlaybackMetaData getPlaybackMetaData() {
        return playbackMetaData;
    }

    /**
     * Error codes equal to the one literal checked here go to the current state object; every
     * other code goes to the private overload with type OTHER. The stackId argument is not passed
     * on.
     */
    protected void handlePlaybackError(ErrorDomain errorDomain, int stackId, String errorOemShortMessage, String errorOemExtendedMessage, String errorTitle,
                                    String errorSubtitle,
                                    String errorTightAppMessage, PlaybackStatistics playbackStatistics, int currentPositionInMillis,
                                    boolean showErrorMessage, ErrorInfo errorInfo, NetworkErrorInfo networkErrorInfo, String shortcode) {
        if (errorOemShortMessage.equals("E1502-R10211")) {
            playbackState.handle1502Error(errorDomain, errorOemShortMessage, errorOemExtendedMessage, errorSubtitle, errorTightAppMessage, playbackStatistics,
                    currentPositionInMillis);
        } else {
            // Argument order changes here: errorTitle becomes the text shown on screen, and
            // errorSubtitle becomes the title sent to reporting.
            handlePlaybackError(errorDomain, errorOemShortMessage, errorOemExtendedMessage,
                                errorTitle, ErrorMessageType.OTHER, errorSubtitle, errorTightAppMessage, playbackStatistics,
                                currentPositionInMillis, showErrorMessage, errorInfo, networkErrorInfo, shortcode);
        }
    }

    /**
     * Reports the error unless an ad error is pending. When showErrorMessage is true it also saves
     * progress in seconds, reports a stop, cancels the keep-watching timer, posts the error view
     * and cancels the scheduled tasks.
     */
    private void handlePlaybackError(ErrorDomain errorDomain, String oemShortMessage, String errorOemExtendedMessage, String errorText,
            ErrorMessageType type,
            String errorTitle,
            String errorTightAppMessage, PlaybackStatistics playbackStatistics, int currentPositionInMillis,
            boolean showErrorMessage, ErrorInfo errorInfo, NetworkErrorInfo networkErrorInfo, String shortcode) {
        if (!adPlaybackHasError) {
            reportingManager.reportPlaybackError(errorDomain, oemShortMessage, errorOemExtendedMessage, "", errorTitle,
                    errorTightAppMessage, playbackStatistics, initializeContentReportingPlaybackMetadataBuilder(),
                    currentPositionInMillis, getChannelName(), errorInfo, networkErrorInfo, shortcode);
        }
        if (showErrorMessage) {
            // Example: a player time of 125900 ms stores a progress of 125 seconds, because the
            // int division drops the remainder.
            progress = (int) (playbackPlayer.getCurrentTimeMillis() / 1000);
            reportingManager.reportVideoPlaybackStopped();
            playbackPresenter.cancelKeepWatchingTimer();
            mainWorker.post(new Runnable() {
                @Override
                public void run() {
                    handlePlaybackErrorOnUIThread(errorText, type);
                }
            });
            cancelScheduledTasks();
        }
    }

    /**
     * Returns an empty string for empty metadata and for VOD content without a provider. Live
     * metadata returns its station as stored.
     */
    public String getChannelName() {
        return playbackMetaData.accept(new PlaybackMetaDataVisitor<String>() {
            @Override
            public String visitEmpty() {
                return "";
            }

            @Override
            public String visitVod(VODPlaybackMetaData vodPlaybackMetaData) {
                String channelName = "";
                if (vodPlaybackMetaData != null) {
                    channelName = getContentProviderName(vodPlaybackMetaData.getContentMetaData());
                }
                return channelName;
            }

            @Override
            public String visitLive(LivePlaybackMetaData livePlaybackMetaData) {
                return livePlaybackMetaData.station;
            }
        });
    }

    /**
     * Public entry point that shows a generic error with type OTHER.
     */
    public void handlePlaybackErrorOnUIThread(final String errorText) {
        handlePlaybackErrorOnUIThread(errorText, ErrorMessageType.OTHER);
    }

    /**
     * Both branches post again to the main worker, so this works from any thread. The cast-refusal
     * branch shows the error with an empty button label, calls that re-initialize the player, and
     * clears its one-shot flag right after posting.
     */
    private void handlePlaybackErrorOnUIThread(final String errorText, final ErrorMessageType type) {
        if (isNBCLivePlaybackFlag && castingCommon.isCasting()) {
            getMainWorker().post(new Runnable() {
                @Override
                public void run() {
                    playbackViewBinder.playbackErrorOccurred(errorText, "", new PlaybackErrorListener() {
                        @Override
                        public void onErrorButtonClicked() {
                            initPlaybackPlayer();
                        }
                    }, true);
                }
            });
            isNBCLivePlaybackFlag = false;
        } else {
            getMainWorker().post(new Runnable() {
                @Override
                public void run() {
                    // Blackout and out-of-country errors are shown as fatal with no retry button.
                    // Other errors need an attached fragment with an activity, so the retry label
                    // resource can be read.
                    if (type == ErrorMessageType.BLACKOUT) {
                        playbackViewBinder.playbackFatalErrorOccurred(errorText, true);
                        return;
                    } else if (type == ErrorMessageType.OUT_OF_USA) {
                        playbackViewBinder.playbackFatalErrorOccurred(errorText, true);
                        return;
                    }
                    if (playbackFragment.getActivity() != null && playbackFragment.isAdded()) {
                        playbackViewBinder.playbackErrorOccurred(errorText, playbackFragment.getResources()
                                .getString(com.Prilano.OnDemand.common.R.string.playback_retryButtonText), new PlaybackErrorListener() {
                            @Override
                            public void onErrorButtonClicked() {
                                initPlaybackPlayer();
                            }
                        }, true);
                    }
                }
            });
        }
    }

    /**
     * Shows the subscription-needed view, whose button opens the account-management URL through
     * subscribe.
     */
    protected void handleSubscriptionNeededOnUIThread() {
        getMainWorker().post(new Runnable() {
            @Override
            public void run() {
                playbackViewBinder.playbackSubscriptionNeededErrorOccurred(new PlaybackErrorListener() {
                    @Override
                    public void onErrorButtonClicked() {
                        subscribe();
                    }
                });
            }
        });
    }

    /**
     * Moves the state to playing, which registers the foreground and background listeners, and
     * counts one more clip. It reports the start with the user's stream quality preference,
     * schedules the keep-watching timer, then posts the view reveal and the started-state UI.
     */
    protected void handlePlaybackStarted(final boolean showPlayerState) {
        Loggers.logger.debug("Error1502",
                getClass().getSimpleName()
                        + ".handlePlaybackStarted() - setting playback state as PlaybackPlaying");
        playbackState = new PlayingPlaybackState();
        numberOfClipsInPlayback++;
        reportingManager.setShouldReportingDataBePrepared(true);
        String streamQualityPreference = CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().getStreamingQualityPreference();
        ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder = initializeContentReportingPlaybackMetadataBuilder();
        reportingManager.reportVideoPlaybackStarted(builder);
        reportingManager.reportPlaybackStarted(builder, streamQualityPreference);
        playbackPresenter.scheduleKeepWatchingTimer();
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                if (showPlayerState) {
                    playbackViewBinder.getPlayerView().animateVideoStartup(castingCommon.isCasting());
                    playbackViewBinder.getPlaybackView().setVisibility(View.VISIBLE);
                    playbackViewBinder.getPlayerView().hidePlaybackLoadingProgressBarAndContentImages();
                }
                handlePlaybackStartedOnUIThread();
            }
        });
        publishPlayingLiveChannelIfNeeded();
    }

    /**
     * Returns null while the reporting manager says data should not be prepared, and callers pass
     * that null on. Otherwise the builder snapshots the metadata, the player's identity, DRM,
     * caption and URL details, bitrate, bandwidth, duration, the clip count and the playback
     * percent at the moment of the call.
     */
    public ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder initializeContentReportingPlaybackMetadataBuilder() {
        logger.debug("InitializedPlaybackPresenterAbs", "initializeContentReportingPlaybackMetadataBuilder playbackPercent=" + playbackPercent);
        ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder = reportingManager.shouldDataBePrepared() ?
                new ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder().setPlaybackMetadata(playbackMetaData)
                        .setPlaybackData(getPlaybackData()).setContentType(resolveContentType(playbackMetaData)).setPlayerName(playbackPlayer.getPlayerName())
                        .setPlayerVersion(playbackPlayer.getPlayerVersion())
                        .setContentID(playbackPlayer.getPlaybackID()).setClipsNumber(numberOfClipsInPlayback)
                        .setDataRequestedListener(new WeakReference<>((AdobeGatewayImpl.DataRequestedListener) this))
                        .setDRMName(playbackPlayer.getDRMName())
                        .setDRMVersion(playbackPlayer.getDRMVersion())
                        .setIsCloseCaptionEnabled(playbackPlayer.isClosedCaptionEnabled())
                        .setContentPlaybackUrl(playbackPlayer.getPlaybackUrl())
                        .setRestartLookbackFlag(restartLookbackFlag)
                        .setPlaybackBitRate(currentPlaybackBitRate)
                        .setObservedConnectionBandwidth(playbackPlayer.getObservedConnectionBandwidth())
                        .setContentDuration(playbackPlayer.getDurationMillis())
                        .setPlaybackPercent(playbackPercent):
                null;
        return contentReportingPlaybackMetadataBuilder;
    }

    /**
     * Maps empty metadata to NONE, VOD to VOD and live to LIVE for the reporting content type.
     */
    private ReportingMetaData.ContentType resolveContentType(PMD playbackMetaData) {
        return playbackMetaData.accept(new PlaybackMetaDataVisitor<ReportingMetaData.ContentType>() {
            @Override
            public ReportingMetaData.ContentType visitEmpty() {
                return ReportingMetaData.ContentType.NONE;
            }

            @Override
            public ReportingMetaData.ContentType visitVod(VODPlaybackMetaData playbackMetaData) {
                return ReportingMetaData.ContentType.VOD;
            }

            @Override
            public ReportingMetaData.ContentType visitLive(LivePlaybackMetaData livePlaybackMetaData) {
                return ReportingMetaData.ContentType.LIVE;
            }
        });
    }

    /**
     * Ad builders always use content type AD and record the placement by its enum name, the asset
     * id, the total ad duration in seconds and the current clip count.
     */
    protected AdReportingPlaybackMetadata.AdReportingPlaybackMetadataBuilder initializeAdStartAdMetadataBuilder(String adAssetId, DynamicAdInsertionPlayer.Placement placement, double adsTotalDurationSeconds) {
        return new AdReportingPlaybackMetadata.AdReportingPlaybackMetadataBuilder().setPlaybackMetadata(playbackMetaData)
                .setPlaybackData(getPlaybackData())
                .setContentType(ReportingMetaData.ContentType.AD)
                .setAssetId(adAssetId)
                .setAdPositionInPlayback(placement.name())
                .setClipsNumber(numberOfClipsInPlayback)
                .setAdsTotalDurationSeconds(adsTotalDurationSeconds);
    }

    /**
     * Hides the overlay while respecting its minimum shown time, shows the playback view,
     * refreshes metadata with the progress in seconds, and starts listening for network changes.
     */
    protected void handlePlaybackStartedOnUIThread() {
        playbackViewBinder.playbackStarted();
        hideMetadataEnforceMinimumShowTime();

        playbackViewBinder.getPlayerView().showPlaybackView(true);

        playbackViewBinder.updatePlaybackOverlayPlaybackMetadata(playbackMetaData, playbackPlayer.isClosedCaptionEnabled(),
                playbackPlayer.isClosedCaptionActivated() ? PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE : PlaybackViewBinderAbs.ClosedCaptionState.NOT_VISIBLE, progress, playbackPlayer.getCuePointsLong());

        playbackPresenter.startListenForNetworkStateChanges();
    }

    public boolean isClosedCaptionEnabled() {
        return playbackPlayer.isClosedCaptionEnabled();
    }

    /**
     * Posted; without a binder it does nothing. It shows the loading bar and refreshes metadata
     * with null cue points, then resumes through the state object.
     */
    public void modifyScreenAfterCastingStopped() {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                if (playbackViewBinder != null) {
                    playbackViewBinder.showPlayerLoadingProgressBar();
                    playbackViewBinder.playbackResumedOnDevice();
                    playbackViewBinder.updatePlaybackOverlayPlaybackMetadata(playbackMetaData, playbackPlayer.isClosedCaptionEnabled(),
                            playbackPlayer.isClosedCaptionActivated() ? PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE : PlaybackViewBinderAbs.ClosedCaptionState.NOT_VISIBLE, progress, null);
                    resumePlayback();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. The percent is (current × 100) / total in long arithmetic, so a
     * total of 0 throws ArithmeticException. At 100 percent with the card in SHOWN, it hides the
     * card and plays the next episode; otherwise it posts the UI progress update.
     */
    void handlePlaybackProgress(final long currentTimeMillis, final long totalTimeMillis) {
        playbackTimeLeftInMillis = (totalTimeMillis - currentTimeMillis);
        // Example: 5,940,000 ms of 6,000,000 ms gives 99, which satisfies the 99-or-more
        // completion check below and leaves 60,000 ms remaining.
        playbackPercent = (int) (currentTimeMillis * 100 / totalTimeMillis);
        if (Integer.valueOf(99).compareTo(playbackPercent) <= 0 && !playbackCompleteReported) {
            playbackCompleteReported = true;
            reportingManager.reportPlayBackComplete(initializeContentReportingPlaybackMetadataBuilder());
        }
        // 100 is reached only when current is at least total and below 1.01 times total; SHOWN is
        // the counting-down card state.
        if (playbackPercent == 100 && endCardInStates(EndCardState.SHOWN)) {
            notifyViewBinderToHideEndCard();
            playNextEpisode();
        } else {
            mainWorker.post(new Runnable() {
                @Override
                public void run() {
                    Loggers.logger.debug("InitializedPlaybackPresenterAbs", "handlePlaybackProgress(" + currentTimeMillis + ", " + totalTimeMillis + ")");
                    handlePlaybackProgressOnUIThread(currentTimeMillis, totalTimeMillis);
                }
            });
        }
    }

    /**
     * Updates only the seek bar, without the end-card check that handlePlaybackProgressOnUIThread
     * adds.
     */
    protected void handlePlaybackSeekBarProgressOnUIThread(final long currentTimeMillis, final long totalTimeMillis) {
        playbackViewBinder.updatePlaybackOverlayWithPlaybackProgress(currentTimeMillis, totalTimeMillis);
    }

    protected void handlePlaybackProgressOnUIThread(final long currentTimeMillis, final long totalTimeMillis) {
        playbackViewBinder.updatePlaybackOverlayWithPlaybackProgress(currentTimeMillis, totalTimeMillis);
        handleEndCardVisibilityWhileProgress();
    }

    /**
     * Returns without changes if no usable next episode is stored or the player is NOT_PLAYING.
     * Example: total 1,800,000 ms and current 1,785,000 ms leave 15,000 ms, which is inside the
     * 16,000 ms window and goes to the countdown path.
     */
    private void handleEndCardVisibilityWhileProgress() {
        PlaybackPlayer.PlaybackState playerState = playbackPlayer.getPlayerState();

        if (getNextEpisodeResponseModel == null || getNextEpisodeResponseModel.equals(GetNextEpisodeResponseModel.EMPTY)
                || playerState == PlaybackPlayer.PlaybackState.NOT_PLAYING) {
            return;
        }

        if (playbackTimeLeftInMillis <= TIME_LEFT_TO_START_END_CARD_COUNT_DOWN_IN_MILLIS) {
            if (!endCardInStates(EndCardState.SHOWN, EndCardState.DISMISSED, EndCardState.QUEUED_TO_BE_SHOWN)) {
                notifyViewBinderToStartEndCardCountDownIfNeeded();
            }
        } else {
            // Outside the window, any visible card is hidden and the state returns to NOT_SHOWN,
            // even from DISMISSED, so seeking back before the window lets the card appear again.
            if (endCardInStates(EndCardState.SHOWN_WITHOUT_COUNT_DOWN, EndCardState.SHOWN)) {
                notifyViewBinderToHideEndCard();
            }

            setEndCardState(EndCardState.NOT_SHOWN);
        }
    }

    /**
     * True if endCardState matches any argument; with no arguments it returns false.
     */
    protected boolean endCardInStates(EndCardState... states) {
        boolean isInStates = false;
        for (EndCardState state : states) {
            if (endCardState == state) {
                isInStates = true;
                break;
            }
        }
        return isInStates;
    }

    /**
     * Does nothing if the card is already SHOWN or QUEUED_TO_BE_SHOWN, or if autoplay of the next
     * episode is off. It casts the stored response to the valid type, so the caller must already
     * have ruled out null and EMPTY, as handleEndCardVisibilityWhileProgress does.
     */
    protected void notifyViewBinderToStartEndCardCountDownIfNeeded() {
        if (endCardInStates(EndCardState.SHOWN, EndCardState.QUEUED_TO_BE_SHOWN)) {
            return;
        }

        if (autoplayNextEpisodeSettings.getAutoplayNextEpisodeEnabled()) {
            boolean isSeasonEnd = ((GetNextEpisodeValidResponseModel) getNextEpisodeResponseModel).seasonEnd;
            // When seasonEnd is false, the card shows without a countdown. When it is true, the
            // card shows as SHOWN and counts down from the remaining milliseconds.
            if (!isSeasonEnd) {
                notifyViewBinderToShowEndCardByStateCondition(EndCardState.SHOWN_WITHOUT_COUNT_DOWN);
            } else {
                if (shouldShowEndCard()) {
                    notifyViewBinderToShowEndCard(EndCardState.SHOWN);
                    playbackViewBinder.startEndCardCountDown(playbackTimeLeftInMillis);
                }
            }
        }
    }

    /**
     * Skips the show when the card is already in the no-countdown state, so repeated progress
     * ticks inside the window do not show it again.
     */
    private void notifyViewBinderToShowEndCardByStateCondition(EndCardState state) {
        if (shouldShowEndCard() && !endCardInStates(EndCardState.SHOWN_WITHOUT_COUNT_DOWN)) {
            notifyViewBinderToShowEndCard(state);
        }
    }

    private void notifyViewBinderToShowEndCard(EndCardState state) {
        playbackViewBinder.showEndCard();
        setEndCardState(state);
    }

    /**
     * Default hook that allows the end card; subclasses can return false to suppress it.
     */
    protected boolean shouldShowEndCard() {
        return true;
    }

    /**
     * Converts seconds to milliseconds with int arithmetic; values above 2,147,483 seconds
     * overflow before the call reaches the player.
     */
    public void seekToPosition(int positionSeconds) {
        playbackPlayer.seekToMillis(1000 * positionSeconds);
    }

    /**
     * Takes seconds, multiplies each value by 1000 as an int, and runs the full UI progress path,
     * including the end-card check.
     */
    public void updateSeekBarProgressOnUIThread(int progress, int duration) {
        handlePlaybackProgressOnUIThread(progress * 1000, duration * 1000);
    }

    /**
     * The state object decides: playing records whether the user paused, paused pauses again and
     * may show a play button, and idle just pauses.
     */
    protected void pausePlayback(boolean pausedByUser) {
        playbackState.pausePlayback(pausedByUser);
    }

    public void launchAdLinkUrl() {
        playbackPlayer.launchAdLinkUrl();
    }

    public void showClosedCaption() {
        playbackPlayer.showClosedCaption();
    }

    public void hideClosedCaption() {
        playbackPlayer.hideClosedCaption();
    }

    public void fastForward() {
        playbackPlayer.fastForward();
    }

    public void rewind() {
        playbackPlayer.rewind();
    }

    /**
     * The state changes first, so a later pause or resume sees the paused state. It then reports a
     * stop, saves the progress in whole seconds, cancels the keep-watching timer and posts the
     * paused UI.
     */
    protected void handlePlaybackPaused() {
        playbackState.onPlaybackPaused();
        reportingManager.reportVideoPlaybackStopped();
        progress = (int) (playbackPlayer.getCurrentTimeMillis() / 1000);
        playbackPresenter.cancelKeepWatchingTimer();
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                handlePlaybackPausedOnUIThread();
            }
        });
    }

    /**
     * An ad session counts as a clip before its start is reported; network listening starts, and
     * the end card is hidden on the main worker.
     */
    protected void handleAdsSessionStarted(final int adCount, final double adsTotalDurationSeconds, final String adAssetId, final DynamicAdInsertionPlayer.Placement placement, final int totalAdBreaks) {
        numberOfClipsInPlayback++;
        reportingManager.reportAdSessionStarted(initializeAdStartAdMetadataBuilder(adAssetId, placement, adsTotalDurationSeconds));
        playbackPresenter.startListenForNetworkStateChanges();
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                handleAdsSessionStartedOnUiThread();
            }
        });
    }

    private void handleAdsSessionStartedOnUiThread() {
        handleEndCardOnAdsSessionStarted();
    }

    /**
     * A card in any state other than NOT_SHOWN or DISMISSED is hidden. The state is reset to
     * NOT_SHOWN unless it was SHOWN, so a counting-down card stays SHOWN through the ad break.
     */
    private void handleEndCardOnAdsSessionStarted() {
        if (!endCardInStates(EndCardState.NOT_SHOWN, EndCardState.DISMISSED)) {
            notifyViewBinderToHideEndCard();

            if (endCardState != EndCardState.SHOWN) {
                setEndCardState(EndCardState.NOT_SHOWN);
            }
        }
    }

    /**
     * Only the start is reported; the count, index, linearity and ad id arguments are not used
     * here.
     */
    protected void handleAdStarted(final int adCount, final int adIndex, final double adTotalDurationSeconds, final boolean isLinear, final String adAssetId, final DynamicAdInsertionPlayer.Placement placement, final int adId) {
        reportingManager.reportAdStarted(initializeAdStartAdMetadataBuilder(adAssetId, placement, adTotalDurationSeconds));
    }

    protected void handleAdProgress(final int progressSeconds, final int durationSeconds) {
        Loggers.logger.debug("InitializedPlaybackPresenterAbs", "handleAdProgress(" + progressSeconds + ", " + durationSeconds + ")");
        reportingManager.reportAdPlaybackProgress(progressSeconds);
    }

    /**
     * An ad resume or pause starts or stops network listening to match the ad report.
     */
    protected void handleAdResumed(String assetId, DynamicAdInsertionPlayer.Placement placement, double totalDurationSeconds) {
        reportingManager.reportAdResumed(initializeAdStartAdMetadataBuilder(assetId, placement, totalDurationSeconds));
        playbackPresenter.startListenForNetworkStateChanges();
    }

    protected void handleAdPaused() {
        reportingManager.reportAdPaused();
        playbackPresenter.stopListenForNetworkStateChanges();
    }

    protected void handleAdEnded(int adCount, int adIndex, int adId) {
        reportingManager.reportAdEnded();
    }

    /**
     * Ends ad reporting, stops network listening, then re-evaluates the end card.
     */
    protected void handleAdsSessionEnded(DynamicAdInsertionPlayer.Placement placement, int adId) {
        reportingManager.reportAdSessionEnded();
        playbackPresenter.stopListenForNetworkStateChanges();
        handleEndCardOnAdSessionEnded(placement);
    }

    /**
     * Pre-roll endings change nothing. After a post-roll, a card still in SHOWN finishes playback,
     * which goes on to play the next episode. Every non-pre-roll ending then re-runs the window
     * check with the last known remaining time.
     */
    private void handleEndCardOnAdSessionEnded(DynamicAdInsertionPlayer.Placement placement) {
        if (placement != DynamicAdInsertionPlayer.Placement.PRE_ROLL) {
            if (placement == DynamicAdInsertionPlayer.Placement.POST_ROLL && endCardState == EndCardState.SHOWN) {
                handlePlaybackFinished();
            }

            handleEndCardVisibilityWhileProgress();
        }
    }

    /**
     * Reports an ad-session error with a fixed code, empty text fields and position 0, then stops
     * all playback event reporting.
     */
    protected void handleAdsSessionError(String errorMessage) {
        reportingManager.reportError(ErrorDomain.FREEWHEEL, "0", errorMessage,
                "", "", "", playbackPlayer.getPlaybackStatistics(),
                initializeContentReportingPlaybackMetadataBuilder(), 0, "");

        reportingManager.stopReportingPlaybackEvents();
    }

    /**
     * The bitrate is stored before the builder is created, so the variant report carries the new
     * value.
     */
    protected void handleVariantChange(float bitRate) {
        currentPlaybackBitRate = bitRate;
        reportingManager.reportVariantChange(initializeContentReportingPlaybackMetadataBuilder());
    }

    /**
     * Detailed metadata stays shown until it is hidden explicitly, while showMetadataAndControls
     * uses a temporary show.
     */
    public void showDetailedMetadata(PlayerView.PlaybackErrorPolicy playbackErrorPolicy) {
        notifyViewBinderToShowPlaybackOverlayOnUIThread(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_DETAILED, playbackErrorPolicy);
    }

    protected void showMetadataAndControls(PlayerView.PlaybackErrorPolicy policy) {
        notifyViewBinderToShowPlaybackOverlayOnUIThread(PlaybackOverlayVisibilityHandler.ShowPolicy.TEMPORARILY, PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS, policy);
    }

    public void hideDetailedMetadata() {
        hideMetadataImmediately();
    }

    /**
     * Hiding is always posted to the main worker, and it does nothing if no binder exists when the
     * task runs.
     */
    private void hideMetadataImmediately() {
        notifyViewBinderToHidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY);
    }

    private void hideMetadataEnforceMinimumShowTime() {
        notifyViewBinderToHidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy.ENFORCE_MINIMUM_SHOWN_TIME);
    }

    /**
     * Keeps metadata and controls shown permanently, stops network listening, and, only when the
     * card is counting down in SHOWN, stops the countdown, hides the card and resets it to
     * NOT_SHOWN.
     */
    private void handlePlaybackPausedOnUIThread() {
        playbackViewBinder.playbackPaused();
        notifyViewBinderToShowPlaybackOverlayOnUIThread(
                PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS, PlayerView.PlaybackErrorPolicy.RETAIN_ERROR);

        playbackPresenter.stopListenForNetworkStateChanges();

        // stop countdown and hide
        if (endCardState == EndCardState.SHOWN) {
            notifyViewBinderToStopCountDown();
            notifyViewBinderToHideEndCard();

            setEndCardState(EndCardState.NOT_SHOWN);
        }
    }

    private void notifyViewBinderToStopCountDown() {
        playbackViewBinder.stopEndCardCountDown();
    }

    public long getPlaybackCurrentTimeMilliseconds() {
        return playbackPlayer.getCurrentTimeMillis();
    }

    /**
     * Returns the last cue point in list order that lies strictly before the given time, or 0 when
     * there is none or the list is null. Example: cues [0, 600000, 1200000] and time 700000 give
     * 600000; a time exactly on a cue does not select it.
     */
    public long getCuePointHitTimeMilliseconds(long playerPlaybackTimeMillis) {
        long selectedCuePoint = 0;
        List<Long> cuePoints = playbackPlayer.getCuePointsLong();

        if (cuePoints != null) {
            for (Long cuePosition : cuePoints) {
                selectedCuePoint = playerPlaybackTimeMillis > cuePosition ? cuePosition : selectedCuePoint;
            }
        }
        return selectedCuePoint;
    }

    public long getPlaybackDurationMillis() {
        return playbackPlayer.getDurationMillis();
    }

    /**
     * The state changes first (paused becomes playing). Reporting data is turned on so the builder
     * is not null, then the start and resume are reported, the keep-watching timer is scheduled,
     * and the resumed UI is posted.
     */
    protected void handlePlaybackResumed() {
        playbackState.onPlaybackResumed();

        reportingManager.setShouldReportingDataBePrepared(true);

        ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder builder = initializeContentReportingPlaybackMetadataBuilder();
        reportingManager.reportVideoPlaybackStarted(builder);
        reportingManager.reportPlaybackResumed(builder);
        playbackPresenter.scheduleKeepWatchingTimer();
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                handlePlaybackResumedOnUIThread();
            }
        });
    }

    public void setCastState(CastState state) {
        currentCastState = state;
    }

    /**
     * A null or empty device name is ignored. Otherwise the name and visibility are applied on the
     * main worker, and only for live metadata.
     */
    public void handleCastDeviceName(final String deviceName, final int visibility) {
        if (!TextUtils.isEmpty(deviceName)) {
            mainWorker.post(new Runnable() {
                @Override
                public void run() {
                    if (playbackMetaData instanceof LivePlaybackMetaData) {
                        playbackViewBinder.updateCastDeviceName(deviceName);
                        playbackViewBinder.updateCastDeviceVisibility(visibility);
                    }
                }
            });
        }
    }

    /**
     * Applied on the main worker and only for live metadata, like the other cast UI helpers.
     */
    public void setCastAnimationVisibility(final int visibility) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                if (playbackMetaData instanceof LivePlaybackMetaData) {
                    playbackViewBinder.setCastAnimationVisibility(visibility);
                }
            }
        });
    }

    /**
     * For live metadata it runs the startup animation in cast mode, hides the loading images and
     * shows the cast animation.
     */
    public void updatePlayerUIForCasting() {
        if (playbackMetaData instanceof LivePlaybackMetaData) {
            mainWorker.post(new Runnable() {
                @Override
                public void run() {
                    playbackViewBinder.getPlayerView().animateVideoStartup(true);
                    playbackViewBinder.getPlayerView().hidePlaybackLoadingProgressBarAndContentImages();
                    playbackViewBinder.setCastAnimationVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Live only. The refused live subtype or an out-of-country error always shows the cast error.
     * Otherwise the error is shown only when this channel's discovery id matches the cast
     * session's, ignoring case; a different show just gets the cast animation.
     */
    public void displayCastErrorOnDevice(final String errorMessage, final ErrorMessageType type) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                if (playbackMetaData instanceof LivePlaybackMetaData) {
                    if ((getPlaybackData() instanceof NBCLivePlaybackData) || type == ErrorMessageType.OUT_OF_USA) {
                        handlePlaybackError(ErrorDomain.CAST, "3003", "Cast Error occurred", errorMessage, type, "", "",
                                PlaybackStatistics.EMPTY, 0, true, null, null, null);
                        return;
                    }
                    ChannelId channelID = ((LivePlaybackMetaData) playbackMetaData).channelId;
                    String discoveryID = CastingResolver.getDiscoveryID(channelID);
                    if (discoveryID.equalsIgnoreCase(castingCommon.getCurrentCastDiscoveryID())) {
                        handlePlaybackError(ErrorDomain.CAST, "3003", "Cast Error occurred", errorMessage, type, "", "",
                                PlaybackStatistics.EMPTY, 0, true, null, null, null);
                    } else {
                        logger.debug("InitPlaybackPresenterAbs", "This is not the correct show. DiscoveryID: " + discoveryID + "  Casting discovery: "
                                + castingCommon.getCurrentCastDiscoveryID());
                        playbackViewBinder.setCastAnimationVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Live only; the refused live subtype keeps its caption button unchanged.
     */
    public void updatePlayerCastControls(final boolean isClosedCaptionAvailable) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                if (playbackMetaData instanceof LivePlaybackMetaData) {
                    if (!(getPlaybackData() instanceof NBCLivePlaybackData)) {
                        playbackViewBinder.updateClosedCaptionButtonState(isClosedCaptionAvailable,
                                playbackPlayer.isClosedCaptionActivated() ? PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE : PlaybackViewBinderAbs.ClosedCaptionState.NOT_VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Live only and posted. The refused live subtype becomes a cast error. When the cast session
     * matches this channel, the play or pause icon follows castState and the device is shown. A
     * VOD cast on the primary device shows a play icon. Any other live cast shows the animation
     * only when the primary device has a media session.
     */
    public void handlePlaybackForCastedVideo(final CastState castState) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                if (playbackMetaData instanceof LivePlaybackMetaData) {
                    if (getPlaybackData() instanceof NBCLivePlaybackData) {
                        isNBCLivePlaybackFlag = true;
                        // Sets the one-shot flag before raising the error so the error view takes
                        // its button-less path. The code passed is not equal to the literal
                        // checked in the public handlePlaybackError, so it goes to the regular
                        // path with showErrorMessage set to true.
                        handlePlaybackError(ErrorDomain.CAST, 3003, "3003", "NBC live stream cannot be casted",
                                "Sorry, " + ((LivePlaybackMetaData) playbackMetaData).station + " channel cannot be streamed via Chromecast",
                                "", "", playbackPlayer.getPlaybackStatistics(), 0, true, null, null, null);
                    } else {
                        ChannelId channelID = ((LivePlaybackMetaData) playbackMetaData).channelId;
                        String discoveryID = CastingResolver.getDiscoveryID(channelID);
                        // Device name and visibility are refreshed only in this branch. The
                        // animation stays visible while a deferred play request is pending.
                        if (discoveryID.equalsIgnoreCase(castingCommon.getCurrentCastDiscoveryID())) { // correct show playing
                            if (castState == CastState.PAUSE) {
                                playbackViewBinder.showPlayIconForCasting();
                            } else if (castState == CastState.PLAYING) {
                                playbackViewBinder.showPauseIconForCasting();
                                playbackViewBinder.updatePlaybackOverlayPlaybackMetadata(playbackMetaData, playbackPlayer.isClosedCaptionEnabled(),
                                        playbackPlayer.isClosedCaptionActivated() ? PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE : PlaybackViewBinderAbs.ClosedCaptionState.NOT_VISIBLE, progress, null);
                            }
                            playbackViewBinder.updateCastDeviceName(castingCommon.getCastDeviceName());
                            playbackViewBinder.updateCastDeviceVisibility(View.VISIBLE);
                            if (castingCommon.wasDeferredPlayingRequested()) {
                                playbackViewBinder.setCastAnimationVisibility(View.VISIBLE);
                            } else {
                                playbackViewBinder.setCastAnimationVisibility(View.GONE);
                            }
                        } else if (castingCommon.isPrimaryCastDevice() && castingCommon.isCurrentCastShowVOD()) { // vod playing
                            playbackViewBinder.showPlayIconForCasting();
                            playbackViewBinder.updateCastDeviceName(castingCommon.getCastDeviceName());
                            playbackViewBinder.setCastAnimationVisibility(View.GONE);
                        } else { // different Live show playing
                            if (castingCommon.isPrimaryCastDevice()) {
                                if (castingCommon.isMediaSessionCasting()) {
                                    playbackViewBinder.setCastAnimationVisibility(View.VISIBLE);
                                } else {
                                    playbackViewBinder.showPlayIconForCasting();
                                    playbackViewBinder.setCastAnimationVisibility(View.GONE);
                                }
                            } else {
                                playbackViewBinder.showPlayIconForCasting();
                                playbackViewBinder.setCastAnimationVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Resuming restarts network listening, just as pausing stops it.
     */
    protected void handlePlaybackResumedOnUIThread() {
        playbackViewBinder.playbackResumed();

        playbackPresenter.startListenForNetworkStateChanges();
    }

    /**
     * Saves progress in seconds, reports the end and the stop, posts the finished UI, then cancels
     * the bookmark and heartbeat tasks.
     */
    protected void handlePlaybackFinished() {
        progress = (int) (playbackPlayer.getCurrentTimeMillis() / 1000);
        reportingManager.reportPlaybackEnded();
        reportingManager.reportPlaybackStopped(initializeContentReportingPlaybackMetadataBuilder());
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                handlePlaybackFinishedOnUIThread();
            }
        });
        cancelScheduledTasks();
    }

    /**
     * A card counting down in SHOWN turns the end of playback into the next episode. In any other
     * state the keep-watching timer is cancelled and the activity is closed.
     */
    private void handlePlaybackFinishedOnUIThread() {
        playbackViewBinder.playbackFinished();
        playbackPresenter.stopListenForNetworkStateChanges();

        // if end card shows, try to play next episode if available
        if (endCardState == EndCardState.SHOWN) {
            notifyViewBinderToHideEndCard();

            playNextEpisode();
        } else {
            playbackPresenter.cancelKeepWatchingTimer();

            closePlayback();
        }
    }

    /**
     * Finishes the activity only while the fragment is attached, so a detached fragment leaves the
     * activity alone.
     */
    private void closePlayback() {
        FragmentActivity activity = playbackFragment.getActivity();
        if (activity != null && playbackFragment.isAdded()) {
            activity.finish();
        }
    }

    /**
     * Runs on the calling thread without posting and does nothing if no binder exists.
     */
    public void removePlaybackOverlay() {
        notifyViewBinderToRemovePlaybackOverlayOnUIThread();
    }

    private void notifyViewBinderToRemovePlaybackOverlayOnUIThread() {
        if (playbackViewBinder != null) {
            playbackViewBinder.removePlaybackOverlay();
        }
    }

    void notifyViewBinderToHidePlaybackOverlay(final PlaybackOverlayVisibilityHandler.HidePolicy hidePolicy) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                notifyViewBinderToHidePlaybackOverlayOnUIThread(hidePolicy);
            }
        });
    }

    protected void notifyViewBinderToHidePlaybackOverlayOnUIThread(PlaybackOverlayVisibilityHandler.HidePolicy hidePolicy) {
        if (playbackViewBinder != null) {
            playbackViewBinder.hidePlaybackOverlay(hidePolicy);
        }
    }

    private void notifyViewBinderToHideEndCard() {
        if (playbackViewBinder != null) {
            playbackViewBinder.hideEndCard();
        }
    }

    protected void notifyViewBinderToHideAdPlaybackOverlayOnUIThread(
            AdPlaybackOverlayVisibilityHandler.HidePolicy hidePolicy) {
        playbackViewBinder.hideAdPlaybackOverlay(hidePolicy);
    }

    /**
     * Stores the response for the end-card logic. A valid response also pushes the next episode,
     * the season-end flag and the series details into the binder on the calling thread.
     */
    void notifyViewBinderAboutNextEpisodeToPlay(GetNextEpisodeResponseModel response) {
        getNextEpisodeResponseModel = response.accept(new GetNextEpisodeVisitor<GetNextEpisodeResponseModel>() {
            @Override
            public GetNextEpisodeResponseModel visitEmpty(GetNextEpisodeEmptyResponseModel getNextEpisodeEmptyResponseModel) {
                return getNextEpisodeEmptyResponseModel;
            }

            @Override
            public GetNextEpisodeResponseModel visitValid(GetNextEpisodeValidResponseModel getNextEpisodeValidResponseModel) {
                playbackViewBinder.updateNextEpisodeToPlayMetaData(getNextEpisodeValidResponseModel.episode, getNextEpisodeValidResponseModel.seasonEnd,
                        getNextEpisodeValidResponseModel.seriesDetails);
                return getNextEpisodeValidResponseModel;
            }
        });
    }

    /**
     * Click listener used only while the pre-playback overlay is shown.
     */
    protected abstract L getPrePlaybackPlaybackOverlayClicksListener();

    /**
     * Must return one object that handles player, playback and ad events, since all three roles
     * are set to it.
     */
    protected abstract InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(PMD playbackMetaData);

    /**
     * May return null; each caller then logs an error and stops without showing an overlay.
     */
    protected abstract PVB createPlaybackViewBinder(PMD playbackMetaData, PlaybackViewBinderAbs.PlaybackState playbackState, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState,
                                                 L playbackOverlayClicksListener, PlaybackOverlayKeysListener playbackOverlayKeysListener,
                                                 PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener,
                                                 AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener,
                                                 boolean isRestartLookbackEnabled);

    protected abstract L createPlaybackOverlayClicksListener();

    protected abstract AdPlaybackOverlayClicksListener createAdPlaybackOverlayClicksListener();

    /**
     * Runs on the bookmark Timer thread as well as on the calling thread of end-card and
     * next-episode actions.
     */
    protected abstract void setBookmark();

    protected abstract void setMuteState();

    protected abstract void terminatePresenter(boolean isPlayerPersistable);

    /**
     * Lets the state object unregister its bus listeners first, then tears down with a flag of
     * true.
     */
    public void terminatePresenterAndPlaybackPlayer() {
        playbackState.onPlaybackTerminated();
        terminatePresenterAndPlaybackPlayer(true);
    }

    /**
     * Reports a stop when a reporting manager exists, lets the subclass terminate with the given
     * flag, releases the player, clears the view, cancels scheduled tasks and detaches from
     * castingCommon, in that order.
     */
    public void terminatePresenterAndPlaybackPlayer(boolean SendAdobePlaybackStop) {
        if (reportingManager != null)
            reportingManager.reportPlaybackStopped(initializeContentReportingPlaybackMetadataBuilder());
        terminatePresenter(SendAdobePlaybackStop);
        playbackPlayer.release();
        if (playbackViewBinder != null) {
            playbackViewBinder.clearPlaybackView();
        }
        cancelScheduledTasks();
        castingCommon.setPlaybackPresenterAbs(null);
    }

    /**
     * Terminates the player without releasing it, then tells the binder if there is one.
     */
    void terminatePlayer() {
        playbackPlayer.terminatePlayer();
        if (playbackViewBinder != null) {
            playbackViewBinder.playbackTerminated();
        }
    }

    /**
     * Sends the request through the owning presenter instead of terminating here.
     */
    void onRequestToTerminatePlayer() {
        playbackPresenter.terminatePlaybackPlayer();
    }

    /**
     * Ends video and unload reporting and stops listening for network changes.
     */
    public void handlePlayerReleased() {
        reportingManager.reportVideoPlaybackStopped();
        reportingManager.reportPlaybackUnload();
        logger.debug("InitializedPlaybackPresenterAbs", "player released");
        playbackPresenter.stopListenForNetworkStateChanges();
    }

    /**
     * Seek start and end are reported in whole seconds, with the content duration from the
     * metadata; the overlay update is posted.
     */
    void handleRewindStart(final long currentTimeMillis) {
        reportPlaybackSeekStart(currentTimeMillis);
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug("InitializedPlaybackPresenterAbs", "handleRewindStart");
                handleRewindStartOnUIThread();
            }
        });
    }

    void handleRewindStop(final int rewindSpeed, final long currentTimeMillis, final long durationMillis) {
        reportPlaybackSeekEnd(currentTimeMillis);
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug("InitializedPlaybackPresenterAbs", "handleRewindStop");
                handleRewindStoppedOnUIThread(rewindSpeed, currentTimeMillis, durationMillis);
            }
        });
    }

    private void handleRewindStartOnUIThread() {
        playbackViewBinder.updatePlaybackOverlayWithRewindStart();
    }

    void handleFastForwardStart(final long currentTimeMillis) {
        reportPlaybackSeekStart(currentTimeMillis);
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug("InitializedPlaybackPresenterAbs", "handleFastForwardStart");
                handleFastForwardStartOnUIThread();
            }
        });
    }

    /**
     * Also finishes playback when the stop position equals the duration exactly. The posted stop
     * UI is queued before the finished UI that handlePlaybackFinished posts.
     */
    void handleFastForwardStop(final int fastForwardSpeed, final long currentTimeMillis, final long durationMillis) {
        reportPlaybackSeekEnd(currentTimeMillis);
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug("InitializedPlaybackPresenterAbs", "handleFastForwardStop");
                handleFastForwardStoppedOnUIThread(fastForwardSpeed, currentTimeMillis, durationMillis);
            }
        });

        // fast forward reached the end of the stream
        if (currentTimeMillis == durationMillis) {
            handlePlaybackFinished();
        }
    }

    private void handleFastForwardStartOnUIThread() {
        playbackViewBinder.updatePlaybackOverlayWithFastForwardStart();
    }

    /**
     * Rewind and fast-forward progress only update the overlay on the main worker and are not
     * reported.
     */
    void handleRewindProgress(final long currentTimeMillis, final long durationMillis) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug("InitializedPlaybackPresenterAbs", "handleRewindProgress(" + currentTimeMillis + ", " + durationMillis + ")");
                handleRewindProgressOnUIThread(currentTimeMillis, durationMillis);
            }
        });
    }

    private void handleRewindProgressOnUIThread(long currentTimeMillis, long durationMillis) {
        playbackViewBinder.updatePlaybackOverlayWithRewindProgress(currentTimeMillis, durationMillis);
    }

    void handleFastForwardProgress(final long currentTimeMillis, final long durationMillis) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug("InitializedPlaybackPresenterAbs", "handleFastForwardProgress(" + currentTimeMillis + ", " + durationMillis + ")");
                handleFastForwardProgressOnUIThread(currentTimeMillis, durationMillis);
            }
        });
    }

    private void handleFastForwardProgressOnUIThread(long currentTimeMillis, long durationMillis) {
        playbackViewBinder.updatePlaybackOverlayWithFastForwardProgress(currentTimeMillis, durationMillis);
    }

    private void handleRewindStoppedOnUIThread(int rewindSpeed, final long currentTimeMillis, long durationMillis) {
        playbackViewBinder.updatePlaybackOverlayWithRewindStop(rewindSpeed, currentTimeMillis, durationMillis);
    }

    /**
     * Passes the tag string straight to reporting.
     */
    void handleMetaTagReceived(String tagString) {
        reportingManager.reportID3Tag(tagString);
    }

    private void handleFastForwardStoppedOnUIThread(int fastForwardSpeed, final long currentTimeMillis, long durationMillis) {
        playbackViewBinder.updatePlaybackOverlayWithFastForwardStop(fastForwardSpeed, currentTimeMillis, durationMillis);
    }

    /**
     * Favorite results are forwarded to the binder on the calling thread.
     */
    @Override
    public void showIsFavorite() {
        logger.debug(LOG_TAG, "showIsFavorite");
        playbackViewBinder.showIsFavorite();
    }

    @Override
    public void showNonFavorite() {
        logger.debug(LOG_TAG, "showNonFavorite");
        playbackViewBinder.showNonFavorite();
    }

    @Override
    public void favoriteNetworkError() {
        playbackViewBinder.favoriteNetworkError();
        logger.debug(LOG_TAG, "favoriteNetworkError");
    }

    @Override
    public void favoriteServerError() {
        playbackViewBinder.favoriteServerError();
        logger.debug(LOG_TAG, "favoriteServerError");
    }

    /**
     * Returns false when no binder exists; otherwise the binder decides whether it consumed the
     * key.
     */
    boolean handleOnBackKeyPressed() {
        return playbackViewBinder != null ? playbackViewBinder.backKeyPressed() : false;
    }

    /**
     * Delegates to the visibility listener; the default OverlayVisibilityListener answers true
     * only after an info overlay has been shown and not yet hidden.
     */
    public boolean isPlaybackOverlayInfoShown() {
        return playbackOverlayVisibilityListener.isPlaybackOverlayInfoShown();
    }

    /**
     * Adding and removing use the same listener instance, so unregistering removes exactly what
     * was registered.
     */
    void registerForPlaybackOverlayCommandEvents() {
        eventBus.addListener(PlaybackOverlayCommandEvent.class, playbackOverlayCommandEventListener);
    }

    void unregisterForPlaybackOverlayCommandEvents() {
        eventBus.removeListener(PlaybackOverlayCommandEvent.class, playbackOverlayCommandEventListener);
    }

    /**
     * Swaps in new metadata, rebuilds the player listeners that were bound to the old metadata,
     * refreshes the overlay and updates the cast candidate.
     */
    void showTransition(PMD playbackMetaData) {
        logger.debug("InitializedPlaybackPresenterAbs", "showTransition: updating metadata, program progress and playback overlay");
        this.playbackMetaData = playbackMetaData;
        setPlaybackPlayerListeners();
        notifyViewBinderToUpdatePlaybackOverlayOnUIThread(this.playbackMetaData);
        updateCastCandidateMetadata();
    }

    /**
     * No-op hook for subclasses.
     */
    protected void goBackOnUserStoppedMobileStream() {

    }

    protected void restoreImmersiveViewWhilePlaying() {
        setImmersiveVideoExperience();
    }

    /**
     * Applies the immersive flags only when the fragment has its own activity.
     */
    protected void restoreImmersiveViewWhilePlaybackInitialization() {
        if (playbackFragment.isHasDedicatedActivity()) {
            setImmersiveVideoExperience();
        }
    }

    /**
     * The program's start and length are in milliseconds. The initial progress is the time elapsed
     * since the program started.
     */
    public void updateCastCandidateMetadata() {// live playback only
        if (playbackMetaData instanceof LivePlaybackMetaData) {
            ChannelId channelID = ((LivePlaybackMetaData) playbackMetaData).channelId;
            // The discovery id derived here is the one later compared with the cast session in the
            // cast UI and error paths.
            String discoveryID = CastingResolver.getDiscoveryID(channelID);
            LivePlaybackMetaData liveMetaData = (LivePlaybackMetaData) playbackMetaData;
            ContentMetaData content = liveMetaData.getContentMetaData();
            castingCommon.setMetaDataInformation(liveMetaData.label, content.getTitle(), 0, 0,
                                                 liveMetaData.station, liveMetaData.getImageProvider(), discoveryID,
                                                 liveMetaData.startTime, liveMetaData.endTime - liveMetaData.startTime,
                                                 content.getDescription(), CastVideoType.LIVE);
            castingCommon
                    .setInitialStateProgress(convertToMilliSeconds(liveMetaData.startTime));
        }
    }

    /**
     * Where the content resumes, in seconds: the bookmark of a movie or an episode, else 0.
     */
    private static int getBookmarkSeconds(PlaybackMetaData metaData) {
        return metaData.getContentMetaData().accept(new ContentMetaDataVisitor<Integer>() {
            @Override
            public Integer visitEpisode(EpisodeMetaData data) {
                return data.offsetInSeconds;
            }

            @Override
            public Integer visitMovie(MovieMetaData data) {
                return data.offsetInSeconds;
            }

            @Override
            public Integer visitEvent(EventMetaData data) {
                return 0;
            }

            @Override
            public Integer visitUnknownProgram(UnknownProgramMetaData data) {
                return 0;
            }

            @Override
            public Integer visitEmpty() {
                return 0;
            }
        });
    }

    /**
     * The provider (network) of a movie or an episode, else "".
     */
    private static String getContentProviderName(ContentMetaData content) {
        if (content instanceof MovieMetaData) {
            return ((MovieMetaData) content).contentProviderName;
        }
        if (content instanceof EpisodeMetaData) {
            return ((EpisodeMetaData) content).contentProviderName;
        }
        return "";
    }

    /**
     * Returns milliseconds since the given time and is never negative. A time 5000 ms ago gives
     * 5000, and one in the future gives 0. The long difference is cast to int before clamping, so
     * differences beyond Integer.MAX_VALUE (about 24.8 days) are truncated.
     */
    private int convertToMilliSeconds(long serverTime) {
        long timeDiff = System.currentTimeMillis() - serverTime;
        return Math.max(0, (int) timeDiff);
    }

    /**
     * Both hooks are called from endCardListener when the view reports the card shown or hidden.
     */
    protected void handleEndCardIsHidden() {
        // hook for subclasses
    }

    protected void handleEndCardIsShown() {
        // hook for subclasses
    }

    /**
     * DISMISSED keeps the countdown from starting again until the position leaves the end-card
     * window.
     */
    private void handleEndCardDismissed() {
        setEndCardState(EndCardState.DISMISSED);
    }

    /**
     * A counting-down card becomes DISMISSED, any other state becomes NOT_SHOWN. The bookmark is
     * saved before the card is hidden and the series details screen opens.
     */
    private void handleEndCardEpisodesButtonPressed(GetVODTVSeriesDetailsRequestModel requestModel) {
        if (endCardState == EndCardState.SHOWN) {
            setEndCardState(EndCardState.DISMISSED);
        } else {
            setEndCardState(EndCardState.NOT_SHOWN);
        }

        setBookmark();
        notifyViewBinderToHideEndCard();

        playbackFragment.startTvSeriesDetailsActivity(requestModel, false);
    }

    private void setImmersiveVideoExperience() {
        // immersive sticky, fullscreen, hidden navigation and stable layout flags
        playbackFragment.getActivity().getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Same flags as the private overload, applied to the given fragment's activity.
     */
    protected void setImmersiveVideoExperience(Fragment playerFragment) {
        playerFragment.getActivity().getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Playback counts as started when the reporting manager says so.
     */
    boolean isPlaybackStarted() {
        return reportingManager.isPlaybackStarted();
    }

    /**
     * Called when a caption track becomes available. It updates the caption button from the
     * player's availability and activation state on the calling thread.
     */
    public void updateCloseCaptionState() {
        playbackViewBinder.updateClosedCaptionButtonState(playbackPlayer.isClosedCaptionEnabled(),
                playbackPlayer.isClosedCaptionActivated() ? PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE : PlaybackViewBinderAbs.ClosedCaptionState.NOT_VISIBLE);
    }

    /**
     * Saves the bookmark before the player is terminated, so the position is read from a live
     * player. It casts the stored response to the valid type and marks the request as an automatic
     * next play.
     */
    private void playNextEpisode() {
        setBookmark();
        playbackPresenter.terminatePlaybackPlayer();

        PlaybackRequestModel playbackRequestModel = ((GetNextEpisodeValidResponseModel) getNextEpisodeResponseModel).episode.getPlaybackRequest();
        playbackRequestModel.autoplayNext = true;

        playbackPresenter.initializePlayback(playbackRequestModel);
    }

    /**
     * Skipped when no reporting manager exists. Example: 90500 ms is reported as 90 seconds.
     */
    private void reportPlaybackSeekStart(long positionMillis) {
        if (reportingManager != null) {
            reportingManager.reportPlaybackSeekStart(initializeContentReportingPlaybackMetadataBuilder(), (int) (positionMillis / 1000), playbackMetaData.getContentMetaData().getDuration());
        }
    }

    private void reportPlaybackSeekEnd(long positionMillis) {
        if (reportingManager != null) {
            reportingManager.reportPlaybackSeekEnd(initializeContentReportingPlaybackMetadataBuilder(), (int) (positionMillis / 1000), playbackMetaData.getContentMetaData().getDuration());
        }
    }

    /**
     * The argument is treated as seconds. Example: 30 gives a first run after 30000 ms and then
     * one every 30000 ms; any previous timer is cancelled first.
     */
    public void startSetBookmarkScheduler(int rhythmMs) {
        cancelSetBookmarkScheduler();
        logger.debug("InitializedPlaybackPresenterAbs", "setBookmarkScheduler: reschedule in " + rhythmMs + " seconds");
        setBookmarkScheduler = new Timer();
        setBookmarkScheduler.schedule(new BookmarkTimerTask(), rhythmMs * 1000, rhythmMs * 1000);
    }

    /**
     * The loading bar appears only for streams, while buffer reporting depends on its own flag.
     */
    void onPlaybackBufferingStart(final boolean isStream, boolean reportingBufferEvents) {
        if (isStream) {
            logger.debug("InitializedPlaybackPresenterAbs",
                    "video is start buffering, loading progressBar is presenting");
            playbackViewBinder.showLoadingProgressBarBuffer();
        }
        if (reportingBufferEvents) {
            reportingManager.reportPlaybackBufferingStart(initializeContentReportingPlaybackMetadataBuilder());
        }
    }

    /**
     * The buffer bar is hidden unconditionally, unlike the start case, which shows it only for
     * streams.
     */
    void onPlaybackBufferingEnd(boolean reportingBufferEvents) {
        logger.debug("InitializedPlaybackPresenterAbs", "video is stop buffering, loading progressBar is gone");
        playbackViewBinder.hideLoadingProgressBarBuffer();

        if (reportingBufferEvents)
            reportingManager
                    .reportPlaybackBufferingEnd(initializeContentReportingPlaybackMetadataBuilder());
    }

    /**
     * Periodic heartbeat report with the current metadata and the user's stream quality
     * preference.
     */
    public void executeNewRelicScheduledTask() {
        String streamQualityPreference = CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().getStreamingQualityPreference();
        reportingManager.reportPlaybackInProgress(initializeContentReportingPlaybackMetadataBuilder(), streamQualityPreference);
    }

    public void setScheduledTasksOnUserInteraction() {
        playbackPresenter.startSetNewRelicHeartbeatScheduler();
    }

    public void cancelScheduledTasksOnUserInteraction() {
        playbackPresenter.cancelScheduledTasks();
    }

    /**
     * Starts the heartbeat scheduler only after a binder exists.
     */
    public void setScheduledTasks() {
        if (playbackViewBinder != null) {
            playbackPresenter.startSetNewRelicHeartbeatScheduler();
        }
    }

    /**
     * Cancels the local bookmark timer and the presenter's scheduled tasks together.
     */
    protected void cancelScheduledTasks() {
        cancelSetBookmarkScheduler();
        playbackPresenter.cancelScheduledTasks();

    }

    /**
     * Each constant stores a display string in its accessType field.
     */
    protected enum AccessType {
        MOBILE("Mobile"),
        TV("TV"),
        EMPTY("");

        private final String accessType;

        AccessType(String rowAccessType) {
            accessType = rowAccessType;
        }

    }

    /**
     * SHOWN is the counting-down card, SHOWN_WITHOUT_COUNT_DOWN the static card, and DISMISSED a
     * card closed by the user. QUEUED_TO_BE_SHOWN is only tested in the shown code, never
     * assigned.
     */
    protected enum EndCardState {
        NOT_SHOWN, SHOWN, SHOWN_WITHOUT_COUNT_DOWN, QUEUED_TO_BE_SHOWN, DISMISSED
    }

    /**
     * State pattern: implementations replace themselves by assigning the outer playbackState field
     * on pause and resume, and they must unregister their bus listeners when replaced or
     * terminated.
     */
    private interface PlaybackState {
        void pausePlayback(boolean pausedByUser);

        void onPlaybackPaused();

        void resumePlayback();

        void onPlaybackResumed();

        void handle1502Error(ErrorDomain errorDomain, String errorOemShortMessage,
                String errorOemExtendedMessage, String errorTitle,
                String errorTightAppMessage,
                PlaybackStatistics playbackStatistics,
                int currentPositionInMillis);

        void onPlaybackTerminated();

    }

    /**
     * Tracks whether the last pause came from the user and whether the app is in the foreground.
     * It hands both values to the paused state it creates.
     */
    private final class PlayingPlaybackState implements PlaybackState {
        private boolean pausedDueToUserAction = false;
        boolean applicationInForeground = true;
        private final Listener<MoveToBackgroundEvent> moveToBackgroundListener = new Listener<MoveToBackgroundEvent>() {
            @Override
            public void onEvent(MoveToBackgroundEvent object) {
                Loggers.logger.debug("Error1502", InitializedPlaybackPresenterAbs.this.getClass().getSimpleName()
                        + ".onEvent() - application moved to BG, setting isApplicationInForeground = false");
                applicationInForeground = false;
            }
        };
        private final Listener<MoveToForegroundEvent> moveToForegroundListener = new Listener<MoveToForegroundEvent>() {
            @Override
            public void onEvent(MoveToForegroundEvent object) {
                Loggers.logger.debug("Error1502", InitializedPlaybackPresenterAbs.this.getClass().getSimpleName()
                        + ".onEvent() - application moved to FG, setting isApplicationInForeground = true");
                applicationInForeground = true;
            }
        };

        /**
         * Registers for foreground and background events at construction; onPlaybackPaused and
         * onPlaybackTerminated remove them again.
         */
        private PlayingPlaybackState() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + " CTOR - registering BG/FG event listeners");
            eventBus.addListener(MoveToBackgroundEvent.class, moveToBackgroundListener);
            eventBus.addListener(MoveToForegroundEvent.class, moveToForegroundListener);
        }

        @Override
        public void pausePlayback(boolean pausedByUser) {
            Loggers.logger.debug("Error1502", getClass().getSimpleName() + ".pausePlayback(" + pausedByUser
                    + ") - setting pausedDueToUserAction = " + pausedByUser);
            pausedDueToUserAction = pausedByUser;
            Loggers.logger.debug("Error1502", getClass().getSimpleName() + ".pausePlayback(" + pausedByUser
                    + ") - pausing playback");
            playbackPlayer.pause();
        }

        @Override
        public void onPlaybackPaused() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackPaused() - unregistering BG/FG event listeners");
            eventBus.removeListener(MoveToBackgroundEvent.class, moveToBackgroundListener);
            eventBus.removeListener(MoveToForegroundEvent.class, moveToForegroundListener);
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackPaused() - setting playback state as PlaybackPaused with pausedDueToUserAction as "
                    + pausedDueToUserAction);
            // The paused state starts with the current foreground flag, then keeps tracking it
            // through its own listeners.
            playbackState = new PausedPlaybackState(pausedDueToUserAction, applicationInForeground);
        }

        @Override
        public void resumePlayback() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".resumePlayback() - playback already resumed");
        }

        @Override
        public void onPlaybackResumed() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackResumed() - playback already resumed");
        }

        /**
         * While playing, the error is only reported with the current flags; no re-initialization
         * is marked.
         */
        @Override
        public void handle1502Error(ErrorDomain errorDomain, String errorOemShortMessage,
                String errorOemExtendedMessage, String errorTitle,
                String errorTightAppMessage,
                PlaybackStatistics playbackStatistics,
                int currentPositionInMillis) {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handle1502Error() - pausedDueToUserAction = " + pausedDueToUserAction
                    + ", isApplicationInForeground = " + applicationInForeground);
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handle1502Error() - about to reinitialize playback");
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handle1502Error() - reporting pause error message");
            reportingManager.reportPauseError(errorDomain, errorOemShortMessage, errorOemExtendedMessage,
                    "", errorTitle, errorTightAppMessage, playbackStatistics,
                    initializeContentReportingPlaybackMetadataBuilder(), currentPositionInMillis, getChannelName(),
                    applicationInForeground,
                    pausedDueToUserAction);
        }

        @Override
        public void onPlaybackTerminated() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackTerminated() - unregistering BG/FG event listeners");
            eventBus.removeListener(MoveToBackgroundEvent.class, moveToBackgroundListener);
            eventBus.removeListener(MoveToForegroundEvent.class, moveToForegroundListener);
        }
    }

    /**
     * Initial state before playback starts: pause and resume act on the player directly, and the
     * other events are ignored.
     */
    private final class IdlePlaybackState implements PlaybackState {
        @Override
        public void pausePlayback(boolean pausedByUser) {
            Loggers.logger.debug("Error1502", getClass().getSimpleName() + ".pausePlayback(" + pausedByUser
                    + ") - pausing playback");
            playbackPlayer.pause();
        }

        @Override
        public void onPlaybackPaused() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackPaused() - nothing to be done");
        }

        @Override
        public void resumePlayback() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".resumePlayback() - about to resume playback");
            performResumePlayback();
        }

        @Override
        public void onPlaybackResumed() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackResumed() - nothing to be done");
        }

        @Override
        public void handle1502Error(ErrorDomain errorDomain, String errorOemShortMessage,
                String errorOemExtendedMessage, String errorTitle,
                String errorTightAppMessage,
                PlaybackStatistics playbackStatistics,
                int currentPositionInMillis) {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handle1502Error() - nothing to be done");
        }

        @Override
        public void onPlaybackTerminated() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackTerminated() - nothing to be done");
        }
    }

    /**
     * Remembers whether the specific error arrived while paused; if it did, the next resume
     * re-initializes playback instead of resuming the player.
     */
    private final class PausedPlaybackState implements PlaybackState {
        boolean applicationInForeground = true;
        private boolean isError1502 = false;
        private final Listener<MoveToBackgroundEvent> moveToBackgroundListener = new Listener<MoveToBackgroundEvent>() {
            @Override
            public void onEvent(MoveToBackgroundEvent object) {
                Loggers.logger.debug("Error1502", InitializedPlaybackPresenterAbs.this.getClass().getSimpleName()
                        + ".onEvent() - application moved to BG, setting isApplicationInForeground = false");
                applicationInForeground = false;
            }
        };
        private final Listener<MoveToForegroundEvent> moveToForegroundListener = new Listener<MoveToForegroundEvent>() {
            @Override
            public void onEvent(MoveToForegroundEvent object) {
                Loggers.logger.debug("Error1502", InitializedPlaybackPresenterAbs.this.getClass().getSimpleName()
                        + ".onEvent() - application moved to FG, setting isApplicationInForeground = true");
                applicationInForeground = true;
            }
        };
        private final boolean pausedDueToUserAction;

        private PausedPlaybackState(boolean pausedDueToUserAction, boolean applicationInForeground) {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + " CTOR with pausedDueToUserAction = " + pausedDueToUserAction
                    + " and isApplicationInForeground = " + applicationInForeground);
            this.pausedDueToUserAction = pausedDueToUserAction;
            this.applicationInForeground = applicationInForeground;
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + " CTOR - registering BG/FG event listeners");
            eventBus.addListener(MoveToBackgroundEvent.class, moveToBackgroundListener);
            eventBus.addListener(MoveToForegroundEvent.class, moveToForegroundListener);
        }

        /**
         * Pauses again and, when cue points exist, shows the overlay with a play button.
         */
        @Override
        public void pausePlayback(boolean pausedByUser) {
            playbackPlayer.pause();
            if (playbackPlayer.getCuePointsLong() != null && playbackPlayer.getCuePointsLong().size() > 0) {
                notifyViewBinderToShowPlaybackOverlayOnUIThread(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                        PlaybackOverlay.VisibilityState.PLAYBACK_WITH_PLAY_BUTTON, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
            }
            Loggers.logger.debug("Error1502", getClass().getSimpleName() + ".pausePlayback(" + pausedByUser
                    + ") - playback already paused");
        }

        @Override
        public void onPlaybackPaused() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackPaused() - playback already paused");

        }

        @Override
        public void resumePlayback() {
            if (isError1502) {
                Loggers.logger.debug("Error1502", getClass().getSimpleName()
                        + ".resumePlayback() - 1502 error state - about to reinitialize playback");
                playbackPresenter.reinitializePlayback();
            } else {
                Loggers.logger.debug("Error1502", getClass().getSimpleName()
                        + ".resumePlayback() - NO 1502 error state - about to resume playback");
                performResumePlayback();
            }
        }

        /**
         * Unregisters this state's listeners before creating a playing state, which registers new
         * ones, so at most one pair from these two states stays registered after the swap.
         */
        @Override
        public void onPlaybackResumed() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackResumed() - unregistering BG/FG event listeners");
            eventBus.removeListener(MoveToBackgroundEvent.class, moveToBackgroundListener);
            eventBus.removeListener(MoveToForegroundEvent.class, moveToForegroundListener);
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackResumed() - setting playback state as PlaybackPlaying");
            playbackState = new PlayingPlaybackState();
        }

        /**
         * Marks the error and reports it with the pause flags, so the next resume takes the
         * re-initialization path.
         */
        @Override
        public void handle1502Error(ErrorDomain errorDomain, String errorOemShortMessage,
                String errorOemExtendedMessage, String errorTitle,
                String errorTightAppMessage,
                PlaybackStatistics playbackStatistics,
                int currentPositionInMillis) {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handle1502Error() - pausedDueToUserAction = " + pausedDueToUserAction
                    + ", isApplicationInForeground = " + applicationInForeground);
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handle1502Error() - setting isError1502 = true");
            isError1502 = true;
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handle1502Error() - reporting pause error message");
            reportingManager.reportPauseError(errorDomain, errorOemShortMessage, errorOemExtendedMessage,
                    "", errorTitle, errorTightAppMessage, playbackStatistics,
                    initializeContentReportingPlaybackMetadataBuilder(), currentPositionInMillis, getChannelName(),
                    applicationInForeground,
                    pausedDueToUserAction);
        }

        @Override
        public void onPlaybackTerminated() {
            Loggers.logger.debug("Error1502", getClass().getSimpleName()
                    + ".handlePlaybackTerminated() - unregistering BG/FG event listeners");
            eventBus.removeListener(MoveToBackgroundEvent.class, moveToBackgroundListener);
            eventBus.removeListener(MoveToForegroundEvent.class, moveToForegroundListener);
        }
    }

    /**
     * Runs on the Timer's background thread, so setBookmark is called off the main worker.
     */
    private final class BookmarkTimerTask extends TimerTask {

        @Override
        public void run() {
            logger.debug("InitializedPlaybackPresenterAbs", "setBookmark TimerTask is running.");
            setBookmark();
        }
    }

    private final class ClosedCaptionTrackListener implements ClosedCaptionListener {
        @Override
        public void closedCaptionTrackAvailable() {
            updateCloseCaptionState();
        }
    }

    /**
     * The error view's retry button initializes the same player again.
     */
    private final class PlaybackErrorButtonListener implements PlaybackErrorListener {
        @Override
        public void onErrorButtonClicked() {
            initPlaybackPlayer();
        }
    }

    /**
     * Tracks the overlay state and mirrors each change onto the event bus. Showing the regular or
     * loading overlay also resets the user inactivity timer; showing the info overlay does not.
     */
    private final class OverlayVisibilityListener implements PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener {
        private PlaybackOverlayVisibilityHandler.OverlayState overlayState = PlaybackOverlayVisibilityHandler.OverlayState.HIDDEN;

        @Override
        public void onPlaybackOverlayShown() {
            overlayState = PlaybackOverlayVisibilityHandler.OverlayState.OVERLAY_SHOWN;
            eventBus.notifyListeners(PlaybackOverlayVisibilityEvent.class, new PlaybackOverlayVisibilityEvent(PlaybackOverlayVisibilityEvent.Action.SHOWN));
            logger.debug("InitPlaybackPresenterAbs", "onPlaybackOverlayShown");

            // Reset user inactivity timer
            playbackPresenter.updateLastUserInteractionInUpTimeMillis();
        }

        @Override
        public void onPlaybackLoadingOverlayShown() {
            overlayState = PlaybackOverlayVisibilityHandler.OverlayState.OVERLAY_SHOWN;
            eventBus.notifyListeners(PlaybackOverlayVisibilityEvent.class, new PlaybackOverlayVisibilityEvent(PlaybackOverlayVisibilityEvent.Action.SHOWN_LOADING));
            logger.debug("InitPlaybackPresenterAbs", "onPlaybackLoadingOverlayShown");

            // Reset user inactivity timer
            playbackPresenter.updateLastUserInteractionInUpTimeMillis();
        }

        @Override
        public void onPlaybackInfoOverlayShown() {
            overlayState = PlaybackOverlayVisibilityHandler.OverlayState.INFO_SHOWN;
            eventBus.notifyListeners(PlaybackOverlayVisibilityEvent.class, new PlaybackOverlayVisibilityEvent(PlaybackOverlayVisibilityEvent.Action.INFO_SHOWN));
            logger.debug("InitPlaybackPresenterAbs", "onPlaybackInfoOverlayShown");
        }

        @Override
        public void onPlaybackOverlayHidden() {
            overlayState = PlaybackOverlayVisibilityHandler.OverlayState.HIDDEN;
            eventBus.notifyListeners(PlaybackOverlayVisibilityEvent.class, new PlaybackOverlayVisibilityEvent(PlaybackOverlayVisibilityEvent.Action.HIDDEN));
            logger.debug("InitPlaybackPresenterAbs", "onPlaybackOverlayHidden");
        }

        /**
         * True only for INFO_SHOWN; any later show or hide callback replaces that state.
         */
        @Override
        public boolean isPlaybackOverlayInfoShown() {
            return overlayState == PlaybackOverlayVisibilityHandler.OverlayState.INFO_SHOWN;
        }
    }
}
