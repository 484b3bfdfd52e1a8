/*
 * Drives restart and lookback playback of a live channel through the inherited VOD presenter, and
 * adds two things: a repeating blackout heartbeat and a fast-forward gate on the seek bar. The
 * constructor fills the caller's heartbeat request with the streaming method and start time. Each
 * heartbeat then stamps the player's current position as endTime and runs the send-heartbeat use
 * case, whose reply goes to HeartbeatResponseHandler. That handler sets channelBlackedOut and may
 * cancel the heartbeat. The lifecycle overrides here cancel and reschedule it by the heartbeatLock
 * token, and while channelBlackedOut is set, resume and pause touch only the heartbeat and leave
 * the player alone.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import android.os.SystemClock;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.presenter.SetBookmarkPresenter;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.usecase.action.SendLiveChannelBlackoutHeartbeatUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinder;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.playback.RestartLookbackPlaybackFragment;
import com.Prilano.OnDemand.mobile.view.liveoverlay.VodPlaybackClicksListener;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.BasePlaybackViewBinder;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.FavoritePlaybackViewBinder;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;

public class BlackoutRestartLookbackPresenter extends VodPlaybackPresenter {

    /**
     * Used only as the token for posts on the main worker, so cancelBlackoutHeartbeat can remove
     * the pending heartbeat without holding the runnable.
     */
    private final Object heartbeatLock = new Object();
    /**
     * Loaded once per presenter, when fields are initialized right after the superclass
     * constructor returns; scheduleBlackoutHeartbeat reads the heartbeat period from it.
     */
    private final StartupConfiguration startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load();
    /**
     * Built during field initialization with a reference to this presenter; for every heartbeat
     * reply it writes channelBlackedOut and calls back into the presenter.
     */
    private final ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel> heartbeatResponseHandler = new HeartbeatResponseHandler(this);
    /**
     * The same object the caller passed in; the constructor sets its streamingMethod and
     * startTime, and each heartbeat overwrites endTime before sending it.
     */
    private final SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest;
    private final long lookbackOffsetMillis;

    /**
     * Starts true, so seeking works until notifyFastForwardCapabilitiesChanged reports otherwise;
     * read by SeekBarTrackingListener.
     */
    private boolean fastForwardEnabled = true;

    /**
     * Package-private so HeartbeatResponseHandler can set it, and cleared each time playback
     * starts; while true, resumePlayback and pausePlayback manage only the heartbeat.
     */
    boolean channelBlackedOut = false;
    /**
     * Fixed at construction; setCreatedAsReplacement, handlePlaybackStarted, handlePlaybackPaused
     * and handlePlaybackResumed touch the heartbeat only when it is true.
     */
    private boolean blackoutHeartbeatEnabled;

    @Override
    protected PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
        // The playback overlay and the pre-playback overlay both get a SeekBarTrackingListener, so
        // the fast-forward gate applies in either state.
        return createVodOverlayClicksListener();
    }
    @Override
    protected PlaybackViewBinder createPlaybackViewBinder(PlaybackMetaData playbackMetaData,
                                                          final PlaybackViewBinderAbs.PlaybackState playbackState,
                                                          final PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState,
                                                          PlaybackOverlayClicksListener playbackOverlayClicksListener,
                                                          PlaybackOverlayKeysListener playbackOverlayKeysListener,
                                                          PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener visibilityListener,
                                                          AdPlaybackOverlayClicksListener adOverlayCLicksListener,
                                                          PlaybackErrorListener playbackErrorListener,
                                                          boolean restartLookbackFlag) {
        // The casts require VOD metadata and a VodPlaybackClicksListener, which
        // createPlaybackOverlayClicksListener supplies; any other types throw ClassCastException
        // here.
        return createAdPlaybackViewBinder((VODPlaybackMetaData) playbackMetaData,
                playbackState,
                closedCaptionState,
                (VodPlaybackClicksListener) playbackOverlayClicksListener,
                playbackOverlayKeysListener,
                visibilityListener,
                adOverlayCLicksListener,
                playbackErrorListener);
    }
    @Override
    protected PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
        return createPrePlaybackOverlayClicksListener();
    }

    /**
     * Creates a new instance of BlackoutRestartLookbackPresenter
     *
     * @param fragment                    the playback fragment
     * @param mediaMetaData               the media metadata needed for initializing playback.
     * @param eventBus                    the eventbus to be used.
     * @param useCaseProvider             the provider for all VOD UseCases
     * @param playbackPresenter           the playback presenter
     * @param reportingManager            the playback reporting manager
     *
     */
    public BlackoutRestartLookbackPresenter(RestartLookbackPlaybackFragment fragment,
                                            VODPlaybackMetaData mediaMetaData,
                                            WorkerProvider workerProvider,
                                            EventBus eventBus,
                                            SetBookmarkRequestModel.SetBookmarkRequestModelBuilder setBookmarkRequestModelBuilder,
                                            UseCaseLocator useCaseProvider,
                                            PlaybackPresenter playbackPresenter,
                                            ReportingManager reportingManager,
                                            boolean blackoutHeartbeatEnabled,
                                            SendLiveChannelBlackoutHeartbeatRequestModel blackoutHeartbeatRequestModel,
                                            GetStreamingMethodDataRequestModel getStreamingMethodDataRequestModel,
                                            final long initialPublishPointStartTime,
                                            final long extraActivityInterval) {
        super(fragment, mediaMetaData, workerProvider, eventBus, setBookmarkRequestModelBuilder, useCaseProvider, playbackPresenter, reportingManager, null);
        this.lookbackOffsetMillis = extraActivityInterval;

        restartLookbackFlag = true;
        this.blackoutHeartbeatEnabled = blackoutHeartbeatEnabled;
        // This changes the caller's request model, so the start time and streaming method go with
        // every heartbeat this presenter sends.
        blackoutHeartbeatRequestModel.streamingMethod = getStreamingMethodDataRequestModel;
        blackoutHeartbeatRequestModel.startTime = initialPublishPointStartTime;
        this.heartbeatRequest = blackoutHeartbeatRequestModel;
    }

    @Override
    protected final BasePlaybackViewBinder createAdPlaybackViewBinder(final VODPlaybackMetaData playbackMetaData,
                                                                      final PlaybackViewBinderAbs.PlaybackState playbackState,
                                                                      final PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState,
                                                                      final VodPlaybackClicksListener clicksListener,
                                                                      final PlaybackOverlayKeysListener keysListener,
                                                                      final PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener visibilityListener,
                                                                      final AdPlaybackOverlayClicksListener adClicksListener,
                                                                      final PlaybackErrorListener restartLookbackErrorListener) {
        // Stays null when the controller fragment is missing or not added; callers then get no
        // binder, and no bookmark presenter is created.
        BasePlaybackViewBinder playbackViewBinderResult = null;
        if (playbackController != null && playbackController.isAdded()) {
            // Stored in the inherited adPlaybackViewBinder field as well as returned, with the
            // mute state fixed to NOT_APPLICABLE.
            adPlaybackViewBinder = new FavoritePlaybackViewBinder(playbackController,
                    playbackMetaData,
                    playbackState,
                    closedCaptionState,
                    clicksListener,
                    keysListener,
                    visibilityListener,
                    adClicksListener,
                    restartLookbackErrorListener,
                    PlaybackViewBinderAbs.MuteState.NOT_APPLICABLE,
                    endCardListener);

            // The bookmark presenter is bound to this new binder, so it is created again each time
            // a binder is built.
            bookmarkPresenter = new SetBookmarkPresenter(useCaseProvider, adPlaybackViewBinder);
            playbackViewBinderResult = adPlaybackViewBinder;
        }
        return playbackViewBinderResult;
    }
    /**
     * Overridden to do nothing, so calls to setBookmark on this presenter write no bookmark.
     */
    @Override
    protected void setBookmark() {}
    @Override
    protected final VodPlaybackClicksListener createPrePlaybackOverlayClicksListener() {
        // Subclasses SeekBarTrackingListener, so the pre-playback overlay keeps the same
        // fast-forward gate on the seek bar.
        return new SeekBarTrackingListener() {

            // Pins the overlay on screen in its metadata state, overrides any error shown, and
            // shows the spinner while the playback presenter rebuilds playback; the casts assume
            // playbackViewBinder is a BasePlaybackViewBinder.
            @Override
            public final void onPlayClicked() {
                ((BasePlaybackViewBinder) playbackViewBinder).showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                        PlaybackOverlay.VisibilityState.PLAYBACK_METADATA,
                        PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
                ((BasePlaybackViewBinder) playbackViewBinder).showPlayerLoadingProgressBar();

                playbackPresenter.reinitializePlayback();
            }
        };
    }
    @Override
    protected final VodPlaybackClicksListener createVodOverlayClicksListener() {
        return new SeekBarTrackingListener();
    }
    @Override
    public void notifyFastForwardCapabilitiesChanged(final boolean isFastForwardEnabled) {
        // Only recorded here; it takes effect the next time the user starts dragging the seek bar.
        this.fastForwardEnabled = isFastForwardEnabled;
    }
    @Override
    protected void handlePlaybackFinished() {
        // Finishes the hosting activity after the base handling, which requires the controller to
        // still have an activity at that point.
        super.handlePlaybackFinished();
        playbackController.getActivity().finish();
    }
    @Override
    public void setCreatedAsReplacement() {
        // Schedules without cancelling first, so it relies on no heartbeat already being pending
        // under heartbeatLock.
        if (blackoutHeartbeatEnabled) {
            scheduleBlackoutHeartbeat();
        }
    }
    @Override
    protected void handlePlaybackStarted(final boolean showPlayerState) {
        // A fresh start clears any earlier blackout, so resume and pause go back to controlling
        // the player.
        channelBlackedOut = false;

        if (blackoutHeartbeatEnabled) {
            Loggers.logger.debug("Restart-Lookback-Blackout", "channel supports blackout");
            // Cancel comes before schedule because each scheduleBlackoutHeartbeat post starts its
            // own self-reposting chain; without the cancel, every start would add a chain and
            // heartbeats would multiply.
            cancelBlackoutHeartbeat();
            scheduleBlackoutHeartbeat();
        }
        super.handlePlaybackStarted(showPlayerState);
    }
    // Sends a heartbeat right away, then reschedules itself at the configured interval
    private void scheduleBlackoutHeartbeat() {
        // The period is in seconds; for example, a period of 30 gives a timerInterval of 30 * 1000
        // = 30000 ms.
        int heartbeatIntervalSeconds = startupConfiguration.getHeartbeat().getHeartbeatPeriod();
        final long timerInterval = heartbeatIntervalSeconds * 1000;
        // Posted with heartbeatLock as the token, and the repost inside run uses the same token,
        // so one removeCallbacksAndMessages call stops the whole chain.
        getMainWorker().postWithToken(new Runnable() {
            @Override
            public final void run() {
                // A detached fragment skips the send but still reposts, so the chain keeps running
                // until it is cancelled.
                if (playbackController.isDetached()) {
                    Loggers.logger.info("InitializedMaximizedRestartLookbackPlaybackPresenterTabletLandscapeImpl",
                            "BlackoutHeartbeat: fragment is not attached, cannot send live blackout heartbeat");
                } else {
                    // Each request reports the span from the constructor's startTime to the
                    // player's current position.
                    heartbeatRequest.endTime = playbackPlayer.getCurrentTimeMillis();
                    // Each send reuses the fixed action key SEND_CHANNEL_BLACKOUT_HEARTBEAT with
                    // the same request object and response handler.
                    CommonDependenciesProviderSupplier.PROVIDER.<SendLiveChannelBlackoutHeartbeatRequestModel, SendLiveChannelBlackoutHeartbeatResponseModel>getActionExecutor(playbackController, "SEND_CHANNEL_BLACKOUT_HEARTBEAT").restartLoader(
                            new SendLiveChannelBlackoutHeartbeatUseCaseAction(useCaseProvider.locate(SendLiveChannelBlackoutHeartbeatUseCase.class)),
                            heartbeatRequest,
                            heartbeatResponseHandler);
                }
                // Reposts this same runnable under heartbeatLock; with the 30000 ms example, the
                // argument is the current uptime plus 30000.
                getMainWorker().postDelayedWithToken(this, heartbeatLock, SystemClock.uptimeMillis() + timerInterval);
            }
        }, heartbeatLock);
    }

    /**
     * Package-private so HeartbeatResponseHandler can stop the heartbeat; it removes every pending
     * post made with heartbeatLock, including the next repost.
     */
    final void cancelBlackoutHeartbeat() {
        getMainWorker().removeCallbacksAndMessages(heartbeatLock);
    }
    @Override
    protected void handlePlaybackPaused() {
        // No heartbeats are sent while paused; handlePlaybackResumed cancels and schedules again.
        if (blackoutHeartbeatEnabled) {
            cancelBlackoutHeartbeat();
        }
        super.handlePlaybackPaused();
    }
    @Override
    public void resumePlayback() {
        // During a blackout, resume only restarts the heartbeat, whatever blackoutHeartbeatEnabled
        // is; a later not-blacked-out reply is what reinitializes playback, through
        // HeartbeatResponseHandler.
        if (channelBlackedOut) {
            cancelBlackoutHeartbeat();
            scheduleBlackoutHeartbeat();
        } else {
            super.resumePlayback();
        }
    }
    @Override
    public void handlePlaybackErrorOnUIThread(String errorMessage) {
        // Cancelled whatever blackoutHeartbeatEnabled is, since a cancel with nothing pending
        // removes nothing.
        cancelBlackoutHeartbeat();
        super.handlePlaybackErrorOnUIThread(errorMessage);
    }
    @Override
    protected void pausePlayback(boolean pausedByUser) {
        // During a blackout, pause only stops the heartbeat and never calls the base pause.
        if (channelBlackedOut) {
            cancelBlackoutHeartbeat();
        } else {
            super.pausePlayback(pausedByUser);
        }
    }
    @Override
    protected void handlePlaybackResumed() {
        if (blackoutHeartbeatEnabled) {
            // Same cancel-then-schedule as in handlePlaybackStarted, so resuming leaves exactly
            // one heartbeat chain.
            cancelBlackoutHeartbeat();
            scheduleBlackoutHeartbeat();
        }
        super.handlePlaybackResumed();
    }

    @Override
    protected void terminatePresenter(boolean shouldReportUseCase) {
        // The heartbeat is cancelled only when shouldReportUseCase is true. With false (a blackout),
        // pending heartbeats stay scheduled so a later reply can restore playback. The base
        // termination then removes the listeners.
        if (shouldReportUseCase) {
            cancelBlackoutHeartbeat();
        }
        super.terminatePresenter(shouldReportUseCase);
    }
    /**
     * Overlay listener used during playback and, through an anonymous subclass, before playback;
     * it gates the start of seek-bar dragging on fastForwardEnabled.
     */
    private class SeekBarTrackingListener extends VodOverlayClicksListener {
        @Override
        public final void onSeekBarStartTrackingTouch(int progressInSeconds, int seekBarMaxValue) {
            Loggers.logger.debug("InitializedMaximizedRestartLookbackPlaybackPresenterTabletLandscapeImpl", " onSeekBarStartTrackingTouch: isFastForwardEnabled =  "
                    + fastForwardEnabled + ", progressInSeconds = " + progressInSeconds);
            // When fast-forward is disabled, the drag start is logged and dropped, so the base
            // listener never begins tracking; progress changes are still forwarded below.
            if (fastForwardEnabled) {
                super.onSeekBarStartTrackingTouch(progressInSeconds, seekBarMaxValue);
            }
        }
        @Override
        public final void onSeekBarProgressChanged(int currentProgress, int previousProgress, int seekBarMaxValue) {
            Loggers.logger.debug("InitializedMaximizedRestartLookbackPlaybackPresenterTabletLandscapeImpl", " onSeekBarProgressChanged: currentProgress =  "
                    + currentProgress + ", previousProgress = " + previousProgress);
            super.onSeekBarProgressChanged(currentProgress, previousProgress, seekBarMaxValue);
        }
    }
}
