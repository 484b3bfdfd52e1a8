/*
 * Plays one PlaybackRequestModel in a PlayerView and forwards the fragment lifecycle to a
 * PlaybackPresenter. The request arrives in the arguments bundle built by createBundle: onCreate
 * reads it, onCreateView builds the view and the presenter, onStart starts playback once, onResume
 * and onPause resume and pause it together with network listening, and onDestroy cancels scheduled
 * work and ends the player. Location permission requests go out and come back over the event bus,
 * with a static flag keeping one request open at a time. Subclasses supply the presenter creator,
 * the dialogs and the navigation.
 */
package com.Prilano.OnDemand.common.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.RequestLocationPermissionEvent;
import com.Prilano.OnDemand.common.event.RequestLocationPermissionResultEvent;
import com.Prilano.OnDemand.common.event.UpdateMenuPlaybackEvent;
import com.Prilano.OnDemand.common.presenter.CommonFavoritesPresenter;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterCreator;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenterImpl;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.work.WorkerProvider;

/**
 * Screen that plays one request in a PlayerView. It builds the playback presenter in onCreate,
 * starts the playback authorization once its view exists, pauses and resumes with the screen and
 * ends the player with it. The screens of each device kind supply the dialogs and the navigation.
 */
public abstract class PlaybackFragment extends Fragment {

    /** Keys of the arguments bundle; subclasses read them back by these names. */
    protected static final String PLAYBACK_REQUEST_MODEL = "PLAYBACK_REQUEST_MODEL";
    /**
     * Boolean argument; when absent, getBoolean reads it as false.
     */
    protected static final String HAS_DEDICATED_ACTIVITY = "HAS_DEDICATED_ACTIVITY";
    /**
     * createBundle without a builder stores the EMPTY builder under this key.
     */
    protected static final String SET_BOOKMARK_REQUEST_MODEL_BUILDER = "PlaybackActivityMobile:setBookmarkRequestModelBuilder";

    /** True while a location permission request started by a player is on screen. */
    public static boolean isAskPermissionOpen = false;

    /**
     * These fields are read from CommonDependenciesProviderSupplier.PROVIDER when the fragment is
     * constructed, so the provider must be in place before any instance is made.
     */
    protected final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    protected final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    protected final WorkerProvider workerProvider = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider();
    protected final ReportingManager reportingManager = CommonDependenciesProviderSupplier.PROVIDER.getReportingManager();
    protected final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings = CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings();
    protected final NetworkStatus2 networkCheckerGateway = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();

    /**
     * Null until createPlaybackPresenter runs; every lifecycle callback checks for null before
     * using it.
     */
    protected PlaybackPresenter playbackPresenter;
    protected boolean isLivePlaybackContent;
    protected boolean hasDedicatedActivity;

    /**
     * Starts as EMPTY, so the presenter never receives null when the arguments are missing or hold
     * no request.
     */
    private PlaybackRequestModel playbackRequestModel = PlaybackRequestModel.EMPTY;
    private PlayerView playerView;
    /**
     * Guards onStart so that initializePlayback runs only on the first start of this instance.
     */
    private boolean playbackInitialized;

    /**
     * Registered in onStart and removed in onStop, so only a started fragment reacts to permission
     * results.
     */
    private final Listener<RequestLocationPermissionResultEvent> locationPermissionResultListener = new Listener<RequestLocationPermissionResultEvent>() {
        @Override
        public void onEvent(RequestLocationPermissionResultEvent event) {
            // Cleared on any result, granted or not, so that a later request can be posted again.
            isAskPermissionOpen = false;
            if (playbackPresenter == null) {
                return;
            }
            // Granted: playback is set up again; denied: the presenter raises the playback error
            // for the refusal.
            if (event.permissionGranted) {
                playbackPresenter.reinitializePlayback();
            } else {
                playbackPresenter.onPlaybackErrorFromPermissionDenial();
            }
        }
    };

    /**
     * Same as the three-argument form, with the EMPTY bookmark builder.
     */
    public static Bundle createBundle(PlaybackRequestModel playbackRequestModel, boolean hasDedicatedActivity) {
        return createBundle(playbackRequestModel, SetBookmarkRequestModel.SetBookmarkRequestModelBuilder.EMPTY, hasDedicatedActivity);
    }

    public static Bundle createBundle(PlaybackRequestModel playbackRequestModel,
                                      SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder,
                                      boolean hasDedicatedActivity) {
        // The keys here are the ones onCreate and subclasses read back.
        Bundle bundle = new Bundle();
        bundle.putSerializable(PLAYBACK_REQUEST_MODEL, playbackRequestModel);
        bundle.putSerializable(SET_BOOKMARK_REQUEST_MODEL_BUILDER, builder);
        bundle.putBoolean(HAS_DEDICATED_ACTIVITY, hasDedicatedActivity);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the request stays EMPTY and hasDedicatedActivity stays false.
        Bundle args = getArguments();
        if (args != null) {
            // A missing serializable leaves the EMPTY default in place.
            PlaybackRequestModel requestModel = (PlaybackRequestModel) args.getSerializable(PLAYBACK_REQUEST_MODEL);
            if (requestModel != null) {
                playbackRequestModel = requestModel;
            }
            hasDedicatedActivity = args.getBoolean(HAS_DEDICATED_ACTIVITY);
        }
    }

    /**
     * Builds playbackPresenter and hands it the creator of its initialized presenters.
     */
    protected void createPlaybackPresenter(boolean singleTimePermission, StartupConfigurationPersister startupConfigurationPersister) {
        // The presenter gets this fragment as its view, the single-time permission flag and the
        // startup configuration persister.
        playbackPresenter = new PlaybackPresenterImpl(this, useCaseProvider, singleTimePermission, startupConfigurationPersister);
        // Set straight after construction, so the presenter has its creator before onStart calls
        // initializePlayback.
        playbackPresenter.setInitializedPlaybackPresenterCreator(createInitializedPlaybackPresenterCreator());
    }

    protected abstract InitializedPlaybackPresenterCreator createInitializedPlaybackPresenterCreator();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new PlayerView is made on each onCreateView; getPlayerView returns the latest one.
        playerView = new PlayerView(getContext());
        // After onCreate, so that subclasses have set up what their presenter creator needs.
        if (playbackPresenter == null) {
            // The presenter is built only when none exists, so a view recreated later keeps the
            // same presenter; the permission flag comes from the request read in onCreate.
            createPlaybackPresenter(playbackRequestModel.singleTimePermissionGranted,
                    CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister());
        }
        return playerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added on each start and paired with the removal in onStop.
        eventBus.addListener(RequestLocationPermissionResultEvent.class, locationPermissionResultListener);
        if (!playbackInitialized && playbackPresenter != null) {
            playbackInitialized = true;
            // Example: start, stop, start again calls initializePlayback once; later starts rely
            // on onResume to resume.
            playbackPresenter.initializePlayback(playbackRequestModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playbackPresenter != null) {
            // Network listening follows resume and pause, so it runs only while the screen is in
            // front.
            playbackPresenter.startListenForNetworkStateChanges();
            playbackPresenter.resumePlayback();
        }
    }

    @Override
    public void onPause() {
        if (playbackPresenter != null) {
            // The screen went away, the user did not ask for the pause.
            playbackPresenter.pausePlayback(false);
            // Listening stops after the pause, the reverse of the order used in onResume.
            playbackPresenter.stopListenForNetworkStateChanges();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // The listener goes before super.onStop, so a stopped fragment receives no permission
        // results.
        eventBus.removeListener(RequestLocationPermissionResultEvent.class, locationPermissionResultListener);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (playbackPresenter != null) {
            // Scheduled tasks are cancelled before the player is terminated.
            playbackPresenter.cancelScheduledTasks();
            playbackPresenter.terminatePlaybackPlayer();
        }
        super.onDestroy();
    }

    /**
     * Null before onCreateView has built the presenter.
     */
    public PlaybackPresenter getPlaybackPresenter() {
        return playbackPresenter;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public boolean isHasDedicatedActivity() {
        return hasDedicatedActivity;
    }

    /**
     * True when the player consumed the back key.
     */
    public boolean onBackPressed() {
        // False while there is no presenter, so the host handles the back key itself.
        return playbackPresenter != null && playbackPresenter.handleBackPress();
    }

    /**
     * The options menu follows what the player shows (content or an ad); the screen rebuilds it
     * when it hears the event.
     */
    public void updateMenuItem(UpdateMenuPlaybackEvent.Action action) {
        eventBus.notifyListeners(UpdateMenuPlaybackEvent.class, new UpdateMenuPlaybackEvent(action));
    }

    /** Only the restart and lookback screens have a way back to live. */
    public void onBackToLivePressed() {
    }

    /**
     * Asks the hosting activity, through the event bus, for the location permissions; the answer
     * comes back as a RequestLocationPermissionResultEvent. Only one request is open at a time.
     */
    public void requestLocationPermissions(PermissionRequester permissionRequester) {
        // The flag is static and shared by every instance, so a second player cannot post another
        // request while one is pending.
        if (isAskPermissionOpen) {
            return;
        }
        isAskPermissionOpen = true;
        eventBus.notifyListeners(RequestLocationPermissionEvent.class, new RequestLocationPermissionEvent(permissionRequester));
    }

    /**
     * Location is needed to play: ask for the permissions when they are missing, else tell the
     * user that location is off.
     */
    public void checkLocationPermissionEnabled(String message) {
        // While a request is pending, neither a new request nor the GPS dialog is shown.
        if (isAskPermissionOpen) {
            return;
        }
        // Permission missing: ask for it on behalf of the player; permission present: show the GPS
        // dialog with saveValue false and the given message.
        if (!CommonDependenciesProviderSupplier.PROVIDER.getGPSLocationEntity().isPermissionGranted()) {
            requestLocationPermissions(PermissionRequester.PLAYER);
        } else {
            showGPSAlertDialog(false, message);
        }
    }

    public void showFastForwardNotAllowedToast() {
        // getContext is null once the fragment is detached; the toast is skipped then.
        if (getContext() != null) {
            Toast.makeText(getContext(), "Fast forward is not available for this program", Toast.LENGTH_SHORT).show();
        }
    }

    public void showRewindNotAllowedToast() {
        if (getContext() != null) {
            Toast.makeText(getContext(), "Rewind is not available for this program", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Navigation is abstract: each device kind opens its own detail and restart screens.
     */
    public abstract void startMovieDetailsActivity(GetVODMovieDetailsRequestModel requestModel, boolean clearTop);

    public abstract void startTvSeriesDetailsActivity(GetVODTVSeriesDetailsRequestModel requestModel, boolean clearTop);

    public abstract void startLiveProgramDetailActivity(GetLiveProgramDetailsRequestModel requestModel, ContentMetaData contentMetaData);

    public abstract void startRestartActivity(PlaybackRequestModel requestModel, GetStreamingMethodDataRequestModel streamingDataRequest, boolean startedFromWatchlist);

    public abstract CommonFavoritesPresenter getFavoritesPresenter(GetFavoritesViewBinder getFavoritesViewBinder);

    public abstract void showKeepWatchingMessage();

    public abstract void showStreamOnMobileAlertDialog(boolean saveValue);

    /**
     * Also reached from checkLocationPermissionEnabled when the permission is granted, always with
     * saveValue false.
     */
    public abstract void showGPSAlertDialog(boolean saveValue, String message);

    public abstract void showHDMIStreamAlertDialog(boolean saveValue, String message);

    public abstract void showScreenMirroredAlertDialog(boolean saveValue, String message);

    public abstract void showCellularStreamingAllowed(boolean saveValue, String title, String message);

    public abstract void showOutHomeNetworkPlaybackAlertDialog(boolean saveValue, String message);
}
