/*
 * Drives one playback session for a PlaybackFragment. It runs the playback authorization use case,
 * turns each kind of response into a player, metadata and an InitializedPlaybackPresenterAbs built
 * by the injected creator, and then forwards play, pause, caption and lifecycle calls to that
 * presenter or player. The handle…OnUIThread methods apply each response and share mutable state:
 * playbackData, playbackMetaData and the current presenter, where EMPTY sentinels mean "not
 * created yet". Three jobs run alongside: next-live-program authorization and the keep-watching
 * check, each posted to the main dispatcher under its own token, and a Timer-based heartbeat.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.controller.PermissionRequester;
import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.EpisodesButtonPressedEvent;
import com.Prilano.OnDemand.common.event.NetworkStateChangedEvent;
import com.Prilano.OnDemand.common.monitoring.NetworkStateChangeListener;
import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitor;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayer;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerBitrateResolver;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerResolver;
import com.Prilano.OnDemand.common.presenter.CommonFavoritesPresenter;
import com.Prilano.OnDemand.common.usecase.action.GetNextEpisodeUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.PlaybackAuthorizationUseCaseAction;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.DetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.DetailsRequestVisitor;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackAuthorizationByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackAuthorizationResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackAuthorizationValidLiveResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidLiveResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidVodMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidVodTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationWarningResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackMetaDataResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.StreamOnMobileNetworkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.StreamOnMobileNetworkResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.UserAuthorizationForPlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.UserAuthorizedForPlaybackResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.UserAuthorizedForStreamOnMobileNetworkResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.UserNotAuthorizedForStreamOnMobileNetworkResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most public methods are thin forwards to initializedPlaybackPresenter or playbackPlayer, so what
 * they do depends on which object is current at call time, including the EMPTY sentinels.
 */
public class PlaybackPresenterImpl implements PlaybackPresenter {

    private static final String LOG_TAG = "PlaybackPresenterImpl";
    /**
     * Static bus from the dependency provider. Network changes are broadcast on it as
     * NetworkStateChangedEvent, and the episodes-button listener is added in the constructor and
     * removed only in terminatePlaybackPlayer.
     */
    private static final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    protected final CastingCommon castingCommon;
    /**
     * Used instead of the initialization callback when a mobile-network dialog is answered during
     * playback and when onAuthorizeUserForPlaybackOnMobileNetworkEvent sends a user authorization
     * request.
     */
    private   final UserPlaybackAuthorizationOnUIThreadResponseCallback userPlaybackAuthorizationOnUIThreadResponseCallback;
    /**
     * Callback for ordinary authorization runs: initialization, reinitialization, the posted
     * next-live-program authorization, and dialog answers given before playback started.
     */
    protected final PlaybackAuthorizationUseCaseOnUIThreadResponseCallback playbackAuthorizationUseCaseOnUIThreadResponseCallback;
    /**
     * Visitor handed to each response's playback metadata through accept, so the initialization
     * and next-program paths share one metadata step.
     */
    private   final GetPlaybackMetadataUseCaseOnUIThreadResponseCallback getPlaybackMetadataUseCaseOnUIThreadResponseCallback;
    private   final UseCaseLocator useCaseProvider;
    private   final PlaybackFragment playbackFragment;
    private   final PlaybackPlayerResolver playbackPlayerResolver;
    private   final PlaybackPlayerBitrateResolver playbackPlayerBitrateResolver;
    private   final Logger logger;
    private   final NetworkStateMonitor networkStateMonitor;
    /**
     * Read before each authorization run to compare the current connection type with the one
     * recorded at playback launch.
     */
    private   NetworkStatus2 networkCheckerGateway;
    private   final NetworkStateChangeListener networkStateChangeListener;
    private   final Listener<EpisodesButtonPressedEvent> episodesButtonPressedEventEventListener;
    private   final Dispatcher mainWorker;
    /**
     * Set when a mobile-network response paused playback behind a dialog.
     * handleUserAuthorizedForPlaybackResponseModelOnUIThread clears it before resuming, so only
     * the first later user authorization resumes playback.
     */
    private   boolean shouldResumePlaybackAfterStreamOnMobileDialogDisplayed;
    /**
     * Stored by notifyUserOnMobileNetworkStreaming. Both stream-on-mobile answer events read its
     * mobileNetworkBuilder, so one of those dialogs must have been shown before either event
     * arrives.
     */
    private   UserNotAuthorizedForStreamOnMobileNetworkResponseModel userNotAuthorizedForStreamOnMobileNetworkResponseModel;
    private   UserAuthorizedForStreamOnMobileNetworkResponseModel userAuthorizedForStreamOnMobileNetworkResponseModel;
    /**
     * Request for the next live program's authorization. EMPTY means there is none, and both
     * renewNextPlaybackAuthorizationTimer and
     * setNextLivePlaybackAuthorizationRequestModelSingleTimePermission skip that value by
     * identity.
     */
    private   LivePlaybackAuthorizationByPlaybackDataRequestModel nextLivePlaybackAuthorizationRequestModel;
    /**
     * Last single-time permission value. postGetNextPlaybackAuthorization copies it onto each new
     * next-program request, so the choice carries over when the request object is replaced.
     */
    private   boolean nextLivePlaybackAuthorizationSingleTimePermission;
    /**
     * Starts as PlaybackData.EMPTY and is replaced only by a valid initialization response.
     * Bitrate updates on network change read it, as does getPlaybackData.
     */
    private   PlaybackData playbackData = PlaybackData.EMPTY;
    /**
     * Request from the last initializePlayback, or the request carried by a
     * play-live-on-launch-disabled response. reinitializePlayback and restartPlayback replay it.
     */
    private   PlaybackRequestModel originalPlaybackRequestModel;
    /**
     * Uptime of the last user interaction, starting at construction. The keep-watching check
     * subtracts it from SystemClock.uptimeMillis(), which does not advance during deep sleep.
     */
    private   long lastUserInteractionInUpTimeMillis      = SystemClock.uptimeMillis();
    /**
     * Heartbeat timer, null whenever no heartbeat is running. cancelSetNewRelicHeartbeatScheduler
     * relies on that, so repeated cancels do nothing extra.
     */
    private   Timer setNewRelicHeartbeatScheduler;
    /**
     * Set to true by a play-live-on-launch-disabled response, which makes resumeLivePlayback a
     * no-op. A later valid live response sets it back to false.
     */
    private   boolean isAutomaticLivePlaybackDisabled ;
    /**
     * Builds initialized presenters from metadata through accept and holds the latest
     * initialization response. It is set from outside and swapped by
     * replaceInitializedPlaybackPresenterCreator.
     */
    private   InitializedPlaybackPresenterCreator initializedPlaybackPresenterCreator;
    /**
     * Streaming-method request from the last valid initialization response. restartPlayback passes
     * it to the restart activity together with originalPlaybackRequestModel.
     */
    private   GetStreamingMethodDataRequestModel restartMethodDataRequestModel;
    private   PlaybackPlayer playbackPlayer;
    /**
     * Null until the first valid metadata response. replaceInitializedPlaybackPresenterCreator
     * treats null as "nothing to rebuild from" and reinitializes instead.
     */
    PlaybackMetaData playbackMetaData;
    /**
     * Identity token for the posted next-program runnable. removeCallbacksAndMessages with this
     * token cancels only that job and leaves the keep-watching job alone.
     */
    private   Object authorizeNextMetadaCancelationToken;
    /**
     * Identity token for the keep-watching runnable. Each reschedule posts under the same token,
     * so one cancelKeepWatchingTimer call removes whichever check is pending.
     */
    private   Object nHoursCancelationToken ;
    /**
     * Starts as the EMPTY sentinel. handleGetPlaybackMetaDataValidResponseModelOnUIThread compares
     * it by identity to choose between creating a presenter and only showing a transition.
     */
    protected InitializedPlaybackPresenterAbs initializedPlaybackPresenter;
    /**
     * Heartbeat period in seconds from the startup configuration. It stays 0 when no configuration
     * loads, and 0 disables the heartbeat.
     */
    private int newRelicHeartbeatInterval;
    /**
     * Set by the last stream-on-mobile answer. It selects the live or VOD resume path once the
     * dialog's authorization succeeds.
     */
    private boolean isLivePlaybackContent;
    /**
     * Fallback keep-watching period: 14,400,000 ms, which is 4 × 3,600,000 ms. It is used when the
     * hidden setting is zero or negative.
     */
    private static final long N_HOURS_IN_MILLIS = 14400000;

    /**
     * Obtained from the fragment for each newly created initialized presenter. The favorite
     * runnables call it, so they work only after createInitializedPlaybackPresenter has run.
     */
    private CommonFavoritesPresenter favoritesPresenter;

    private GetFavoriteMovieRequestModel getFavoriteMovieRequestModel;
    private GetFavoriteSeriesRequestModel getFavoriteSeriesRequestModel;
    /**
     * Title given to performAddToWatchlist. setFavoriteRunnable reads it when it runs.
     */
    private String contentTitle;
    /**
     * Both runnables are installed by the movie or series handler, so callers of performIsFavorite
     * and performAddToWatchlist reach the right favorites method without knowing the content type.
     */
    private Runnable setFavoriteRunnable;
    private Runnable isFavoriteRunnable;
    /**
     * Details request of the current content. It is used for casting and by performMoreOperation
     * to choose which details screen to open.
     */
    private DetailsRequestModel detailsRequestModel;

    /**
     * Resolves collaborators from the global provider, builds the listeners and callbacks that
     * close over this instance, reads the heartbeat period and registers for episodes-button
     * events. Nothing is authorized until initializePlayback runs, and
     * startupConfigurationPersister must not be null.
     */
    public PlaybackPresenterImpl(PlaybackFragment playbackFragment, UseCaseLocator useCaseProvider, boolean nextLivePlaybackAuthorizationSingleTimePermission, StartupConfigurationPersister startupConfigurationPersister) {
        logger = Loggers.logger;
        playbackPlayerResolver = CommonDependenciesProviderSupplier.PROVIDER.getPlaybackPlayerResolver();
        playbackPlayerBitrateResolver = CommonDependenciesProviderSupplier.PROVIDER.getPlaybackPlayerBitrateResolver();
        networkStateMonitor = CommonDependenciesProviderSupplier.PROVIDER.getNetworkStateMonitor();
        castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();

        // Reference fields start at sentinels or fresh tokens, so later code can compare by
        // identity and call methods on them before any response arrives.
        isAutomaticLivePlaybackDisabled = false;
        nextLivePlaybackAuthorizationRequestModel = LivePlaybackAuthorizationByPlaybackDataRequestModel.EMPTY;
        playbackPlayer = PlaybackPlayer.EMPTY;
        authorizeNextMetadaCancelationToken = new Object();
        nHoursCancelationToken= new Object();
        initializedPlaybackPresenter = InitializedPlaybackPresenterAbs.EMPTY;
        mainWorker = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider().getMainWorker();
        networkCheckerGateway = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();

        shouldResumePlaybackAfterStreamOnMobileDialogDisplayed = false;
        // Broadcasts each change, then retunes the player's bitrate threshold for the current
        // playbackData, passing whether the new state equals 1. It reads playbackPlayer at event
        // time, so it follows player replacements.
        networkStateChangeListener = new NetworkStateChangeListener() {
            @Override
            public void onNetworkStateChanged(int networkState) {

                eventBus.notifyListeners(NetworkStateChangedEvent.class, new NetworkStateChangedEvent(networkState));
                playbackPlayer.setBitrateThreshold(playbackPlayerBitrateResolver.getPlaybackPlayerBitrate(playbackData), 1 == networkState);

                // A change to state 1 clears the single-time permission, both on the pending
                // next-program request and in the stored flag.
                if (1 == networkState) {
                    setNextLivePlaybackAuthorizationRequestModelSingleTimePermission(false);
                }
            }
        };

        this.useCaseProvider = useCaseProvider;
        this.playbackFragment = playbackFragment;
        // Each callback receives this presenter and is reused for every run of its use case.
        playbackAuthorizationUseCaseOnUIThreadResponseCallback = new PlaybackAuthorizationUseCaseOnUIThreadResponseCallback(this);
        userPlaybackAuthorizationOnUIThreadResponseCallback = new UserPlaybackAuthorizationOnUIThreadResponseCallback(this);
        getPlaybackMetadataUseCaseOnUIThreadResponseCallback = new GetPlaybackMetadataUseCaseOnUIThreadResponseCallback(this);

        setHeartbeatInterval(startupConfigurationPersister);

        // nextLivePlaybackAuthorizationRequestModel is still EMPTY here, so only the stored flag
        // is set. postGetNextPlaybackAuthorization copies it onto the real request later.
        setNextLivePlaybackAuthorizationRequestModelSingleTimePermission(nextLivePlaybackAuthorizationSingleTimePermission);

        // Acts only when the event's sending activity equals the fragment's current activity.
        // Presses sent from other activities are ignored, as are presses arriving while the
        // fragment has no activity.
        episodesButtonPressedEventEventListener = new Listener<EpisodesButtonPressedEvent>() {
            @Override
            public void onEvent(EpisodesButtonPressedEvent event) {
                if(playbackFragment != null) {
                    FragmentActivity activity = playbackFragment.getActivity();
                    if (activity != null && activity.equals(event.getSendingActivity()))
                        performMoreOperation();
                }
            }
        };

        registerToEpisodesButtonPressedEvent();
    }

    @Override
    public void showPlaybackView(boolean show) {
        playbackFragment.getPlayerView().showPlaybackView(show);
    }

    /**
     * Converts the hidden setting to milliseconds. For example, 7200 seconds gives 7,200,000 ms,
     * while 0 or a negative value falls back to N_HOURS_IN_MILLIS.
     */
    private long getNHoursSettings() {
        final int nHoursInSeconds = CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().getKeepWatchingHoursInSeconds();
        return nHoursInSeconds > 0 ? nHoursInSeconds * 1000 : N_HOURS_IN_MILLIS;
    }

    private void registerToEpisodesButtonPressedEvent() {
        eventBus.addListener(EpisodesButtonPressedEvent.class, episodesButtonPressedEventEventListener);
    }

    @Override
    public void requestLocationPermissions(PermissionRequester permissionRequester) {
        this.playbackFragment.requestLocationPermissions(permissionRequester);
    }

    @Override
    public void initializePlayback(PlaybackRequestModel playbackRequestModel) {
        logger.logAutomation("APP INITIALIZE PLAYBACK SENDING PLAYBACK AUTHORIZATION");
        originalPlaybackRequestModel = playbackRequestModel;
        authorizePlayback(playbackRequestModel);
    }

    @Override
    public void reinitializePlayback() {
        initializedPlaybackPresenter.terminatePresenter(true);
        initializedPlaybackPresenter = InitializedPlaybackPresenterAbs.EMPTY;
        authorizePlayback(originalPlaybackRequestModel);
    }

    /**
     * Full-screen mode is applied before every authorization run, through whichever initialized
     * presenter is current, possibly the EMPTY sentinel.
     */
    private void authorizePlayback(PlaybackRequestModel playbackRequestModel) {
        applyFullScreenMode();
        executePlaybackAuthorizationUseCase(playbackRequestModel, playbackAuthorizationUseCaseOnUIThreadResponseCallback);
    }

    /**
     * Starts the use case and then, without waiting for its result, checks whether the connection
     * moved from Wi-Fi to mobile data and pauses if so. The callback argument chooses which
     * handler family receives the response.
     */
    private void executePlaybackAuthorizationUseCase(PlaybackRequestModel playbackRequestModel,  ResponseCallback userAuthorizationOnUIThreadResponseCallback) {
        // With a detached fragment it returns early: nothing is authorized and nothing is paused.
        if (playbackFragment.isDetached()) {
            logger.info(LOG_TAG, "showTransition: fragment is not attached, not authorizing next program, probably while channel switching");
            return;
        }
        try {
            // Runs the initialization use case through the fragment-bound executor named
            // PLAYBACK_AUTHORIZATION. Every authorization path in this class uses that same name.
            CommonDependenciesProviderSupplier.PROVIDER.<PlaybackRequestModel, PlaybackInitializationResponseModel>getActionExecutor(playbackFragment, "PLAYBACK_AUTHORIZATION")
                    .restartLoader(new PlaybackAuthorizationUseCaseAction(useCaseProvider.locate(PlaybackInitializationUseCase.class)), playbackRequestModel, userAuthorizationOnUIThreadResponseCallback);

            // Pauses when the connection is now mobile, the launch network was TYPE_WIFI, and
            // either the mobile-only preference is off or the static authorization flag is false.
            // For example, launching on Wi-Fi, now on mobile with the preference off, leads to a
            // pause.
            if (networkCheckerGateway.isMobileInternetConnection() && networkCheckerGateway.getPlaybackLaunchNetworkState().intValue() == ConnectivityManager.TYPE_WIFI
                    && (!CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().getStreamOnlyOnMobileDataPreference() || !UserAuthorizedForStreamOnMobileNetworkResponseModel.isAuthorized())) {
            	// While the ad cellular-data dialog is showing, only the player is paused, and
            	// only if an ad is playing. That bypasses pausePlayback's stop report. Otherwise
            	// pausePlayback(false) reports the stop and pauses through the presenter.
            	if(playbackPlayer.getAdUserEnableCellularDataDialogShowing()) {
            		if(playbackPlayer.getAdUserIsAdsPlaying())
            			playbackPlayer.pause();
            	} else 	pausePlayback(false);
            } 
        } catch (Exception e) {
            // Any exception from the executor or the network checks is logged at info level and
            // swallowed, so the caller sees no failure and the response callback may never be
            // called.
            logger.info(LOG_TAG, "showTransition: problem authorizing next program, error message: " + e.getMessage());
        }
    }

    /**
     * Movie path: saves the favorite and details requests, points casting at the movie from
     * position 0, installs movie-specific favorite runnables, and then runs the shared
     * valid-response handling.
     */
    public void handlePlaybackInitializationValidVodMovieResponseModelOnUIThread(PlaybackInitializationValidVodMovieResponseModel playbackInitializationValidVodMovieResponseModel) {
        getFavoriteMovieRequestModel = playbackInitializationValidVodMovieResponseModel.favoriteMovie;
        detailsRequestModel = playbackInitializationValidVodMovieResponseModel.movieDetails;

        castingCommon.setVideoRequestModel(detailsRequestModel, 0);

        // The runnables are assigned before the shared handler runs because the metadata step may
        // create the initialized presenter, and createInitializedPlaybackPresenter immediately
        // calls performIsFavorite.
        isFavoriteRunnable = new Runnable() {
            @Override
            public void run() {
                performIsFavoriteMovie();
            }
        };

        setFavoriteRunnable = new Runnable() {
            @Override
            public void run() {
                favoritesPresenter.setFavoriteMovie(contentTitle);
            }
        };

        handlePlaybackInitializationValidResponseModelOnUIThread(playbackInitializationValidVodMovieResponseModel);
    }

    /**
     * Series path: same steps as the movie path, plus a next-episode request once the shared
     * handling has run.
     */
    public void handlePlaybackInitializationValidVodTVSeriesEpisodeResponseModelOnUIThread(PlaybackInitializationValidVodTVSeriesEpisodeResponseModel playbackInitializationValidVodTVSeriesEpisodeResponseModel) {
        getFavoriteSeriesRequestModel = playbackInitializationValidVodTVSeriesEpisodeResponseModel.favoriteSeries;
        detailsRequestModel = playbackInitializationValidVodTVSeriesEpisodeResponseModel.seriesDetails;

        castingCommon.setVideoRequestModel(detailsRequestModel, 0);

        isFavoriteRunnable = new Runnable() {
            @Override
            public void run() {
                performIsFavoriteSeries();
            }
        };

        setFavoriteRunnable = new Runnable() {
            @Override
            public void run() {
                favoritesPresenter.setFavoriteSeries(contentTitle);
            }
        };

        handlePlaybackInitializationValidResponseModelOnUIThread(playbackInitializationValidVodTVSeriesEpisodeResponseModel);
        executeGetNextEpisodeUseCase(playbackInitializationValidVodTVSeriesEpisodeResponseModel.nextEpisodeRequest);
    }

    /**
     * Forwards the next-episode result to the initialized presenter that is current when the
     * response arrives. That may still be EMPTY if the response comes before a presenter is
     * created.
     */
    private ResponseCallback<GetNextEpisodeResponseModel> getNextEpisodeResponseCallback = new ResponseCallback<GetNextEpisodeResponseModel>() {
        @Override
        public void onResponse(GetNextEpisodeResponseModel getNextEpisodeResponseModel) {
            initializedPlaybackPresenter.notifyViewBinderAboutNextEpisodeToPlay(getNextEpisodeResponseModel);
        }
    };

    /**
     * Locates the use case on each call and runs it under the executor name GET_NEXT_EPISODE, with
     * the shared response callback.
     */
    private void executeGetNextEpisodeUseCase(GetNextEpisodeRequestModel getNextEpisodeRequestModel) {

        GetNextEpisodeUseCaseAction getNextEpisodeUseCaseAction = new GetNextEpisodeUseCaseAction(useCaseProvider.locate(GetNextEpisodeUseCase.class));
        CommonDependenciesProviderSupplier.PROVIDER.<GetNextEpisodeRequestModel, GetNextEpisodeResponseModel>getActionExecutor(playbackFragment, "GET_NEXT_EPISODE").restartLoader(getNextEpisodeUseCaseAction, getNextEpisodeRequestModel, getNextEpisodeResponseCallback);
    }

    /**
     * Live path: re-enables automatic live resume, records the response in the creator (which must
     * already be set), runs the shared handling, optionally posts the next-program authorization,
     * and points casting at the program's start time instead of 0.
     */
    void handlePlaybackInitializationValidLiveResponseModelOnUIThread(PlaybackInitializationValidLiveResponseModel playbackInitializationValidLiveResponseModel, boolean postToHandlerNextPlaybackAuthorizationWhenApplicable) {
        isAutomaticLivePlaybackDisabled = false;
        initializedPlaybackPresenterCreator.setPlaybackInitializationResponseModel(playbackInitializationValidLiveResponseModel);
        handlePlaybackInitializationValidResponseModelOnUIThread(playbackInitializationValidLiveResponseModel);
        if (postToHandlerNextPlaybackAuthorizationWhenApplicable) {
            postGetNextPlaybackAuthorization(playbackInitializationValidLiveResponseModel);
        }

        GetLiveProgramDetailsRequestModel programDetails = playbackInitializationValidLiveResponseModel.programDetails;
        detailsRequestModel = programDetails;
        castingCommon.setVideoRequestModel(detailsRequestModel, programDetails.startTime);

    }

    /**
     * Shared by the movie, series and live paths. It replaces playbackData, creates a new player,
     * then hands the metadata to the metadata callback. The player must exist first because
     * setPlaybackMetaData pushes metadata into playbackPlayer, and a newly created presenter
     * receives that player.
     */
    private void handlePlaybackInitializationValidResponseModelOnUIThread(PlaybackInitializationValidResponseModel playbackInitializationValidResponseModel) {

        logger.logAutomation("APP GOT PLAYBACK AUTHORIZATION RESPONSE, CREATING PLAYER");

        playbackData = playbackInitializationValidResponseModel.getPlaybackData();
        createPlaybackPlayer(playbackData, getStreamingMethodDataResponseModel(playbackInitializationValidResponseModel));

        logger.logAutomation("APP HANDLE METADATA");
        playbackInitializationValidResponseModel.getPlaybackMetaData().accept(getPlaybackMetadataUseCaseOnUIThreadResponseCallback);
        // Saved for restartPlayback. It is read only after the metadata step has been started.
        restartMethodDataRequestModel = playbackInitializationValidResponseModel.getStreamingMethodRequest();
        logger.logAutomation("APP END HANDLE METADATA");
    }

    @Override
    public GetStreamingMethodDataResponseModel getStreamingMethodDataResponseModel(PlaybackInitializationValidResponseModel playbackInitializationValidResponseModel) {
        return playbackInitializationValidResponseModel.streamingMethodResponse;
    }


    /**
     * Next-program path: unlike the initialization handlers it creates no player and leaves
     * playbackData unchanged. Only the metadata goes to the shared metadata callback, the next
     * program may be posted, and the details request is updated.
     */
    void handlePlaybackAuthorizationValidResponseModelOnUIThread(final PlaybackAuthorizationValidLiveResponseModel playbackAuthorizationValidPlaybackResponseModel, boolean postToHandlerNextPlaybackAuthorizationWhenApplicable) {
        playbackAuthorizationValidPlaybackResponseModel.getPlaybackMetaData().accept(getPlaybackMetadataUseCaseOnUIThreadResponseCallback);
        if (postToHandlerNextPlaybackAuthorizationWhenApplicable) {
            postGetNextPlaybackAuthorization(playbackAuthorizationValidPlaybackResponseModel);
        }

        detailsRequestModel = playbackAuthorizationValidPlaybackResponseModel.programDetails;
    }

    /**
     * Pushes the metadata to the player first. Then either builds a presenter and gives it the
     * player, when none exists yet, or keeps the existing presenter.
     */
    void handleGetPlaybackMetaDataValidResponseModelOnUIThread(GetPlaybackMetaDataValidResponseModel getPlaybackMetaDataValidResponseModel) {

        setPlaybackMetaData(getPlaybackMetaDataValidResponseModel);

        if (initializedPlaybackPresenter == InitializedPlaybackPresenterAbs.EMPTY) {
            createInitializedPlaybackPresenter();
            setAndInitializePlaybackPlayerOnInitializedPlaybackPresenter();
        } else {
            //an initialized presenter already exists, so only show the transition
            showTransition();
        }
    }

    protected void showTransition() {
        initializedPlaybackPresenter.showTransition(playbackMetaData);
    }

    /**
     * Every new metadata is also set on the current playbackPlayer. On paths that create no
     * player, that can still be PlaybackPlayer.EMPTY.
     */
    void setPlaybackMetaData(GetPlaybackMetaDataValidResponseModel getPlaybackMetaDataValidResponseModel) {
        playbackMetaData = getPlaybackMetaDataValidResponseModel.data.playbackMetaData;
        playbackPlayer.setPlaybackMetadata(playbackMetaData);
    }

    /**
     * Saves the next-program request, using EMPTY when the response has none, and reapplies the
     * stored single-time permission to it. It then posts an authorization for the next start time,
     * unless that time is Long.MAX_VALUE.
     */
    private void postGetNextPlaybackAuthorization(PlaybackInitializationValidLiveResponseModel playbackInitializationValidLiveResponseModel) {
        nextLivePlaybackAuthorizationRequestModel = (playbackInitializationValidLiveResponseModel.authorization != null ? playbackInitializationValidLiveResponseModel.authorization: LivePlaybackAuthorizationByPlaybackDataRequestModel.EMPTY);
        setNextLivePlaybackAuthorizationRequestModelSingleTimePermission(nextLivePlaybackAuthorizationSingleTimePermission);

        long nextStartTimeMillis = playbackInitializationValidLiveResponseModel.time;
        if (nextStartTimeMillis==Long.MAX_VALUE)//no scheduled next program
            logger.debug(LOG_TAG, "postGetNextPlaybackAuthorization: no next live program. doing nothing.");
        else {
            logger.warn(LOG_TAG, "showTransition: setting a timer to authorize next live program at " + new Date(nextStartTimeMillis) + " (" + nextStartTimeMillis + ")");
            // Worked delays: a start 90,000 ms ahead gives 90,000. A start in the past with the
            // current program ending in 120,000 ms gives 120,000. If both times are past, the
            // delay is 300,000 ms.
            long millis = nextStartTimeMillis - System.currentTimeMillis();
            if (millis < 0) {//nextStartTimeMillis is in the past.
                long currentProgramEndTimeMillis = playbackInitializationValidLiveResponseModel.programDetails.endTime;
                millis = currentProgramEndTimeMillis - System.currentTimeMillis();//try again at the end of the current program
                if (millis < 0)//currentProgramEndTimeMillis is in the past
                    millis = 5 * 60 * 1000;//five minutes ahead
            }
            // The third argument is an absolute uptime. The runnable reads
            // nextLivePlaybackAuthorizationRequestModel when it runs, so if the field is replaced
            // before then, the newer request is the one authorized.
            mainWorker.postDelayedWithToken(new Runnable() {
                @Override
                public void run() {
                    logger.warn(LOG_TAG, "showTransition: authorizing next live program.");
                    authorizePlayback(PlaybackPresenterImpl.this.nextLivePlaybackAuthorizationRequestModel);
                }
            }, authorizeNextMetadaCancelationToken, millis + SystemClock.uptimeMillis());
        }
    }

    @Override
    public void scheduleKeepWatchingTimer() {
        scheduleKeepWatchingTimer(getNHoursSettings());
    }

    /**
     * Posts a check scheduleTime ms ahead and captures nHours at posting time. If the user
     * interacted within nHours when it fires, it reposts for the remainder; otherwise it pauses,
     * stops the heartbeat and shows the keep-watching message.
     */
    private void scheduleKeepWatchingTimer(long scheduleTime) {
        logger.debug(LOG_TAG, "Schedule KeepWatching timer to " + scheduleTime/1000 + " seconds");
        final long nHours = getNHoursSettings();
        mainWorker.postDelayedWithToken(new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                // Example: with nHours of 14,400,000 and the last interaction 3,600,000 ms ago,
                // the check is reposted 10,800,000 ms ahead, exactly nHours after that
                // interaction.
                final long millisFromLastUserInteraction = now - lastUserInteractionInUpTimeMillis;
                if (millisFromLastUserInteraction < nHours) {
                    logger.debug(LOG_TAG, "KeepWatching message is not presented. The last user interaction was only before " +  millisFromLastUserInteraction/1000 + " seconds");
                    rescheduleKeepWatchingTimer(nHours - millisFromLastUserInteraction);
                } else {
                    logger.debug(LOG_TAG, "KeepWatching timer is reached to end. The message is presented.");
                    // Pausing goes through pausePlayback, so a stop is reported before the
                    // heartbeat is cancelled and the message is shown.
                    pausePlayback(false);
                    cancelScheduledTasks();
                    playbackFragment.showKeepWatchingMessage();
                }
            }
        }, nHoursCancelationToken, SystemClock.uptimeMillis() + scheduleTime);

    }

    private void rescheduleKeepWatchingTimer(long scheduleTime) {
            scheduleKeepWatchingTimer(scheduleTime);
    }

    @Override
    public void updateLastUserInteractionInUpTimeMillis() {
        logger.debug(LOG_TAG, "Update last user interaction time");
        lastUserInteractionInUpTimeMillis = SystemClock.uptimeMillis();
    }

    @Override
    public void cancelKeepWatchingTimer() {
        mainWorker.removeCallbacksAndMessages(nHoursCancelationToken);
        logger.debug(LOG_TAG, "cancel KeepWatching timer");

    }

    /**
     * Builds the presenter from the metadata through the creator, registers overlay commands, gets
     * a favorites presenter bound to the new presenter, and runs the favorite check. Requires
     * playbackMetaData and the creator to be set.
     */
    private void createInitializedPlaybackPresenter() {
        initializedPlaybackPresenter = playbackMetaData.accept(initializedPlaybackPresenterCreator);
        registerForPlaybackOverlayCommandEvents();

        favoritesPresenter = playbackFragment.getFavoritesPresenter(initializedPlaybackPresenter);
        performIsFavorite();
    }

    private void createPlaybackPlayer(PlaybackData playbackData, GetStreamingMethodDataResponseModel getStreamingMethodDataResponseModel) {
        playbackPlayer = playbackPlayerResolver.getPlaybackPlayer(playbackData, getStreamingMethodDataResponseModel);
    }

    private void setAndInitializePlaybackPlayerOnInitializedPlaybackPresenter() {
        initializedPlaybackPresenter.setAndInitializePlaybackPlayer(playbackPlayer);
    }

    @Override
    public void replaceInitializedPlaybackPresenterCreator(InitializedPlaybackPresenterCreator initializedPlaybackPresenterCreator) {
        PlaybackInitializationResponseModel playbackInitializationResponseModel = this.initializedPlaybackPresenterCreator.getPlaybackInitializationResponseModel();
        this.initializedPlaybackPresenterCreator = initializedPlaybackPresenterCreator;
        this.initializedPlaybackPresenterCreator.setPlaybackInitializationResponseModel(playbackInitializationResponseModel);

        if (playbackMetaData == null) {
            reinitializePlayback();
        } else {
            replaceInitializedPlaybackPresenter();
            setInitializedPlaybackPlayerOnInitializedPlaybackPresenter();
        }
    }

    /**
     * Only null is skipped; the EMPTY sentinel receives the call like any presenter.
     */
    private void registerForPlaybackOverlayCommandEvents() {
        if (initializedPlaybackPresenter != null) {
            initializedPlaybackPresenter.registerForPlaybackOverlayCommandEvents();
        }
    }

    private void unregisterForPlaybackOverlayCommandEvents() {
        if (initializedPlaybackPresenter != null) {
            initializedPlaybackPresenter.unregisterForPlaybackOverlayCommandEvents();
        }
    }

    /**
     * Removes the old overlay and terminates the old presenter before building the new one, which
     * is then flagged through setCreatedAsReplacement.
     */
    private void replaceInitializedPlaybackPresenter() {
        if (initializedPlaybackPresenter != null) {
            initializedPlaybackPresenter.removePlaybackOverlay();
            initializedPlaybackPresenter.terminatePresenter(true);
            initializedPlaybackPresenter =  InitializedPlaybackPresenterAbs.EMPTY;
        }

        createInitializedPlaybackPresenter();
        initializedPlaybackPresenter.setCreatedAsReplacement();
    }

    private void setInitializedPlaybackPlayerOnInitializedPlaybackPresenter() {
        initializedPlaybackPresenter.setInitializedPlaybackPlayer(playbackPlayer);
    }




    @Override
    public long getCurrentTimeMillis() {
        return initializedPlaybackPresenter.getPlaybackCurrentTimeMilliseconds();
    }

    @Override
    public boolean isDevicePlayerPlaying() {
        return playbackPlayer != null && playbackPlayer.getPlayerState() == PlaybackPlayer.PlaybackState.PLAYING;
    }

    @Override
    public void resumeLivePlayback() {
        if (!isAutomaticLivePlaybackDisabled) {
            renewNextPlaybackAuthorizationTimer();
            resumePlayback();
            setScheduledTasks();
        }
    }

    @Override
    public void resumeVodPlayback() {
        startSetNewRelicHeartbeatScheduler();
        resumePlayback();
    }

    @Override
    public void resumePlayback() {
        initializedPlaybackPresenter.resumePlayback();
    }

    @Override
    public void startPlayback() {
        try {
            initializedPlaybackPresenter.startPlayback();
        } catch (Exception e) {
            logger.error(LOG_TAG, "startPlayback: problem starting playback, error message: " + e.getMessage());
        }
    }

    @Override
    public void pausePlayback(boolean pausedByUser) {
        if (initializedPlaybackPresenter.reportingManager != null) {
            initializedPlaybackPresenter.reportingManager.reportPlaybackStopped(initializedPlaybackPresenter.initializeContentReportingPlaybackMetadataBuilder());
        }
        initializedPlaybackPresenter.pausePlayback(pausedByUser);
    }

    @Override
    public void stopPlayback() {
        if (playbackPlayer!=null)
            playbackPlayer.stop();
    }

    @Override
    public void resumePlaybackAfterCasting() {
        initializedPlaybackPresenter.prepareVideoAfterCasting();
    }

    @Override
    public void terminatePlaybackPlayer() {
        unregisterForPlaybackOverlayCommandEvents();
        eventBus.removeListener(EpisodesButtonPressedEvent.class, episodesButtonPressedEventEventListener);

        logger.warn(LOG_TAG, "terminatePlaybackPlayer: Canceling showTransition");
        cancelNextPlaybackAuthorizationTimer();
        cancelKeepWatchingTimer();
        initializedPlaybackPresenter.terminatePresenterAndPlaybackPlayer();

        initializedPlaybackPresenter = InitializedPlaybackPresenterAbs.EMPTY;
    }

    @Override
    public void terminatePlaybackPlayerIfNeeded() {
        initializedPlaybackPresenter.terminatePlayer();
    }

    @Override
    public void cancelNextPlaybackAuthorizationTimer() {
        logger.debug(LOG_TAG, "cancelNextPlaybackAuthorizationTimer: Canceling showTransition");
        mainWorker.removeCallbacksAndMessages(authorizeNextMetadaCancelationToken);
    }

    @Override
    public void renewNextPlaybackAuthorizationTimer() {
        if (nextLivePlaybackAuthorizationRequestModel != LivePlaybackAuthorizationByPlaybackDataRequestModel.EMPTY) {
            logger.debug(LOG_TAG, "renewNextPlaybackAuthorizationTimer: renew playback authorization for showTransition");
            authorizePlayback(nextLivePlaybackAuthorizationRequestModel);
        }
    }



    @Override
    public void performAddToWatchlist(String contentTitle ) {
        logger.debug(LOG_TAG, "doing setFavorite action");
        this.contentTitle = contentTitle;
        if(setFavoriteRunnable != null) {
            setFavoriteRunnable.run();
        }
    }

    @Override
    public void performMoreOperation() {
        if (detailsRequestModel != null) {
            detailsRequestModel.accept(new DetailsRequestVisitor() {
                @Override
                public Object accept(GetVODMovieDetailsRequestModel requestModel) {
                    playbackFragment.startMovieDetailsActivity(requestModel, false);
                    return null;
                }

                @Override
                public Object accept(GetVODTVSeriesDetailsRequestModel requestModel) {
                    playbackFragment.startTvSeriesDetailsActivity(requestModel, false);
                    return null;
                }
                @Override
                public Object accept(GetLiveProgramDetailsRequestModel requestModel) {
                    playbackFragment.startLiveProgramDetailActivity(requestModel, playbackMetaData.getContentMetaData());
                    return null;
                }
            });
        } else {
            logger.error(LOG_TAG, "No details request model available, can't open details activity.");
        }
    }

    @Override
    public void performIsFavorite() {
        if(isFavoriteRunnable != null)
            isFavoriteRunnable.run();
        else
            logger.info(LOG_TAG, "unexpected state - isFavoriteRunnable is null");
    }

    @Override
    public boolean handleBackPress() {
          return initializedPlaybackPresenter != null ? initializedPlaybackPresenter.handleOnBackKeyPressed() : false;
    }


    @Override
    public void showClosedCaption() {
        playbackPlayer.showClosedCaption();
    }

    @Override
    public void hideClosedCaption() {
        playbackPlayer.hideClosedCaption();
    }

    @Override
    public boolean isClosedCaptionEnabled() {
        return playbackPlayer != null ? playbackPlayer.isClosedCaptionEnabled() : false;
    }

    @Override
    public void startListenForNetworkStateChanges() {
        networkStateMonitor.registerForNetworkStateChange(networkStateChangeListener);
    }

    @Override
    public boolean isNetworkAvailable() {
        return networkStateMonitor.isNetworkAvailable();
    }

    @Override
    public void stopListenForNetworkStateChanges() {
        networkStateMonitor.unregisterForNetworkStateChange(networkStateChangeListener);
    }

    @Override
    public void onAuthorizeUserForPlaybackOnMobileNetworkEvent(boolean singleTimeOnMobile) {
        PlaybackRequestModel playbackAuthorizationRequestModel = new UserAuthorizationForPlaybackRequestModel();
        playbackAuthorizationRequestModel.singleTimePermission =  singleTimeOnMobile;
        executePlaybackAuthorizationUseCase(playbackAuthorizationRequestModel, userPlaybackAuthorizationOnUIThreadResponseCallback);
    }

    private void performIsFavoriteMovie() {
        // Uses favoritesPresenter, which is set only in createInitializedPlaybackPresenter.
        favoritesPresenter.isFavoriteMovie(getFavoriteMovieRequestModel);
    }

    private void performIsFavoriteSeries() {
        favoritesPresenter.isFavoriteSeries(getFavoriteSeriesRequestModel);
    }

    @Override
    public void setInitializedPlaybackPresenterCreator(InitializedPlaybackPresenterCreator initializedPlaybackPresenterCreator) {
        this.initializedPlaybackPresenterCreator = initializedPlaybackPresenterCreator;
    }

    @Override
    public void restartPlayback(boolean isLivePlayback) {
        playbackFragment.startRestartActivity(originalPlaybackRequestModel, restartMethodDataRequestModel, isLivePlayback);
    }

    /**
     * Maps each error kind to UI. Dialog branches act only when the fragment has a dedicated
     * activity, error-view branches only when it is added. visitError always shows an error view
     * with a refresh button, and mobile restriction goes to the not-authorized handler.
     */
    public void handlePlaybackInitializationErrorResponseModelOnUIThread(PlaybackInitializationErrorResponseModel playbackInitializationErrorResponseModel) {
        playbackInitializationErrorResponseModel.accept(new PlaybackAuthorizationResponseVisitor() {
            @Override
            public Object visitDefault() {
                // This is the only error branch that also stops the player.
                if(playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.showOutHomeNetworkPlaybackAlertDialog(true, playbackFragment.getString(R.string.out_home_content_restriction_message));
                    stopPlayback();
                }
                return null;
            }

            @Override
            public Object visitExpired() {
                if(playbackFragment.isAdded()) {
                    playbackFragment.getPlayerView().showPlaybackErrorView(playbackFragment.getResources().getString(R.string.playback_out_of_canada_errorMessage), false);
                }
                return null;
            }

            @Override
            public Object visitLocationBlocked() {
                Loggers.logger.debug(LOG_TAG, "Playback initialization failed - location access denied");
                if(playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.checkLocationPermissionEnabled(playbackFragment.getString(R.string.gps_dialogMessage));
                }
                return null;
            }

            @Override
            public Object visitError() {
                Loggers.logger.debug(LOG_TAG, "Playback initialization failed - unknown location");
                showErrorMessageWithRefreshButton(playbackFragment.getString(R.string.location_fetching_failed));
                return null;
            }

            @Override
            public Object visitBlackout() {
                Loggers.logger.debug(LOG_TAG, "Playback initialization failed - GPS disabled");
                String message = playbackFragment.getResources().getString(R.string.gps_disabled_dialogMessage, playbackFragment.getResources().getString(R.string.company_name));
                if (playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.showGPSAlertDialog(true, message);
                }
                return null;
            }

            @Override
            public Object visitNoAccess() {
                if(playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.showHDMIStreamAlertDialog(true, playbackFragment.getString(R.string.hdmi_streaming_error_message));
                }
                return null;
            }

            @Override
            public Object visitNotEntitled() {
                if(playbackFragment.isAdded()) {
                    playbackFragment.getPlayerView().showPlaybackErrorView(playbackFragment.getResources().getString(R.string.locationerror), false);
                }
                return null;
            }

            @Override
            public Object visitUnknown() {
                if(playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.showScreenMirroredAlertDialog(true, playbackFragment.getString(R.string.screen_mirroring_error_message));
                }
                return null;
            }

            @Override
            public Object visitMobileNetworkRestricted(UserNotAuthorizedForStreamOnMobileNetworkResponseModel proposedPlaybackAuthorizationRequestModel) {
                handleUserNotAuthorizedForStreamOnMobileNetworkResponseModel(proposedPlaybackAuthorizationRequestModel);
                return null;
            }
        });
    }

    /**
     * Only the allowed-on-mobile case is visited; it goes to
     * handleUserAuthorizedForStreamOnMobileNetworkResponseModel, the same as the while-playing
     * variant.
     */
    public void handlePlaybackInitializationWarningResponseModelOnUIThread(PlaybackInitializationWarningResponseModel playbackInitializationWarningResponseModel) {
        playbackInitializationWarningResponseModel.accept(new StreamOnMobileNetworkResponseVisitor<Object>() {
            @Override
            public Object convert(UserAuthorizedForStreamOnMobileNetworkResponseModel userAuthorizedForStreamOnMobileNetworkResponseModel) {
                handleUserAuthorizedForStreamOnMobileNetworkResponseModel(userAuthorizedForStreamOnMobileNetworkResponseModel);
                return null;
            }
        });
    }

    /**
     * Behaves exactly like the initialization variant: both route to
     * handleUserAuthorizedForStreamOnMobileNetworkResponseModel.
     */
    public void handlePlaybackInitializationWarningResponseModelWhilePlayingOnUIThread(PlaybackInitializationWarningResponseModel playbackInitializationWarningResponseModel) {
        playbackInitializationWarningResponseModel.accept(new StreamOnMobileNetworkResponseVisitor<Object>() {
            @Override
            public Object convert(UserAuthorizedForStreamOnMobileNetworkResponseModel userAuthorizedForStreamOnMobileNetworkResponseModel) {
                handleUserAuthorizedForStreamOnMobileNetworkResponseModel(userAuthorizedForStreamOnMobileNetworkResponseModel);
                return null;
            }
        });
    }

    /**
     * Disables automatic live resume, adopts the response's request for later replays, and records
     * the response in the creator. With valid metadata it builds a presenter showing the
     * pre-playback overlay without creating a player; empty metadata leaves the presenter
     * unchanged.
     */
    void handlePlaybackInitializationPlayLiveOnLaunchDisabledResponseModelOnUIThread(PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel playbackInitializationPlayLiveOnLaunchDisabledResponseModel) {
        isAutomaticLivePlaybackDisabled = true;
        originalPlaybackRequestModel = playbackInitializationPlayLiveOnLaunchDisabledResponseModel.playbackRequest;
        initializedPlaybackPresenterCreator.setPlaybackInitializationResponseModel(playbackInitializationPlayLiveOnLaunchDisabledResponseModel);

        playbackInitializationPlayLiveOnLaunchDisabledResponseModel.metaDataResponse.accept(new PlaybackMetaDataResponseVisitor<Object>() {
            @Override
            public Object visit(GetPlaybackMetaDataEmptyResponseModel getPlaybackMetaDataEmptyResponseModel) {
                return null;
            }

            @Override
            public Object visit(GetPlaybackMetaDataValidResponseModel getPlaybackMetaDataValidResponseModel) {
                setPlaybackMetaData(getPlaybackMetaDataValidResponseModel);
                initializedPlaybackPresenter = playbackMetaData.accept(initializedPlaybackPresenterCreator);
                initializedPlaybackPresenter.showPrePlaybackOverlay();
                return null;
            }
        });
    }

    /**
     * Stores the response and records it in the creator. With valid metadata it pauses the current
     * presenter, marks playback for resume, and builds a new presenter with the pre-playback
     * overlay. The later pause then acts on that new presenter, or on the old one when metadata
     * was empty.
     */
    private void handleUserAuthorizedForStreamOnMobileNetworkResponseModel(UserAuthorizedForStreamOnMobileNetworkResponseModel userAuthorizedForStreamOnMobileNetworkResponseModel) {
        this.userAuthorizedForStreamOnMobileNetworkResponseModel = userAuthorizedForStreamOnMobileNetworkResponseModel;
        initializedPlaybackPresenterCreator.setPlaybackInitializationResponseModel(userAuthorizedForStreamOnMobileNetworkResponseModel);
        userAuthorizedForStreamOnMobileNetworkResponseModel.playbackMetaData.accept(new PlaybackMetaDataResponseVisitor<Object>() {

            @Override
            public Object visit(GetPlaybackMetaDataEmptyResponseModel getPlaybackMetaDataEmptyResponseModel) {
                return null;
            }

            @Override
            public Object visit(GetPlaybackMetaDataValidResponseModel getPlaybackMetaDataValidResponseModel) {

                pausePlayback(false);
                shouldResumePlaybackAfterStreamOnMobileDialogDisplayed = true;
                setPlaybackMetaData(getPlaybackMetaDataValidResponseModel);
                initializedPlaybackPresenter = playbackMetaData.accept(initializedPlaybackPresenterCreator);
                initializedPlaybackPresenter.showPrePlaybackOverlay();
                return null;
            }
        });
        playbackFragment.showCellularStreamingAllowed(false, playbackFragment.getString(R.string.cellular_usage_warning), playbackFragment.getString(R.string.cellular_warning_title));
        pausePlayback(false);
    }

    /**
     * Records the response in the creator. With valid metadata it pauses, marks playback for
     * resume, cancels the heartbeat and next-program job, and builds a presenter with the
     * pre-playback overlay. In every case it stores the response and shows the dialog in
     * initialization mode.
     */
    private void handleUserNotAuthorizedForStreamOnMobileNetworkResponseModel(UserNotAuthorizedForStreamOnMobileNetworkResponseModel userNotAuthorizedForStreamOnMobileNetworkResponseModel) {
        initializedPlaybackPresenterCreator.setPlaybackInitializationResponseModel(userNotAuthorizedForStreamOnMobileNetworkResponseModel);
        userNotAuthorizedForStreamOnMobileNetworkResponseModel.playbackMetaData.accept(new PlaybackMetaDataResponseVisitor<Object>() {

            @Override
            public Object visit(GetPlaybackMetaDataEmptyResponseModel getPlaybackMetaDataEmptyResponseModel) {
                return null;
            }

            @Override
            public Object visit(GetPlaybackMetaDataValidResponseModel getPlaybackMetaDataValidResponseModel) {
                pausePlayback(false);
                shouldResumePlaybackAfterStreamOnMobileDialogDisplayed = true;
                cancelScheduledTasks();
                cancelNextPlaybackAuthorizationTimer();
                setPlaybackMetaData(getPlaybackMetaDataValidResponseModel);
                initializedPlaybackPresenter = playbackMetaData.accept(initializedPlaybackPresenterCreator);
                initializedPlaybackPresenter.showPrePlaybackOverlay();
                return null;
            }
        });
        notifyUserOnMobileNetworkStreaming(false, userNotAuthorizedForStreamOnMobileNetworkResponseModel);
    }

    /**
     * Same mapping as the initialization handler, with two differences. visitNotEntitled shows a
     * different message. Mobile restriction keeps the current presenter, pauses it, cancels both
     * jobs and shows the dialog in while-playing mode.
     */
    public void handlePlaybackInitializationErrorResponseModelWhilePlayingOnUIThread(PlaybackInitializationErrorResponseModel playbackInitializationErrorResponseModel) {
        playbackInitializationErrorResponseModel.accept(new PlaybackAuthorizationResponseVisitor() {
            @Override
            public Object visitDefault() {
                if(playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.showOutHomeNetworkPlaybackAlertDialog(true, playbackFragment.getString(R.string.out_home_content_restriction_message));
                    stopPlayback();
                }
                return null;
            }

            @Override
            public Object visitExpired() {
                if(playbackFragment.isAdded()) {
                    playbackFragment.getPlayerView().showPlaybackErrorView(playbackFragment.getResources().getString(R.string.playback_out_of_canada_errorMessage), false);
                }
                return null;
            }

            @Override
            public Object visitLocationBlocked() {
                Loggers.logger.debug(LOG_TAG, "Playback initialization failed - location access denied");
                if(playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.checkLocationPermissionEnabled(playbackFragment.getString(R.string.gps_dialogMessage));
                }
                return null;
            }

            @Override
            public Object visitError() {
                Loggers.logger.debug(LOG_TAG, "Playback initialization failed - unknown location");
                showErrorMessageWithRefreshButton(playbackFragment.getString(R.string.location_fetching_failed));
                return null;
            }

            @Override
            public Object visitBlackout() {
                Loggers.logger.debug(LOG_TAG, "Playback initialization failed - GPS disabled");
                // As in the initialization path, this message is formatted with the company
                // name argument.
                String message = playbackFragment.getResources().getString(R.string.gps_disabled_dialogMessage, playbackFragment.getResources().getString(R.string.company_name));
                if(playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.showGPSAlertDialog(true, message);
                }
                return null;
            }

            @Override
            public Object visitNoAccess() {
                if(playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.showHDMIStreamAlertDialog(true, playbackFragment.getString(R.string.hdmi_streaming_error_message));
                }
                return null;
            }

            @Override
            public Object visitNotEntitled() {
                if(playbackFragment.isAdded()) {
                    playbackFragment.getPlayerView().showPlaybackErrorView(playbackFragment.getResources().getString(R.string.networkNotAvailable_errorMessageWithLink), false);
                }
                return null;
            }

            @Override
            public Object visitUnknown() {
                if(playbackFragment.isHasDedicatedActivity()) {
                    playbackFragment.showScreenMirroredAlertDialog(true, playbackFragment.getString(R.string.screen_mirroring_error_message));
                }
                return null;
            }

            @Override
            public Object visitMobileNetworkRestricted(UserNotAuthorizedForStreamOnMobileNetworkResponseModel proposedPlaybackAuthorizationRequestModel) {
                pausePlayback(false);
                shouldResumePlaybackAfterStreamOnMobileDialogDisplayed = true;
                cancelScheduledTasks();
                cancelNextPlaybackAuthorizationTimer();
                notifyUserOnMobileNetworkStreaming(true, proposedPlaybackAuthorizationRequestModel);
                return null;
            }
        });
    }

    /**
     * The stored response supplies the builder for the answer events, and the flag is what comes
     * back from the dialog as isPlayingWhilePlaybackError.
     */
    private void notifyUserOnMobileNetworkStreaming(boolean isPlayingWhilePlaybackError, UserNotAuthorizedForStreamOnMobileNetworkResponseModel userNotAuthorizedForStreamOnMobileNetworkResponseModel) {
        this.userNotAuthorizedForStreamOnMobileNetworkResponseModel = userNotAuthorizedForStreamOnMobileNetworkResponseModel;
        playbackFragment.showStreamOnMobileAlertDialog(isPlayingWhilePlaybackError);
    }

    /**
     * Resumes only once after a stream-on-mobile pause; any other user authorization response
     * reaching this method does nothing.
     */
    public void handleUserAuthorizedForPlaybackResponseModelOnUIThread(UserAuthorizedForPlaybackResponseModel userAuthorizedForPlaybackResponseModel) {
        if (shouldResumePlaybackAfterStreamOnMobileDialogDisplayed) {
            shouldResumePlaybackAfterStreamOnMobileDialogDisplayed = false;
            resumePlaybackAfterStreamOnMobileDialogWasDisplayed();
        }
    }

    /**
     * The live path re-authorizes the next program and is blocked while automatic live playback is
     * disabled; the VOD path restarts the heartbeat.
     */
    private void resumePlaybackAfterStreamOnMobileDialogWasDisplayed() {
        if (isLivePlaybackContent)
            resumeLivePlayback();
        else
            resumeVodPlayback();
    }

    @Override
    public void onStreamAlwaysOnMobileNetworkEvent(boolean isPlayingWhilePlaybackError, boolean isLivePlaybackContent) {
        this.isLivePlaybackContent = isLivePlaybackContent;
        restoreViewsAfterDialogClosed(isPlayingWhilePlaybackError);
        if(!isPlayingWhilePlaybackError)
            initializedPlaybackPresenter = InitializedPlaybackPresenterAbs.EMPTY;
        if(initializedPlaybackPresenter.adBreakStarted && initializedPlaybackPresenter.adStarted) {
            initializedPlaybackPresenter.adUserInitiatedSwitchToCellularData = true;
            initializedPlaybackPresenter.resumePlayback();
        }
        else {
        	UserAuthorizedForStreamOnMobileNetworkResponseModel.setAuthorized(false);
        	StreamOnMobileNetworkRequestModel.StreamOnMobileNetworkRequestBuilder mobileNetworkBuilder = userNotAuthorizedForStreamOnMobileNetworkResponseModel.mobileNetworkBuilder;
			mobileNetworkBuilder.onMobileNetwork = true;
            performPlaybackAuthorization(mobileNetworkBuilder.build(), isPlayingWhilePlaybackError);
        }
    }

    @Override
    public void onStreamSingleTimeOnMobileNetworkEvent(boolean isPlayingWhilePlaybackError, boolean isLivePlaybackContent) {
        this.isLivePlaybackContent = isLivePlaybackContent;
        restoreViewsAfterDialogClosed(isPlayingWhilePlaybackError);
        setNextLivePlaybackAuthorizationRequestModelSingleTimePermission(true);
        if(!isPlayingWhilePlaybackError)
            initializedPlaybackPresenter = InitializedPlaybackPresenterAbs.EMPTY;
        UserAuthorizedForStreamOnMobileNetworkResponseModel.setAuthorized(false);
        StreamOnMobileNetworkRequestModel.StreamOnMobileNetworkRequestBuilder mobileNetworkBuilder = userNotAuthorizedForStreamOnMobileNetworkResponseModel.mobileNetworkBuilder;
		mobileNetworkBuilder.onMobileNetwork = false;
        performPlaybackAuthorization(mobileNetworkBuilder.build(), isPlayingWhilePlaybackError);
    }

    /**
     * Updates the pending request only when one exists, and always stores the flag so
     * postGetNextPlaybackAuthorization can apply it to later requests.
     */
    private void setNextLivePlaybackAuthorizationRequestModelSingleTimePermission(boolean nextLivePlaybackAuthorizationSingleTimePermission) {
        if (nextLivePlaybackAuthorizationRequestModel != LivePlaybackAuthorizationByPlaybackDataRequestModel.EMPTY)
            nextLivePlaybackAuthorizationRequestModel.singleTimePermission = nextLivePlaybackAuthorizationSingleTimePermission;
        this.nextLivePlaybackAuthorizationSingleTimePermission = nextLivePlaybackAuthorizationSingleTimePermission;
    }

    /**
     * While playing, the result goes to the user-authorization callback and no spinner is shown.
     * During initialization, the spinner is shown and the result runs through the full
     * initialization handlers.
     */
    private void performPlaybackAuthorization(PlaybackRequestModel playbackRequestModel, boolean isPlayingWhilePlaybackError) {
        if (isPlayingWhilePlaybackError) {
            executePlaybackAuthorizationUseCase(playbackRequestModel, userPlaybackAuthorizationOnUIThreadResponseCallback);
        } else {
            showLoadingProgressBar();
            executePlaybackAuthorizationUseCase(playbackRequestModel, playbackAuthorizationUseCaseOnUIThreadResponseCallback);
        }
    }

    /**
     * Chooses the view restore that matches the mode the dialog was opened in.
     */
    private void restoreViewsAfterDialogClosed(boolean isPlayingWhilePlaybackError) {
        if (isPlayingWhilePlaybackError) {
            restoreViewAfterDialogClosedWhilePlaying();
        } else {
            restoreViewAfterDialogClosedWhilePlaybackInitialization();
        }
    }

    @Override
    public void onStopStreamOnMobileNetworkEvent() {
        if(playbackFragment.isHasDedicatedActivity()) {
            playbackFragment.getActivity().finish();
        } else {
            initializedPlaybackPresenter.goBackOnUserStoppedMobileStream();
        }
    }

    @Override
    public void onGPSDisableNetworkEvent() {
        if(playbackFragment.isHasDedicatedActivity() && playbackFragment.getActivity() != null) {
            playbackFragment.getActivity().finish();
        }
    }

    @Override
    public void onGPSEnableNetworkEvent() {
        if(playbackFragment.isHasDedicatedActivity() && playbackFragment.getActivity() != null) {
            final Intent openGPSSettingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            playbackFragment.getActivity().startActivity(openGPSSettingsIntent);
            playbackFragment.getActivity().finish();
        }
    }

    /**
     * Applied through whichever presenter is current, which is the EMPTY sentinel on the first
     * authorization.
     */
    public void applyFullScreenMode() {
        initializedPlaybackPresenter.setImmersiveVideoExperience(playbackFragment);
    }

    @Override
    public void onCellularStreamingEvent(boolean isPlaybackInitialized) {
        // The isPlaybackInitialized argument is not used. Playback is reinitialized only when the
        // fragment has its own activity that is still present.
        if(playbackFragment.isHasDedicatedActivity() && playbackFragment.getActivity() != null) {
            reinitializePlayback();
        }
    }

    @Override
    public void onUserPlaybackNetworkChangedEvent(boolean networkRestricted) {
        if(networkRestricted && playbackFragment.isHasDedicatedActivity()) {
            playbackFragment.showOutHomeNetworkPlaybackAlertDialog(true, playbackFragment.getString(R.string.out_home_content_restriction_message));
            stopPlayback();
        }
    }

    @Override
    public void performBackToLive() {
    }

    private void showLoadingProgressBar() {
        playbackFragment.getPlayerView().showPlaybackLoadingProgressBarAndContentImages();
    }

    private void hideLoadingPorgressBar() {
        playbackFragment.getPlayerView().hidePlaybackLoadingProgressBarAndContentImages();
    }

    private void restoreViewAfterDialogClosedWhilePlaybackInitialization() {
        initializedPlaybackPresenter.restoreImmersiveViewWhilePlaybackInitialization();
    }

    private void restoreViewAfterDialogClosedWhilePlaying() {
        initializedPlaybackPresenter.restoreImmersiveViewWhilePlaying();
    }

    @Override
    public void stopReportingPlaybackEvents() {
        if (initializedPlaybackPresenter.reportingManager != null)
            initializedPlaybackPresenter.reportingManager.stopReportingPlaybackEvents();
    }

    @Override
    public void onPlaybackErrorFromPermissionDenial() {
        if (playbackPlayer != null) {
            playbackPlayer.handleFailedToGetLocation();
        }
    }

    @Override
    public void setScheduledTasks() {
        initializedPlaybackPresenter.setScheduledTasks();
    }

    @Override
    public void cancelScheduledTasks() {
        cancelSetNewRelicHeartbeatScheduler();
    }

    /**
     * Starts a fresh Timer only for a nonzero period, after cancelling any previous one. For
     * example, a period of 60 runs the first task after 60,000 ms and then every 60,000 ms.
     */
    @Override
    public void startSetNewRelicHeartbeatScheduler() {
        if (this.newRelicHeartbeatInterval != 0) {     //if newRelicHeartbeatInterval = 0 it means the we shouldn't send the event       
            cancelSetNewRelicHeartbeatScheduler();
            logger.debug(LOG_TAG, "setNewRelicHeartbeatScheduler. reschedule in " + newRelicHeartbeatInterval + " seconds");
            setNewRelicHeartbeatScheduler = new Timer();
            setNewRelicHeartbeatScheduler.schedule(new HeartbeatTimerTask(), newRelicHeartbeatInterval * 1000, newRelicHeartbeatInterval * 1000);
        }
    }

    /**
     * Runs on the Timer's own background thread rather than through mainWorker, and calls
     * whichever initialized presenter is current at each tick.
     */
    private final class HeartbeatTimerTask extends TimerTask {
        @Override
        public void run() {
            logger.debug(LOG_TAG, "setNewRelicHeartbeat TimerTask is running");
            initializedPlaybackPresenter.executeNewRelicScheduledTask();
        }
    }

    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }
 
    private void cancelSetNewRelicHeartbeatScheduler() {
        // Timer.cancel discards the scheduled task, and nulling the field lets
        // startSetNewRelicHeartbeatScheduler create a new timer next time.
        if (setNewRelicHeartbeatScheduler != null) {
            setNewRelicHeartbeatScheduler.cancel();
            setNewRelicHeartbeatScheduler = null;
            logger.debug(LOG_TAG, "Cancel setNewRelicHeartbeat scheduler.");
        }
    }

    private void setHeartbeatInterval(StartupConfigurationPersister startupConfigurationPersister) {
        // With no stored configuration the interval stays 0, so startSetNewRelicHeartbeatScheduler
        // never starts a timer.
        StartupConfiguration config = startupConfigurationPersister.load();
        if (config != null) {
            newRelicHeartbeatInterval = config.getHeartbeat().getNrHeartbeatPeriod(); 
        }
    }

    private void showErrorMessageWithRefreshButton(String message) {
        // The refresh button replays originalPlaybackRequestModel through reinitializePlayback.
        String errorButtonText = playbackFragment.getResources().getString(R.string.blackout_refresh);
        PlaybackErrorListener errorListener = new PlaybackErrorListener() {
            @Override
            public void onErrorButtonClicked() {
                reinitializePlayback();
            }
        };
        playbackFragment.getPlayerView().showPlaybackErrorView(message, errorButtonText, errorListener, true);
    }

    @Override
    public void setPlaybackInitializationResponseModel(PlaybackInitializationResponseModel playbackInitializationResponseModel) {
        initializedPlaybackPresenterCreator.setPlaybackInitializationResponseModel(playbackInitializationResponseModel);
        initializedPlaybackPresenter = playbackMetaData.accept(initializedPlaybackPresenterCreator);
    }

    @Override
    public boolean getAdUserIsAdsPlaying() {
		return playbackPlayer.getAdUserIsAdsPlaying();
	}

    @Override
    public void setIsIncomingPhoneCallShowing(boolean isIncomingPhoneCallShowing) {
	    playbackPlayer.setIsIncomingPhoneCallShowing(isIncomingPhoneCallShowing);
	}
}
