/*
 * Drives playback of a live channel on mobile on top of the shared initialized-playback base.
 * Before play, it fetches a stream URL for NBC or ABC data and hands the reply to the player init
 * listener through PlaybackUrlResponseListener. While blackout checks are enabled, it runs a
 * self-rescheduling heartbeat on the main worker under a single token, restarting it on start and
 * resume and stopping it on pause and on completed termination; replies land in
 * BlackoutHeartbeatResultHandler, which sets blackedOut. Overlay clicks go to the cast session
 * when casting, otherwise to the local player.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlRequestModel;
import android.os.SystemClock;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.ResumePlaybackEvent;
import com.Prilano.OnDemand.common.presenter.SaveRecentlyViewedChannelToHistoryPresenter;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlayerAndPlaybackEventsListener;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.presenter.playback.PlayerInitListener;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.usecase.action.GetPlaybackUrlUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.SendLiveChannelBlackoutHeartbeatUseCaseAction;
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
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.settings.MuteSettings;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.GetABCPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetNBCPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.OnDemand.mobile.casting.CastingLivePlaybackListener;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.LivePlaybackOverlayBinder;
import com.Prilano.OnDemand.mobile.view.liveoverlay.ClicksListener;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;

public final class InitializedLivePlaybackPresenter extends InitializedPlaybackPresenterAbs {
    final Logger logger = Loggers.logger;
    final PlaybackFragmentMobile fragment;
    /**
     * Set in onPlayerInit before any URL request goes out, so PlaybackUrlResultHandler can report
     * the result to it.
     */
    PlayerInitListener playerInitListener;
    /**
     * True after a blackout error reply; while true, pausePlayback and resumePlayback work on the
     * heartbeat instead of the player. handlePlaybackStarted resets it.
     */
    boolean blackedOut = false;
    private final UseCaseLocator useCaseProvider;
    /**
     * One response callback instance serves every heartbeat reply for this presenter.
     */
    private final ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel> blackoutHeartbeatListener = new BlackoutHeartbeatResponseListener(this);
    private final ResponseCallback<GetPlaybackUrlResponseModel> playbackUrlListener = new PlaybackUrlResponseListener(this);
    private final ChannelId channelId;
    private final MuteSettings muteSettings = CommonDependenciesProviderSupplier.PROVIDER.getMuteSettings();
    private final Object blackoutLock = new Object(); //Token under which the blackout heartbeats are scheduled and cancelled
    /**
     * Loaded once at construction; its heartbeat period sets the interval between blackout
     * requests.
     */
    private final StartupConfiguration startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load();
    /**
     * Gates heartbeat start in setCreatedAsReplacement, handlePlaybackStarted and
     * handlePlaybackResumed, and the stop in handlePlaybackPaused.
     */
    private boolean blackoutEnabled;
    /**
     * Sent unchanged with every heartbeat.
     */
    private final SendLiveChannelBlackoutHeartbeatRequestModel blackoutHeartbeatRequest;
    /**
     * Created only when createPlaybackViewBinder finds the fragment attached; the playback start,
     * pause, resume and release handlers call it with no null check, so they rely on that binder
     * having been built.
     */
    private SaveRecentlyViewedChannelToHistoryPresenter recentlyViewedPresenter;

    /**
     * Registered in the constructor and removed in terminatePresenter; a ResumePlaybackEvent on
     * the bus resumes live playback via the playback presenter.
     */
    private Listener<ResumePlaybackEvent> resumePlaybackListener = new Listener<ResumePlaybackEvent>() {
        @Override
        public void onEvent(ResumePlaybackEvent arg) {
            playbackPresenter.resumeLivePlayback();
        }
    };

    public InitializedLivePlaybackPresenter(PlaybackFragmentMobile fragment,
                                            LivePlaybackMetaData content,
                                            boolean blackoutEnabled,
                                            SendLiveChannelBlackoutHeartbeatRequestModel blackoutHeartbeatRequest,
                                            WorkerProvider worker,
                                            EventBus events,
                                            UseCaseLocator useCaseProvider,
                                            PlaybackPresenter playbackPresenter,
                                            ReportingManager reportingManager) {
        super(fragment, content, worker, events, playbackPresenter, reportingManager, null);
        this.fragment = fragment;
        // Only the channel id is kept from the metadata; it keys URL requests and recently viewed
        // history updates.
        this.channelId = content.channelId;
        this.blackoutEnabled = blackoutEnabled;
        this.blackoutHeartbeatRequest = blackoutHeartbeatRequest;
        this.useCaseProvider = useCaseProvider;
        eventBus.addListener(ResumePlaybackEvent.class, resumePlaybackListener);
    }

    @Override
    protected InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(PlaybackMetaData playbackMetaData) {
        // Throws ClassCastException unless the metadata is live; its start and end times go to the
        // casting-aware listener.
        LivePlaybackMetaData livePlaybackMetaData = (LivePlaybackMetaData) playbackMetaData;
        return new CastingLivePlaybackListener(this, livePlaybackMetaData.startTime, livePlaybackMetaData.endTime, castingCommon);
    }

    @Override
    public void setCreatedAsReplacement() {
        // A presenter created as a replacement starts the heartbeat here, while other presenters
        // start it in handlePlaybackStarted.
        if (blackoutEnabled) {
            startBlackoutHeartbeat();
        }
    }

    @Override
    protected PlaybackViewBinder createPlaybackViewBinder(PlaybackMetaData playbackMetaData,
                                                          PlaybackViewBinderAbs.PlaybackState state,
                                                          PlaybackViewBinderAbs.ClosedCaptionState captionState,
                                                          PlaybackOverlayClicksListener overlayClicksListener,
                                                          PlaybackOverlayKeysListener overlayKeysListener,
                                                          PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener visibilityListener,
                                                          AdPlaybackOverlayClicksListener adPlaybackClicksListener,
                                                          PlaybackErrorListener errorListener,
                                                          boolean playbackOverlayFirstVisibilityEventHandled) {
        LivePlaybackOverlayBinder livePlaybackOverlayBinder = null;
        LivePlaybackMetaData metaData = (LivePlaybackMetaData) playbackMetaData;
        // Both click listeners this class creates implement ClicksListener; any other type would
        // fail this cast.
        ClicksListener clicksListener = (ClicksListener) overlayClicksListener;
        // Returns null and leaves recentlyViewedPresenter unset when the fragment is missing or
        // detached.
        if (fragment != null && fragment.isAdded()) {
            // Initial mute state mirrors the stored mute setting.
            livePlaybackOverlayBinder = new LivePlaybackOverlayBinder(fragment, metaData, state, captionState, clicksListener,
                    overlayKeysListener,
                    visibilityListener, adPlaybackClicksListener, errorListener,
                    muteSettings.isMute() ? PlaybackViewBinderAbs.MuteState.MUTE : PlaybackViewBinderAbs.MuteState.UNMUTE, playbackOverlayFirstVisibilityEventHandled);
            recentlyViewedPresenter = new SaveRecentlyViewedChannelToHistoryPresenter(fragment, useCaseProvider, livePlaybackOverlayBinder);
        }
        return livePlaybackOverlayBinder;
    }

    @Override
    protected PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
        // A new handler each call; it is an inner class bound to this presenter.
        return new LivePlaybackOverlayClicksHandler();
    }

    @Override
    protected PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
        // Before playback starts, play clicks go to PrePlaybackOverlayClicksListener, which shows
        // the loading state and reinitializes playback.
        return new PrePlaybackOverlayClicksListener(this);
    }

    @Override
    protected AdPlaybackOverlayClicksListener createAdPlaybackOverlayClicksListener() {
        return AdPlaybackOverlayClicksListener.EMPTY;
    }

    @Override
    protected void restoreImmersiveViewWhilePlaying() {
        //do nothing for Mobile
    }

    @Override
    protected void terminatePresenter(boolean playbackCompleted) {
        // This method stops the heartbeat only when playbackCompleted is true; the resume listener
        // is removed in both cases.
        if (playbackCompleted) {
            stopBlackoutHeartbeat();
        }
        eventBus.removeListener(ResumePlaybackEvent.class, resumePlaybackListener);
    }

    @Override
    public void onPlayerInit(PlayerInitListener initListener) {
        this.playerInitListener = initListener;
        // Dispatches on the kind of playback data: NBC and ABC start a URL request whose reply
        // reaches playbackUrlListener, while QP and empty data send nothing, so no URL callback
        // comes from here for them.
        getPlaybackData().accept(new PlaybackDataVisitor<Void>() {
            @Override
            public Void visit(NBCPlaybackData nbcPlaybackItem) {
                GetNBCPlaybackUrlRequestModel.Builder requestModel = new GetNBCPlaybackUrlRequestModel.Builder();
                requestModel.channelId = channelId;
                // The NBC request carries the stored billing zip code in its url field.
                requestModel.url = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getBillingZipCode();
                CommonDependenciesProviderSupplier.PROVIDER.<GetPlaybackUrlRequestModel, GetPlaybackUrlResponseModel>getActionExecutor(fragment, "GET_PLAYBACK_URL")
                        .restartLoader(new GetPlaybackUrlUseCaseAction(useCaseProvider.locate(PlaybackUrlUseCase.class)),
                                requestModel.build(), playbackUrlListener);
                return null;
            }

            @Override
            public Void visit(QPPlaybackData qpPlaybackData) {
                return null;
            }

            @Override
            public Void visit(ABCPlaybackData data) {
                GetABCPlaybackUrlRequestModel.Builder requestModel = new GetABCPlaybackUrlRequestModel.Builder();
                requestModel.channelId = channelId;
                // For ABC the data label goes in the url field.
                requestModel.url = data.label;
                CommonDependenciesProviderSupplier.PROVIDER.<GetPlaybackUrlRequestModel, GetPlaybackUrlResponseModel>getActionExecutor(fragment, "GET_PLAYBACK_URL")
                        .restartLoader(new GetPlaybackUrlUseCaseAction(useCaseProvider.locate(PlaybackUrlUseCase.class)),
                                requestModel.build(), playbackUrlListener);
                return null;
            }

            @Override
            public Void visit(EmptyPlaybackData data) {
                return null;
            }
        });
    }

    @Override
    protected void setMuteState() {
        // Copies the persisted mute setting onto the player.
        if (muteSettings.isMute()) {
            playbackPlayer.mute();
        } else {
            playbackPlayer.unMute();
        }
    }

    @Override
    protected void handlePlaybackStarted(boolean showPlayerState) {
        // Cleared first so a later clear heartbeat reply does not reinitialize the playback that
        // just started.
        blackedOut = false;
        if (blackoutEnabled) {
            Loggers.logger.debug("Blackout", "channel supports blackout");
            // Stopping before starting removes any pending heartbeat under the token, so only one
            // self-rescheduling loop runs; without it each start would add another loop.
            stopBlackoutHeartbeat();
            this.startBlackoutHeartbeat();
        }
        recentlyViewedPresenter.channelPlaybackStarted(channelId);
        super.handlePlaybackStarted(showPlayerState);
    }

    private void startBlackoutHeartbeat() {
        // The period is in seconds; for example a period of 30 gives 30 * 1000 = 30000 ms between
        // sends.
        long millisecondsHeartBeatInterval = startupConfiguration.getHeartbeat().getHeartbeatPeriod() * 1000;
        // Posted under blackoutLock with no delay argument; only the reposts below carry a due
        // time.
        getMainWorker().postWithToken(new Runnable() {
            @Override
            public void run() {
                // A detached fragment skips the send, but the runnable still reschedules itself
                // below, so the loop keeps ticking until stopBlackoutHeartbeat.
                if (!fragment.isAdded()) {
                    logger.info("InitializedLivePlaybackPresenterTabletLandscapeImpl",
                            "BlackoutHeartbeat: fragment is not attached, cannot send live blackout heartbeat");
                } else {
                    CommonDependenciesProviderSupplier.PROVIDER.<SendLiveChannelBlackoutHeartbeatRequestModel, SendLiveChannelBlackoutHeartbeatResponseModel>getActionExecutor(fragment, "SEND_CHANNEL_BLACKOUT_HEARTBEAT")
                            .restartLoader(new SendLiveChannelBlackoutHeartbeatUseCaseAction(useCaseProvider.locate(SendLiveChannelBlackoutHeartbeatUseCase.class)),
                                    blackoutHeartbeatRequest
                                    , blackoutHeartbeatListener);
                }
                // Reposts this same runnable under the same token at an absolute uptime of now
                // plus the interval; for example at uptime 100000 ms with a 30000 ms interval the
                // next run is due at 130000.
                InitializedLivePlaybackPresenter.this.getMainWorker().postDelayedWithToken(this, blackoutLock, SystemClock.uptimeMillis() + millisecondsHeartBeatInterval);
            }
        }, blackoutLock);
    }

    /**
     * Removes every pending post under blackoutLock, which cancels the loop whether it is waiting
     * for its first run or a delayed repost. Package-private so the blackout result handler can
     * call it.
     */
    final void stopBlackoutHeartbeat() {
        getMainWorker().removeCallbacksAndMessages(blackoutLock);
    }

    @Override
    protected void handlePlaybackPaused() {
        // Heartbeats stop while paused; handlePlaybackResumed restarts them.
        if (blackoutEnabled) {
            stopBlackoutHeartbeat();
        }
        // History is told the channel stopped whenever playback pauses.
        recentlyViewedPresenter.channelPlaybackStopped();
        super.handlePlaybackPaused();
    }

    @Override
    public void resumePlayback() {
        // While blacked out the player has been torn down by the blackout handler, so the
        // heartbeat is restarted instead; a clear reply then reinitializes playback through
        // BlackoutHeartbeatResultHandler.
        if (blackedOut) {
            stopBlackoutHeartbeat();
            startBlackoutHeartbeat();
        } else {
            super.resumePlayback();
        }
    }

    @Override
    protected void pausePlayback(boolean pausedByUser) {
        // While blacked out only the heartbeat is stopped and the base pause is skipped.
        if (blackedOut) {
            stopBlackoutHeartbeat();
        } else {
            super.pausePlayback(pausedByUser);
        }
    }

    @Override
    protected void handlePlaybackResumed() {
        // Same stop-then-start as handlePlaybackStarted, but blackedOut is left unchanged.
        if (blackoutEnabled) {
            stopBlackoutHeartbeat();
            startBlackoutHeartbeat();
        }
        // Marks the channel as playing again in recently viewed history.
        recentlyViewedPresenter.channelPlaybackStarted(channelId);
        super.handlePlaybackResumed();
    }

    @Override
    public void handlePlayerReleased() {
        recentlyViewedPresenter.channelPlaybackStopped();
        super.handlePlayerReleased();
    }

    @Override
    public void sessionErrorOccurred(String message) {
        // Session errors only show a toast; playback state is left as it is.
        TextsUtils.showToast(message);
    }


    @Override
    public void invalidSession() {
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }

    @Override
    protected void setBookmark() {
        //nothing
    }

    /**
     * Overlay click handling for the live view: play, pause, caption and mute actions go to the
     * cast session when CastingPresenter reports casting, otherwise to this presenter's player. It
     * is also the base class of PrePlaybackOverlayClicksListener.
     */
    class LivePlaybackOverlayClicksHandler implements ClicksListener {

        @Override
        public void onPlayClicked() {
            CastingPresenter castingPresenter = CastingPresenter.getInstance(null);
            if (castingPresenter.isCasting()) {
                // Refreshes the cast candidate's metadata before resuming the remote session.
                updateCastCandidateMetadata();
                castingPresenter.resumePlayback();
            } else {
                resumePlayback();
                // A local resume also re-arms the user-interaction scheduled tasks that
                // onPauseClicked cancels.
                setScheduledTasksOnUserInteraction();
            }
        }

        @Override
        public void onPauseClicked() {
            CastingPresenter castingPresenter = CastingPresenter.getInstance(null);
            if (castingPresenter.isCasting()) {
                castingPresenter.pausePlayback();
            } else {
                pausePlayback(true);
                // The pause is reported only for local playback, after pausing.
                reportingManager.reportPlaybackPaused(initializeContentReportingPlaybackMetadataBuilder());
                cancelScheduledTasksOnUserInteraction();
            }
        }

        @Override
        public void showClosedCaption() {
            logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "showClosedCaption");
            CastingPresenter castingPresenter = CastingPresenter.getInstance(null);
            if (castingPresenter.isCasting()) {
                castingPresenter.setClosedCaptionsEnabled(true);
            } else {
                InitializedLivePlaybackPresenter.this.showClosedCaption();
            }
        }

        @Override
        public void hideClosedCaption() {
            logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "hideClosedCaption");
            CastingPresenter castingPresenter = CastingPresenter.getInstance(null);
            if (castingPresenter.isCasting()) {
                castingPresenter.setClosedCaptionsEnabled(false);
            } else {
                InitializedLivePlaybackPresenter.this.hideClosedCaption();
            }
        }

        //LivePlaybackOverlay clicks
        @Override
        public void onMaximizePlaybackViewClicked() {
            // Maximizing is delegated to whoever listens for PlaybackViewResizeEvent on the bus.
            eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MAXIMIZED));
        }

        @Override
        public void onInfoClicked() {
            // Detailed metadata overrides any error on screen.
            showDetailedMetadata(PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
        }

        @Override
        public void onCloseInfoClicked() {
            hideDetailedMetadata();
        }

        @Override
        public void onMoreClicked() {
            logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "onMoreClicked");
            // The metadata panel is closed before the more action runs.
            hideDetailedMetadata();
            playbackPresenter.performMoreOperation();
        }

        @Override
        public void onMuteClicked() {
            logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "onMuteClicked");
            CastingPresenter castingPresenter = CastingPresenter.getInstance(null);
            if (castingPresenter.isCasting()) {
                castingPresenter.setMuted(true);
            } else {
                playbackPlayer.mute();
            }
        }

        @Override
        public void onUnMuteClicked() {
            logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "onMuteClicked");
            CastingPresenter castingPresenter = CastingPresenter.getInstance(null);
            if (castingPresenter.isCasting()) {
                castingPresenter.setMuted(false);
            } else {
                playbackPlayer.unMute();
            }
        }

        @Override
        public void onRestartClicked() {
            logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "onRestartClicked");
            // Stops the stream, then runs the paused handling so the heartbeat stops and the
            // channel is marked stopped in history, before calling restartPlayback(false).
            playbackPresenter.stopPlayback();
            handlePlaybackPaused();
            playbackPresenter.restartPlayback(false);
        }
    }
}
