/*
 * Drives live channel playback on a phone or tablet screen: it turns the channel's playback data
 * into a playback URL request, builds the live view binder, and sends overlay clicks either to the
 * cast session or to the local player. When the channel supports blackout, a heartbeat runnable on
 * the main worker sends a blackout request once per configured period. The response visitor then
 * stops playback and shows an error with a retry or settings button, or restarts playback once a
 * block ends. The channelBlackedOut flag is shared between that callback and the pause and resume
 * overrides, which skip the player while it is set and only cancel or restart the heartbeat.
 * Playback start, resume, pause and release are also passed to a history presenter, which exists
 * only after createPlaybackViewBinder has built a binder for an attached fragment.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.PermissionRequester;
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
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.domain.settings.MuteSettings;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetABCPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetNBCPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlABCErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlTokenErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.casting.CastingLivePlaybackListener;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.OnDemand.mobile.view.maximizedlive.PlaybackClicksListener;
import com.Prilano.OnDemand.mobile.view.playback.LivePlaybackViewBinder;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;

/**
 * Fills in the hooks of InitializedPlaybackPresenterAbs for live channels, adding the playback URL
 * request, the blackout heartbeat and recently viewed history on top of the base playback flow.
 */
public final class LivePlaybackPresenter extends InitializedPlaybackPresenterAbs {

    final Logger logger = Loggers.logger;

    private final MuteSettings muteSettings;

    private final StartupConfiguration startupConfiguration;

    /**
     * Set to true by the blacked-out, location-denied and GPS-disabled heartbeat responses and
     * cleared only in handlePlaybackStarted. While it is true, resumePlayback and pausePlayback
     * touch only the heartbeat, and a not-blacked-out response reinitializes playback.
     */
    boolean channelBlackedOut = false;

    final PlaybackFragmentMobile playbackFragment;

    /**
     * Stored by onPlayerInit and used by playbackUrlCallback to hand back the URL or the token
     * error, so a URL response relies on onPlayerInit having run first.
     */
    PlayerInitListener playerInitListener;

    /**
     * Created in createPlaybackViewBinder around the new binder. The start, pause, resume and
     * release handlers call it without a null check, so they need that binder to have been built
     * for an attached fragment.
     */
    private SaveRecentlyViewedChannelToHistoryPresenter historyPresenter;

    private final ChannelId channelId;

    /**
     * Fixed by the constructor; when false, handlePlaybackStarted, handlePlaybackResumed and
     * setCreatedAsReplacement skip the heartbeat entirely.
     */
    private boolean blackoutSupported;

    /**
     * The same request object is sent on every tick of the heartbeat chain.
     */
    private final SendLiveChannelBlackoutHeartbeatRequestModel blackoutHeartbeatRequest;

    /**
     * Locates the use cases for the playback URL request and the blackout heartbeat, and is handed
     * to the history presenter.
     */
    private final UseCaseLocator useCaseProvider;

    /**
     * Token object for the heartbeat runnables on the main worker. Both the first post and every
     * re-post use it, so one removeCallbacksAndMessages(lock) stops the whole chain.
     */
    private final Object lock = new Object();

    /**
     * Receives the result of the GET_PLAYBACK_URL action started in onPlayerInit and dispatches on
     * the response type through the visitor. Every branch reports back through playerInitListener
     * except the ABC error, which shows an error message instead.
     */
    private final ResponseCallback<GetPlaybackUrlResponseModel> playbackUrlCallback = new ResponseCallback<GetPlaybackUrlResponseModel>() {
        @Override
        public void onResponse(final GetPlaybackUrlResponseModel response) {
            response.accept(new PlaybackUrlResponseVisitor() {
                @Override
                public Object visitAbcError(final GetPlaybackUrlABCErrorResponseModel abcError) {
                    logger.debug("InitializedLivePlaybackPresenterHandsetPortraitImpl", "Abc Error: code = " + abcError.code + " message = " + abcError.message);
                    // Formats abcError.code into the general playback error text and hands it to
                    // the base class to show on the UI thread.
                    handlePlaybackErrorOnUIThread(playbackFragment.getResources().getString(R.string.playback_general_errorMessage, abcError.code));
                    return null;
                }

                @Override
                public Object visitTokenError(final GetPlaybackUrlTokenErrorResponseModel tokenError) {
                    // Passes the token carried by the error to the init listener, together with
                    // the host activity.
                    playerInitListener.onError(tokenError.token, playbackFragment.getActivity());
                    logger.debug("InitializedLivePlaybackPresenterHandsetPortraitImpl", "Failed to fetch Abc playback URL" + "Error - Wrong Token");
                    return null;
                }

                @Override
                public Object visitValid(final GetPlaybackUrlValidResponseModel validUrl) {
                    // Hands the retrieved URL to the player listener; the two trailing arguments
                    // are passed as null here.
                    playerInitListener.onUrlRetrieved(validUrl.url, playbackFragment.getActivity(), null, null);
                    logger.debug("InitializedLivePlaybackPresenterHandsetPortraitImpl", "Abc playback URL was fetch successfully");
                    return null;
                }

                @Override
                public Object visitUnavailable() {
                    // Unavailable and empty responses both report a URL of "" rather than an
                    // error, so the listener gets no separate error call for them.
                    playerInitListener.onUrlRetrieved("", playbackFragment.getActivity(), null, null);
                    logger.debug("InitializedLivePlaybackPresenterHandsetPortraitImpl", "Failed to fetch Abc playback URL" + "Error - empty ZipCode");
                    return null;
                }

                @Override
                public Object visitEmpty() {
                    playerInitListener.onUrlRetrieved("", playbackFragment.getActivity(), null, null);
                    return null;
                }
            });
        }
    };

    /**
     * Registered on the event bus in the constructor and removed in terminatePresenter. Any
     * ResumePlaybackEvent posted in between asks the shared playback presenter to resume live
     * playback.
     */
    private Listener<ResumePlaybackEvent> resumeEventListener
            = new Listener<ResumePlaybackEvent>() {
        @Override
        public void onEvent(final ResumePlaybackEvent event) {
            playbackPresenter.resumeLivePlayback();
        }
    };

    /**
     * Handles each response to the SEND_CHANNEL_BLACKOUT_HEARTBEAT action posted by
     * scheduleBlackoutHeartbeat. The three blocking branches set channelBlackedOut, stop the
     * player, show an error on the live binder and report a BLACKOUT error. The not-blacked-out
     * branch undoes an earlier block by reinitializing playback.
     */
    private final ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel> blackoutHeartbeatCallback
            = new ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel>() {
        @Override
        public void onResponse(final SendLiveChannelBlackoutHeartbeatResponseModel response) {
            Loggers.logger.debug("Blackout", "Current time of blackout response: " + SystemClock.uptimeMillis());
            response.accept(new SendLiveChannelBlackoutHeartbeatResponseVisitor() {
                @Override
                public Object visitChannelBlackedOut(final SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel channelBlackedOutResponseModel) {
                    Loggers.logger.debug("Blackout", "Current time of SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel response: " + SystemClock.uptimeMillis());
                    Loggers.logger.debug("Blackout", "channel should be blacked out");
                    // Unlike the location and GPS branches, this branch does not call
                    // cancelBlackoutHeartbeat itself. If later heartbeats still arrive, a
                    // not-blacked-out one finds this flag set and reinitializes playback.
                    channelBlackedOut = true;
                    terminatePresenterAndPlaybackPlayer(false);

                    showBlackoutError(channelBlackedOutResponseModel.message);

                    // Reports the block with the response's count, message and reason, the
                    // player's statistics and freshly built content metadata.
                    reportingManager.reportError(ErrorDomain.BLACKOUT, channelBlackedOutResponseModel.count, channelBlackedOutResponseModel.message, "", channelBlackedOutResponseModel.getReason(), "",
                        playbackPlayer.getPlaybackStatistics(),
                        initializeContentReportingPlaybackMetadataBuilder(),
                        0,
                        getChannelName()
                    );
                    return null;
                }

                @Override
                public Object visitNotBlackedOut() {
                    Loggers.logger.debug("Blackout", "Current time of SendLiveChannelBlackoutHeartbeatChannelNotBlackedOutResponseModel response: " + SystemClock.uptimeMillis());
                    Loggers.logger.debug("Blackout", "channel should not be blacked out");
                    // Only a channel that was blocked is reinitialized; when playback is already
                    // allowed, this response changes nothing.
                    if (channelBlackedOut) {
                        playbackPresenter.reinitializePlayback();
                    }
                    return null;
                }

                @Override
                public Object visitLocationAccessDenied(final SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel responseModel) {
                    Loggers.logger.debug("Blackout", "location access denied");
                    channelBlackedOut = true;
                    // The heartbeat is cancelled here, so no further check runs until a start,
                    // resume or replacement schedules it again.
                    terminatePresenterAndPlaybackPlayer();
                    cancelBlackoutHeartbeat();
                    showBlackoutError(responseModel.message);

                    reportingManager.reportError(ErrorDomain.BLACKOUT, responseModel.count, responseModel.message, "", responseModel.getReason(), "",
                            playbackPlayer.getPlaybackStatistics(),
                            initializeContentReportingPlaybackMetadataBuilder(),
                            0,
                            getChannelName()
                    );

                    // Asks the shared playback presenter for location permission, tagged with
                    // PermissionRequester.BLACKOUT.
                    playbackPresenter.requestLocationPermissions(PermissionRequester.BLACKOUT);

                    return null;
                }

                @Override
                public Object visitGpsDisabled(final SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel responseModel) {
                    Loggers.logger.debug("Blackout", "GPS disabled");
                    channelBlackedOut = true;
                    terminatePresenterAndPlaybackPlayer();
                    cancelBlackoutHeartbeat();

                    String message = responseModel.message;
                    // Unlike showBlackoutError, the button built here opens the system location
                    // source settings instead of reinitializing playback.
                    String buttonText = playbackFragment.getResources().getString(R.string.blackout_go_to_settings);

                    PlaybackErrorListener playbackErrorListener = new PlaybackErrorListener() {
                        @Override
                        public void onErrorButtonClicked() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            playbackFragment.startActivity(intent);
                        }
                    };

                    ((LivePlaybackViewBinder)playbackViewBinder).playbackErrorOccurred(message, buttonText, playbackErrorListener, true);

                    reportingManager.reportError(ErrorDomain.BLACKOUT, responseModel.count, responseModel.message, "", responseModel.getReason(), "",
                            playbackPlayer.getPlaybackStatistics(),
                            initializeContentReportingPlaybackMetadataBuilder(),
                            0,
                            getChannelName()
                    );

                    return null;
                }

                @Override
                public Object visitEmpty() {
                    // An empty response only logs; it neither sets nor clears channelBlackedOut.
                    Loggers.logger.debug("Blackout", "Current time of SendLiveChannelBlackoutHeartbeatEmptyResponseModel response : " + SystemClock.uptimeMillis());
                    return null;
                }

                @Override
                public Object visitFastForward(final SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel fastForwardResponseModel) {
                    return null;
                }

                // Shows the message on the live binder with a refresh button whose click
                // reinitializes playback. The cast expects playbackViewBinder to be a
                // LivePlaybackViewBinder, which is the only kind createPlaybackViewBinder builds.
                private void showBlackoutError(final String message) {
                    String buttonText = playbackFragment.getResources().getString(R.string.blackout_refresh);
                    PlaybackErrorListener playbackErrorListener = new PlaybackErrorListener() {
                        @Override
                        public void onErrorButtonClicked() {
                            playbackPresenter.reinitializePlayback();
                        }
                    };

                    ((LivePlaybackViewBinder)playbackViewBinder).playbackErrorOccurred(message, buttonText, playbackErrorListener, true);
                }
            });
        }
    };

    /**
     * Returns null when the fragment is missing or detached, and in that case no history presenter
     * is created either. Otherwise the metadata must be a LivePlaybackMetaData and the clicks
     * listener a PlaybackClicksListener, as LivePlaybackOverlayClicks is, or the casts throw
     * ClassCastException. The initial mute state passed to the binder is MUTE or UNMUTE according
     * to the stored mute setting.
     */
    @Override
    protected PlaybackViewBinder createPlaybackViewBinder(final PlaybackMetaData playbackMetaData,
                                                          final PlaybackViewBinderAbs.PlaybackState state,
                                                          final PlaybackViewBinderAbs.ClosedCaptionState closedCaptionSupportStatus,
                                                          final PlaybackOverlayClicksListener playbackOverlayClicksListener,
                                                          final PlaybackOverlayKeysListener playbackOverlayKeysListener,
                                                          final PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener,
                                                          final AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener,
                                                          final PlaybackErrorListener playbackErrorListener,
                                                          final boolean tablet
    ) {
        LivePlaybackViewBinder result = null;
        if (playbackFragment != null && playbackFragment.isAdded()) {
            result = new LivePlaybackViewBinder(
                playbackFragment,
                (LivePlaybackMetaData) playbackMetaData,
                state,
                closedCaptionSupportStatus,
                (PlaybackClicksListener) playbackOverlayClicksListener,
                playbackOverlayKeysListener,
                playbackOverlayVisibilityListener,
                adPlaybackOverlayClicksListener,
                playbackErrorListener,
                muteSettings.isMute() ? PlaybackViewBinderAbs.MuteState.MUTE : PlaybackViewBinderAbs.MuteState.UNMUTE,
                tablet);
            // The history presenter is rebuilt around each new binder, replacing any earlier one.
            historyPresenter = new SaveRecentlyViewedChannelToHistoryPresenter(playbackFragment, useCaseProvider, result);
        }
        return result;
    }

    /**
     * Starts no heartbeat: the chain waits for playback to start or resume, or for
     * setCreatedAsReplacement. The resume-event listener is registered at once and stays
     * registered until terminatePresenter.
     */
    public LivePlaybackPresenter(final PlaybackFragmentMobile playbackFragment,
                                 final LivePlaybackMetaData playbackMetaData,
                                 final boolean blackoutSupported,
                                 final SendLiveChannelBlackoutHeartbeatRequestModel blackoutHeartbeatRequestModel,
                                 final WorkerProvider workerProvider,
                                 final EventBus eventBus,
                                 final UseCaseLocator useCaseProvider,
                                 final PlaybackPresenter playbackPresenter,
                                 final ReportingManager reportingManager) {
        super(playbackFragment,
                playbackMetaData,
                workerProvider,
                eventBus,
                playbackPresenter,
                reportingManager,
                null);
        this.playbackFragment = playbackFragment;
        this.channelId = playbackMetaData.channelId;
        this.blackoutSupported = blackoutSupported;
        this.blackoutHeartbeatRequest = blackoutHeartbeatRequestModel;
        this.useCaseProvider = useCaseProvider;
        this.muteSettings = CommonDependenciesProviderSupplier.PROVIDER.getMuteSettings();
        // The configuration is loaded only once, and scheduleBlackoutHeartbeat reads the heartbeat
        // period from this loaded copy each time it runs.
        this.startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load();
        this.eventBus.addListener(ResumePlaybackEvent.class, resumeEventListener);
    }

    @Override
    public void setCreatedAsReplacement() {
        if (blackoutSupported) {
            // A replacement presenter starts its own blackout heartbeat
            scheduleBlackoutHeartbeat();
        }
    }

    /**
     * Applies the stored mute setting to the player, so the player follows muteSettings rather
     * than the last mute click, which changes only the player.
     */
    @Override
    protected void setMuteState() {
        if (muteSettings.isMute()) {
            playbackPlayer.mute();
        }
        else {
            playbackPlayer.unMute();
        }
    }

    /**
     * A successful start clears channelBlackedOut and restarts the heartbeat. Cancelling first
     * matters because scheduleBlackoutHeartbeat posts a fresh runnable each time; without the
     * cancel, two chains would each repost themselves and send twice per period. The channel is
     * then recorded in history before the base class handles the start.
     */
    @Override
    protected void handlePlaybackStarted(final boolean showPlayerState) {
        Loggers.logger.debug("Blackout", "Current time handlePlaybackStarted callback: " + SystemClock.uptimeMillis());
        channelBlackedOut = false;
        if (blackoutSupported) {
            Loggers.logger.debug("Blackout", "channel supports blackout");
            cancelBlackoutHeartbeat();
            scheduleBlackoutHeartbeat();
        }
        historyPresenter.channelPlaybackStarted(channelId);
        super.handlePlaybackStarted(showPlayerState);
    }

    /**
     * The configured period is in seconds and is converted to milliseconds; for example, a period
     * of 30 gives 30000. The first runnable is posted with no delay. Each run sends one heartbeat
     * when the fragment is attached, then reposts itself with the lock token at the current uptime
     * plus the interval, so cancelBlackoutHeartbeat removes whichever run is pending.
     */
    private void scheduleBlackoutHeartbeat() {
        final long blackoutHeartbeatIntransactionSeconds = startupConfiguration.getHeartbeat().getHeartbeatPeriod();
        final long blackoutHeartbeatIntervalMilliSeconds = blackoutHeartbeatIntransactionSeconds * 1000;
        Loggers.logger.debug("Blackout", "heartbeat interval from 701 action: " + startupConfiguration.getHeartbeat().getHeartbeatPeriod());
        Loggers.logger.debug("Blackout", "Current time before post on main worker: " + SystemClock.uptimeMillis());
        // Sends a heartbeat now and then reschedules itself at the configured interval
        getMainWorker().postWithToken(new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug("Blackout", "Current time inside runnable: " + SystemClock.uptimeMillis());
                // When the fragment is detached, the send is skipped but the repost below still
                // runs, so the chain keeps ticking until it is cancelled.
                if (playbackFragment.isAdded()) {
                    // Each tick builds a new use-case action from the locator and routes its
                    // response to blackoutHeartbeatCallback.
                    CommonDependenciesProviderSupplier.PROVIDER.<SendLiveChannelBlackoutHeartbeatRequestModel, SendLiveChannelBlackoutHeartbeatResponseModel>getActionExecutor(playbackFragment, "SEND_CHANNEL_BLACKOUT_HEARTBEAT")
                        .restartLoader(new SendLiveChannelBlackoutHeartbeatUseCaseAction(
                                        useCaseProvider.locate(SendLiveChannelBlackoutHeartbeatUseCase.class)),
                                blackoutHeartbeatRequest,
                                blackoutHeartbeatCallback);
                }
                else {
                    logger.info("InitializedLivePlaybackPresenterHandsetPortraitImpl", "BlackoutHeartbeat: fragment is not attached, cannot send live blackout heartbeat");
                }
                // The next tick is computed from the uptime at the end of this run, not from when
                // this tick was due, so the interval is measured from run to run.
                getMainWorker().postDelayedWithToken(this, lock, SystemClock.uptimeMillis() + blackoutHeartbeatIntervalMilliSeconds);
            }
        }, lock);
    }

    /**
     * Removes every pending runnable and message posted with lock. A heartbeat already handed to
     * the action executor is not withdrawn by this, so one more response may still arrive.
     */
    void cancelBlackoutHeartbeat() {
       getMainWorker().removeCallbacksAndMessages(lock);
    }

    /**
     * Pausing stops the heartbeat and closes the history entry; handlePlaybackResumed restarts
     * both.
     */
    @Override
    protected void handlePlaybackPaused() {
        if (blackoutSupported) {
            cancelBlackoutHeartbeat();
        }
        historyPresenter.channelPlaybackStopped();
        super.handlePlaybackPaused();
    }

    /**
     * While blacked out, the player is not resumed. Instead the heartbeat is restarted with its
     * first tick posted without delay, and a not-blacked-out answer then reinitializes playback
     * through the heartbeat callback.
     */
    @Override
    public void resumePlayback() {
        if (channelBlackedOut) {
            cancelBlackoutHeartbeat();
            scheduleBlackoutHeartbeat();
        }
        else {
            super.resumePlayback();
        }
    }

    /**
     * While blacked out, only the heartbeat is stopped, and the base pause is skipped along with
     * overridePausableState.
     */
    @Override
    protected void pausePlayback(final boolean overridePausableState) {
        if (channelBlackedOut) {
            cancelBlackoutHeartbeat();
        }
        else {
            super.pausePlayback(overridePausableState);
        }
    }

    /**
     * Performs the same heartbeat restart and history update as handlePlaybackStarted, but leaves
     * channelBlackedOut as it is.
     */
    @Override
    protected void handlePlaybackResumed() {
        if (blackoutSupported) {
            cancelBlackoutHeartbeat();
            scheduleBlackoutHeartbeat();
        }
        historyPresenter.channelPlaybackStarted(channelId);
        super.handlePlaybackResumed();
    }

    /**
     * Closes the history entry only; the heartbeat is handled by terminatePresenter and the pause
     * paths.
     */
    @Override
    public void handlePlayerReleased() {
        historyPresenter.channelPlaybackStopped();
        super.handlePlayerReleased();
    }

    /**
     * Only shows the message as a toast; playback is not stopped here.
     */
    @Override
    public void sessionErrorOccurred(String message) {
        TextsUtils.showToast(message);
    }

    /**
     * Opens the login screen and then forces a logout.
     */
    @Override
    public void invalidSession() {
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }

    @Override
    protected void restoreImmersiveViewWhilePlaying() {
        // no implementation
    }

    @Override
    protected void setBookmark() {
        // no implementation
    }

    /**
     * The heartbeat is cancelled only when the player is being unbound; with false, any pending
     * heartbeat stays posted. The resume-event listener is removed in both cases, so after this no
     * ResumePlaybackEvent reaches the presenter.
     */
    @Override
    protected void terminatePresenter(final boolean unbindPlaybackPlayer) {
        if (unbindPlaybackPlayer) {
            cancelBlackoutHeartbeat();
        }
        eventBus.removeListener(ResumePlaybackEvent.class, resumeEventListener);
    }

    /**
     * The metadata must be a LivePlaybackMetaData. Its start and end times, this presenter and the
     * casting helper go to the casting listener that receives the player and playback events.
     */
    @Override
    protected InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(final PlaybackMetaData playbackMetaData) {
        final LivePlaybackMetaData lpmd = (LivePlaybackMetaData) playbackMetaData;
        return new CastingLivePlaybackListener(
            LivePlaybackPresenter.this,
            lpmd.startTime,
            lpmd.endTime,
            castingCommon);
    }

    /**
     * Returns the shared no-op listener, so ad overlay clicks do nothing on live playback.
     */
    @Override
    protected AdPlaybackOverlayClicksListener createAdPlaybackOverlayClicksListener() {
        return AdPlaybackOverlayClicksListener.EMPTY;
    }

    /**
     * Its instances are also the PlaybackClicksListener that createPlaybackViewBinder casts to.
     */
    @Override
    protected PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
        return new LivePlaybackOverlayClicks();
    }

    /**
     * Keeps the listener for playbackUrlCallback, then branches on the kind of playback data. ABC
     * data sends its label as the request URL, and NBC data sends the billing zip code from the
     * user settings; both go through the GET_PLAYBACK_URL action. Empty and QP data start no
     * request, so the listener gets no callback for them.
     */
    @Override
    public void onPlayerInit(final PlayerInitListener playerInitListener) {
        this.playerInitListener = playerInitListener;
        getPlaybackData().accept(new PlaybackDataVisitor() {
            @Override
            public Object visit(final ABCPlaybackData abcData) {
                final GetABCPlaybackUrlRequestModel.Builder builder = new GetABCPlaybackUrlRequestModel.Builder();
                builder.channelId = channelId;
                builder.url = abcData.label;
                final GetABCPlaybackUrlRequestModel request = builder.build();
                CommonDependenciesProviderSupplier.PROVIDER.<GetPlaybackUrlRequestModel, GetPlaybackUrlResponseModel>getActionExecutor(playbackFragment, "GET_PLAYBACK_URL")
                    .restartLoader(new GetPlaybackUrlUseCaseAction(useCaseProvider.locate(PlaybackUrlUseCase.class)),
                        request,
                        playbackUrlCallback);
                return null;
            }

            @Override
            public Object visit(final NBCPlaybackData nbcData) {
                final GetNBCPlaybackUrlRequestModel.Builder builder = new GetNBCPlaybackUrlRequestModel.Builder();
                builder.channelId = channelId;
                // The NBC request carries the billing zip code in its url field instead of a
                // stream address.
                builder.url = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getBillingZipCode();
                final GetNBCPlaybackUrlRequestModel request = builder.build();
                CommonDependenciesProviderSupplier.PROVIDER.<GetPlaybackUrlRequestModel, GetPlaybackUrlResponseModel>getActionExecutor(playbackFragment, "GET_PLAYBACK_URL")
                    .restartLoader(new GetPlaybackUrlUseCaseAction(useCaseProvider.locate(PlaybackUrlUseCase.class)),
                        request,
                        playbackUrlCallback);
                return null;
            }

            @Override
            public Object visit(final EmptyPlaybackData emptyData) {
                return null;
            }

            @Override
            public Object visit(final QPPlaybackData qpData) {
                return null;
            }
        });
    }

    /**
     * Before playback exists, Play does not resume a player. It pins the metadata overlay over any
     * shown error, shows the loading spinner and asks the shared presenter to reinitialize
     * playback; the other clicks keep the LivePlaybackOverlayClicks behaviour.
     */
    @Override
    protected PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
        return new LivePlaybackOverlayClicks() {
            @Override
            public void onPlayClicked() {
                ((LivePlaybackViewBinder) playbackViewBinder).showPlaybackOverlay(
                    PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                    PlaybackOverlay.VisibilityState.PLAYBACK_METADATA,
                    PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
                ((LivePlaybackViewBinder) playbackViewBinder).showPlayerLoadingProgressBar();
                playbackPresenter.reinitializePlayback();
            }
        };
    }

    /**
     * Each control goes to the CastingPresenter when a cast session is active and to the local
     * player or presenter otherwise, so the same overlay drives both targets.
     */
    class LivePlaybackOverlayClicks implements PlaybackClicksListener {
        @Override
        public void onPlayClicked() {
            // When casting, the cast candidate metadata is refreshed before the remote session
            // resumes. Locally, resumePlayback honours channelBlackedOut, and the user-interaction
            // tasks are scheduled again.
            final CastingPresenter castingPresenter = CastingPresenter.getInstance((Context) null);
            if (castingPresenter.isCasting()) {
                updateCastCandidateMetadata();
                castingPresenter.resumePlayback();
            }
            else {
                resumePlayback();
                setScheduledTasksOnUserInteraction();
            }
        }

        @Override
        public void onPauseClicked() {
            final CastingPresenter castingPresenter = CastingPresenter.getInstance((Context) null);
            if (castingPresenter.isCasting()) {
                castingPresenter.pausePlayback();
            }
            else {
                // Passing true asks the base pause to override its pausable-state check; the pause
                // is then reported and the interaction tasks are cancelled.
                pausePlayback(true);
                reportingManager.reportPlaybackPaused(initializeContentReportingPlaybackMetadataBuilder());
                cancelScheduledTasksOnUserInteraction();
            }
        }

        @Override
        public void showClosedCaption() {
            logger.debug("InitializedLivePlaybackPresenterHandsetPortraitImpl", "showClosedCaption");
            final CastingPresenter castingPresenter = CastingPresenter.getInstance((Context) null);
            if (castingPresenter.isCasting()) {
                castingPresenter.setClosedCaptionsEnabled(true);
            }
            else {
                // The qualified call reaches the presenter's own showClosedCaption rather than
                // recursing into this listener method.
                LivePlaybackPresenter.this.showClosedCaption();
            }
        }

        @Override
        public void hideClosedCaption() {
            logger.debug("InitializedLivePlaybackPresenterHandsetPortraitImpl", "hideClosedCaption");
            final CastingPresenter castingPresenter = CastingPresenter.getInstance((Context) null);
            if (castingPresenter.isCasting()) {
                castingPresenter.setClosedCaptionsEnabled(false);
            }
            else {
                LivePlaybackPresenter.this.hideClosedCaption();
            }
        }

        @Override
        public void onMaximizePlaybackClicked() {
            // Only posts a MAXIMIZED resize event; the listeners on the bus perform the resize.
            eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MAXIMIZED));
        }

        @Override
        public void onMuteClicked() {
            logger.debug("InitializedLivePlaybackPresenterHandsetPortraitImpl", "onMuteClicked");

            final CastingPresenter castingPresenter = CastingPresenter.getInstance((Context) null);
            if (castingPresenter.isCasting()) {
                castingPresenter.setMuted(true);
            }
            else {
                // A local mute changes only the player and leaves muteSettings as it is, so a
                // later setMuteState applies the stored value again.
                playbackPlayer.mute();
            }
        }

        @Override
        public void onUnMuteClicked() {
            logger.debug("InitializedLivePlaybackPresenterHandsetPortraitImpl", "onMuteClicked");

            final CastingPresenter castingPresenter = CastingPresenter.getInstance((Context) null);
            if (castingPresenter.isCasting()) {
                castingPresenter.setMuted(false);
            }
            else {
                playbackPlayer.unMute();
            }
        }

    }
}
