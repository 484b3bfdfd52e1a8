/*
 * Presents restart and lookback playback of a channel program, reusing the maximized VOD
 * presenter's view binder and overlay listeners and adding a repeating blackout check. When the
 * channel supports blackout, playback start, resume and replacement schedule a heartbeat on the
 * main worker, and every post shares one token so a single cancel stops the chain. Each heartbeat
 * sends the shared request with the player's current time, and the response visitor stops playback
 * on blackout or location problems, then rebuilds it once the channel is clear. While blackedOut
 * is set, resume and pause only manage the heartbeat.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.PermissionRequester;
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
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.playback.RestartLookbackPlaybackFragment;
import com.Prilano.OnDemand.mobile.view.maximizedlive.MaximizedVodClicksListener;
import com.Prilano.OnDemand.mobile.view.playback.VodPlaybackViewBinder2;
import com.Prilano.OnDemand.mobile.view.playback.VodPlaybackViewBinder;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;

public class RestartLookbackPlaybackPresenter extends MaximizedVodPlaybackPresenter {

    private static final String LOG_TAG = "Restart-Lookback-Blackout";

    /**
     * Set once in the constructor; the playback start, resume, pause and replacement hooks start
     * or stop the heartbeat only when it is true.
     */
    private final boolean channelSupportsBlackout;

    /**
     * Updated through notifyFastForwardCapabilitiesChanged; while false the seek bar listener
     * drops drag starts. It starts true, so seeking works before any capability notice arrives.
     */
    private boolean fastForwardEnabled = true;

    /**
     * Set by the location-denied, GPS-disabled, channel-blacked-out and fast-forward heartbeat
     * responses, and cleared when playback starts. While true, resumePlayback and pausePlayback
     * only manage the heartbeat, and a not-blacked-out response rebuilds playback.
     */
    boolean blackedOut = false;

    /**
     * Shared token for every heartbeat post, so removing callbacks by this token in
     * cancelBlackoutHeartbeat drops a pending run whichever path queued it.
     */
    private final Object heartbeatToken = new Object();

    private final StartupConfiguration startupConfiguration;

    /**
     * One request object reused by every heartbeat: streamingMethod and startTime are fixed in the
     * constructor, and endTime is overwritten with the player position before each send.
     */
    private final SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest;

    private final long startOffset;

    private final Logger log = Loggers.logger;

    public RestartLookbackPlaybackPresenter(RestartLookbackPlaybackFragment playbackFragment, VODPlaybackMetaData playbackMetaData,
                                            WorkerProvider workProvider, EventBus eventBus, SetBookmarkRequestModel.SetBookmarkRequestModelBuilder requestModelBuilder,
                                            UseCaseLocator useCaseProvider, PlaybackPresenter playbackPresenter, ReportingManager reportingManager,
                                            boolean channelSupportsBlackout, SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest,
                                            AutoplayNextEpisodeSettings autoplayNextEpisodeSettings, GetStreamingMethodDataRequestModel streamingMethodDataRequestModel,
                                            long startTime, long startOffset) {
        super(playbackFragment, playbackMetaData, workProvider, eventBus, requestModelBuilder, useCaseProvider, playbackPresenter, reportingManager,
                autoplayNextEpisodeSettings);
        // The startup configuration is loaded once here, and its heartbeat period sets the
        // interval for all later heartbeats.
        this.startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load();

        this.channelSupportsBlackout = channelSupportsBlackout;

        this.startOffset = startOffset;

        // The caller's request object is filled in place, so these fields are also visible to
        // whoever passed it in.
        heartbeatRequest.streamingMethod = streamingMethodDataRequestModel;
        heartbeatRequest.startTime = startTime;
        this.heartbeatRequest = heartbeatRequest;

        restartLookbackFlag = true;
    }

    @Override
    protected PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
        // The in-playback overlay gets the blackout-aware seek bar listener from
        // createVodOverlayClicksListener.
        return createVodOverlayClicksListener();
    }

    @Override
    protected PlaybackViewBinder createPlaybackViewBinder(
            PlaybackMetaData playbackMetaData,
            PlaybackViewBinderAbs.PlaybackState playbackState,
            PlaybackViewBinderAbs.ClosedCaptionState ccState,
            PlaybackOverlayClicksListener additionalClicksListener,
            PlaybackOverlayKeysListener compositeKeysListener,
            PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener compositeVisibilityListener,
            AdPlaybackOverlayClicksListener compositeAdClicksListener,
            PlaybackErrorListener errorListener,
            boolean creatingNew) {
        // The casts assume VOD metadata and a MaximizedVodClicksListener, which is the type both
        // listener factories in this class return; any other type would throw ClassCastException.
        return createVodViewBinder((VODPlaybackMetaData) playbackMetaData,
                playbackState,
                ccState,
                (MaximizedVodClicksListener) additionalClicksListener,
                compositeKeysListener,
                compositeVisibilityListener,
                compositeAdClicksListener,
                errorListener);
    }

    @Override
    protected PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
        return createPrePlaybackOverlayClicksListener();
    }

    @Override
    protected final VodPlaybackViewBinder2 createVodViewBinder(
            VODPlaybackMetaData vodPlaybackMetaData,
            PlaybackViewBinderAbs.PlaybackState playbackState,
            PlaybackViewBinderAbs.ClosedCaptionState ccState,
            MaximizedVodClicksListener playbackOverlayClicksListener,
            PlaybackOverlayKeysListener playbackOverlayKeysListener,
            PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener,
            AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener,
            PlaybackErrorListener playbackErrorListener) {
        VodPlaybackViewBinder2 viewBinder;

        // The view binder can only be created while the fragment is attached
        if (playbackFragment != null && playbackFragment.isAdded()) {
            adPlaybackView = new VodPlaybackViewBinder(playbackFragment, vodPlaybackMetaData, playbackState, ccState,
                    playbackOverlayClicksListener, playbackOverlayKeysListener, playbackOverlayVisibilityListener,
                    adPlaybackOverlayClicksListener, playbackErrorListener, PlaybackViewBinderAbs.MuteState.NOT_APPLICABLE,
                    endCardListener);
            // Each new binder gets its own SetBookmarkPresenter tied to that binder.
            bookmarkPresenter = new SetBookmarkPresenter(useCaseProvider, adPlaybackView);
            viewBinder = adPlaybackView;
        } else {
            // A detached fragment yields null, and adPlaybackView and bookmarkPresenter keep their
            // previous values, so callers must handle a missing binder.
            viewBinder = null;
        }

        return viewBinder;
    }

    /**
     * Does nothing, so the inherited bookmark step stores no position for this playback.
     */
    @Override
    protected void setBookmark() {
    }


    /**
     * Seek bar listener shared by the pre-playback and in-playback overlays. Drag starts reach the
     * base VOD behaviour only while fast forward is enabled. Progress changes always pass through.
     */
    private class BlackoutSeekBarListener extends MaximizedVodPlaybackPresenter.VodOverlayClicksListener {
        @Override
        public final void onSeekBarStartTrackingTouch2(int progressInSeconds, int maxProgress) {
            log.debug("InitializedMaximizedRestartLookbackPlaybackPresenterHandsetLandscapeImpl", " onSeekBarStartTrackingTouch: isFastForwardEnabled =  " + fastForwardEnabled
                    + ", progressInSeconds = " + progressInSeconds);

            if (fastForwardEnabled) {
                // When fastForwardEnabled is false, the start of a drag is only logged, so the
                // base tracking never begins.
                super.onSeekBarStartTrackingTouch2(progressInSeconds, maxProgress);
            }
        }

        @Override
        public final void onSeekBarProgressChanged2(int progressInSeconds, int lastProgress, int maxProgress) {
            log.debug("InitializedMaximizedRestartLookbackPlaybackPresenterHandsetLandscapeImpl", " onSeekBarProgressChanged: currentProgress =  " + progressInSeconds
                    + ", previousProgress = " + lastProgress);

            super.onSeekBarProgressChanged2(progressInSeconds, lastProgress, maxProgress);
        }
    }

    @Override
    protected final MaximizedVodClicksListener createPrePlaybackOverlayClicksListener() {
        return new BlackoutSeekBarListener() {
            // Play on the pre-playback overlay does not start the player directly. It pins the
            // metadata overlay, overriding any error shown, shows the loading spinner and asks the
            // outer playback presenter to rebuild playback.
            @Override
            public void onPlayClicked2() {

                ((VodPlaybackViewBinder2) RestartLookbackPlaybackPresenter.this.playbackViewBinder).showPlaybackOverlay(
                        PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                        PlaybackOverlay.VisibilityState.PLAYBACK_METADATA,
                        PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);

                ((VodPlaybackViewBinder2) RestartLookbackPlaybackPresenter.this.playbackViewBinder).showPlayerLoadingProgressBar();

                RestartLookbackPlaybackPresenter.this.playbackPresenter.reinitializePlayback();
            }
        };
    }

    @Override
    protected final MaximizedVodClicksListener createVodOverlayClicksListener() {
        return new BlackoutSeekBarListener();
    }

    @Override
    public void notifyFastForwardCapabilitiesChanged(boolean fastForwardEnabled) {
        this.fastForwardEnabled = fastForwardEnabled;
    }

    @Override
    protected void handlePlaybackFinished() {
        // The base finish handling runs first, then the hosting activity is closed, which ends the
        // playback screen when the program ends.
        super.handlePlaybackFinished();

        playbackFragment.getActivity().finish();
    }

    @Override
    public void setCreatedAsReplacement() {
        // A presenter created as a replacement schedules the heartbeat without cancelling first.
        if (channelSupportsBlackout) {
            scheduleBlackoutHeartbeat();
        }
    }

    @Override
    protected void handlePlaybackStarted(boolean showPlayerState) {
        // Cleared before the heartbeat restarts, so a fresh start counts as not blacked out until
        // a response says otherwise.
        blackedOut = false;

        if (channelSupportsBlackout) {
            Loggers.logger.debug(LOG_TAG, "channel supports blackout");

            // Cancelling before scheduling drops any run queued by an earlier start or resume,
            // which leaves one repeating chain.
            cancelBlackoutHeartbeat();
            scheduleBlackoutHeartbeat();
        }

        super.handlePlaybackStarted(showPlayerState);
    }

    private void scheduleBlackoutHeartbeat() {
        // The heartbeat period times 1000 gives the delay in milliseconds; a period of 30 gives
        // 30000.
        final long blackoutHeartbeatIntervalMillis = startupConfiguration.getHeartbeat()
                .getHeartbeatPeriod() * 1000;

        // The first run is posted without a delay, and each run then queues the next one under the
        // same token.
        getMainWorker().postWithToken(new Runnable() {
            @Override
            public void run() {

                // A detached fragment sends nothing, but the run still reschedules itself, so
                // checks go on until the heartbeat is cancelled.
                if (!playbackFragment.isAdded()) {
                    log.error("InitializedMaximizedRestartLookbackPlaybackPresenterHandsetLandscapeImpl", "BlackoutHeartbeat: fragment is not attached, cannot send live blackout heartbeat");
                } else {
                    log.debug("InitializedMaximizedRestartLookbackPlaybackPresenterHandsetLandscapeImpl", "blackout offset of the streaming: " + playbackPlayer.getCurrentTimeMillis() + " start time " + heartbeatRequest.startTime);

                    // Each request pairs the fixed startTime with the player's current time as
                    // endTime.
                    heartbeatRequest.endTime = playbackPlayer.getCurrentTimeMillis();

                    // The executor is looked up by the fragment and a fixed id. restartLoader runs
                    // the blackout use case with the shared request and delivers the result to
                    // heartbeatResponseListener.
                    CommonDependenciesProviderSupplier.PROVIDER.<SendLiveChannelBlackoutHeartbeatRequestModel, SendLiveChannelBlackoutHeartbeatResponseModel>getActionExecutor(playbackFragment, "SEND_CHANNEL_BLACKOUT_HEARTBEAT")
                            .restartLoader(new SendLiveChannelBlackoutHeartbeatUseCaseAction(useCaseProvider.locate(SendLiveChannelBlackoutHeartbeatUseCase.class)),
                                    heartbeatRequest,
                                    heartbeatResponseListener);
                }

                // Reschedules itself until cancelled through heartbeatToken
                getMainWorker().postDelayedWithToken(this, heartbeatToken,
                        SystemClock.uptimeMillis() + blackoutHeartbeatIntervalMillis);
            }
        }, heartbeatToken);
    }

    /**
     * Dispatches each heartbeat result by its concrete type through the visitor. The blackout and
     * location cases set blackedOut, stop the player, show an error and report it under the
     * BLACKOUT domain, but only the location-denied and GPS-disabled cases also cancel the
     * heartbeat.
     */
    private final ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel> heartbeatResponseListener = new ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel>() {
        @Override
        public void onResponse(SendLiveChannelBlackoutHeartbeatResponseModel publication) {
            publication.accept(new SendLiveChannelBlackoutHeartbeatResponseVisitor<Object>() {
                @Override
                public Object visitEmpty() {
                    // An empty response changes nothing.
                    return null;
                }

                @Override
                public Object visitNotBlackedOut() {
                    Loggers.logger.debug(LOG_TAG, "channel should not be blacked out");

                    // Playback is rebuilt only if an earlier response blacked it out; during
                    // normal playback this response does nothing.
                    if (blackedOut) {
                        playbackPresenter.reinitializePlayback();
                    }

                    return null;
                }

                @Override
                public Object visitLocationAccessDenied(SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel responseModel) {
                    Loggers.logger.debug(LOG_TAG, "location access denied");

                    blackedOut = true;
                    // The heartbeat stops here and stays stopped until playback starts or resumes
                    // again.
                    terminatePresenterAndPlaybackPlayer();
                    cancelBlackoutHeartbeat();

                    showBlackoutRefreshError(responseModel.message);

                    reportingManager.reportError(ErrorDomain.BLACKOUT, responseModel.count,
                            responseModel.message, "", responseModel.getReason(),
                            "", playbackPlayer.getPlaybackStatistics(), initializeContentReportingPlaybackMetadataBuilder(), 0, getChannelName());

                    playbackPresenter.requestLocationPermissions(PermissionRequester.BLACKOUT);

                    return null;
                }

                @Override
                public Object visitGpsDisabled(SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel responseModel) {
                    Loggers.logger.debug(LOG_TAG, "GPS disabled");

                    blackedOut = true;
                    terminatePresenterAndPlaybackPlayer();
                    cancelBlackoutHeartbeat();

                    String locationTurnedOffText = responseModel.message;
                    // Unlike the refresh cases, this button opens the system location settings
                    // screen instead of rebuilding playback.
                    String goToSettingsText = playbackFragment.getResources().getString(R.string.blackout_go_to_settings);

                    PlaybackErrorListener goToSettingsOnClickListener = new PlaybackErrorListener() {
                        @Override
                        public void onErrorButtonClicked() {
                            Intent requestLocationUpdatesIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            playbackFragment.startActivity(requestLocationUpdatesIntent);
                        }
                    };

                    ((VodPlaybackViewBinder2) playbackViewBinder).playbackErrorOccurred(
                            locationTurnedOffText,
                            goToSettingsText,
                            goToSettingsOnClickListener, true);

                    reportingManager.reportError(ErrorDomain.BLACKOUT, responseModel.count,
                            responseModel.message, "", responseModel.getReason(),
                            "", playbackPlayer.getPlaybackStatistics(), initializeContentReportingPlaybackMetadataBuilder(), 0, getChannelName());

                    return null;
                }

                @Override
                public Object visitChannelBlackedOut(SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel responseModel) {
                    Loggers.logger.debug(LOG_TAG, "channel should be blacked out");

                    blackedOut = true;
                    // The player is terminated with false, unlike the other cases, and the
                    // heartbeat is left running, so a later not-blacked-out response can rebuild
                    // playback.
                    terminatePresenterAndPlaybackPlayer(false);

                    showBlackoutRefreshError(responseModel.message);

                    reportingManager.reportError(ErrorDomain.BLACKOUT, responseModel.count,
                            responseModel.message, "", responseModel.getReason(),
                            "", playbackPlayer.getPlaybackStatistics(), initializeContentReportingPlaybackMetadataBuilder(), 0, getChannelName());

                    return null;
                }

                @Override
                public Object visitFastForward(SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel responseModel) {

                    Loggers.logger.debug(LOG_TAG, "program should be blacked out");

                    blackedOut = true;

                    // The heartbeat keeps running here too. The error goes through
                    // playbackBlackoutErrorOccurred, and the report passes -1 as its count.
                    terminatePresenterAndPlaybackPlayer();

                    ((VodPlaybackViewBinder2) playbackViewBinder).playbackBlackoutErrorOccurred(responseModel.message, false);
                    reportingManager.reportError(ErrorDomain.BLACKOUT, "-1", responseModel.message, "", responseModel.reason,
                            "", playbackPlayer.getPlaybackStatistics(), initializeContentReportingPlaybackMetadataBuilder(), 0, getChannelName());
                    return null;
                }

                // Shows the message with a refresh button whose click rebuilds playback through
                // the outer playback presenter. Used by the location-denied and
                // channel-blacked-out cases.
                private void showBlackoutRefreshError(String blackoutRefreshEdgecaseError) {
                    String refreshCtaText = playbackFragment.getResources().getString(R.string.blackout_refresh);
                    PlaybackErrorListener refreshOnClickListener = new PlaybackErrorListener() {
                        @Override
                        public void onErrorButtonClicked() {
                            playbackPresenter.reinitializePlayback();
                        }
                    };

                    ((VodPlaybackViewBinder2) playbackViewBinder).playbackErrorOccurred(
                            blackoutRefreshEdgecaseError,
                            refreshCtaText,
                            refreshOnClickListener, true);
                }
            });
        }
    };

    /**
     * Removes every pending heartbeat run posted with heartbeatToken.
     */
    final void cancelBlackoutHeartbeat() {
        getMainWorker().removeCallbacksAndMessages(heartbeatToken);
    }

    @Override
    protected void handlePlaybackPaused() {

        // Pausing stops the heartbeat, so no blackout check runs while the player is paused.
        if (channelSupportsBlackout) {
            cancelBlackoutHeartbeat();
        }

        super.handlePlaybackPaused();
    }

    @Override
    public void resumePlayback() {
        // While blacked out the player is not resumed. The heartbeat is restarted instead, and its
        // next response decides whether playback comes back.
        if (blackedOut) {
            cancelBlackoutHeartbeat();
            scheduleBlackoutHeartbeat();

        } else {
            super.resumePlayback();
        }


    }

    @Override
    public void handlePlaybackErrorOnUIThread(String errorDescription) {
        // Any playback error stops the heartbeat before the base error handling, so no further
        // blackout checks run after an error.
        cancelBlackoutHeartbeat();
        super.handlePlaybackErrorOnUIThread(errorDescription);
    }

    @Override
    protected void pausePlayback(boolean pausedByUser) {

        // While blacked out the player has already been terminated, so only the heartbeat is
        // stopped.
        if (blackedOut) {
            cancelBlackoutHeartbeat();
        } else {
            super.pausePlayback(pausedByUser);
        }
    }

    @Override
    protected void handlePlaybackResumed() {
        // Runs only when the channel supports blackout. Cancelling first keeps a single
        // heartbeat chain.
        if (channelSupportsBlackout) {
            cancelBlackoutHeartbeat();
            scheduleBlackoutHeartbeat();
        }
        super.handlePlaybackResumed();
    }

}
