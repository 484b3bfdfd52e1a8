/*
 * Drives the mobile playback screen as a PlaybackFragment subclass. It picks a menu and presenter
 * delegate from the device orientation mask and forwards options-menu and presenter-creator
 * requests to it, rebuilding the delegate when the mask changes to one of a few values. Between
 * onStart and onStop it listens on the event bus for mobile-network, GPS, menu and location
 * events, and most listeners hand the event straight to playbackPresenter. It also shows the
 * mobile-data, GPS, cellular and fatal-error dialogs and starts detail or restart activities when
 * asked. The arguments written by the factories are read back in onCreate, where initPresenter
 * must set delegate before the menu, resume or creator callbacks use it.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.AuthorizeUserForPlaybackEvent;
import com.Prilano.OnDemand.common.event.CellularStreamingEvent;
import com.Prilano.OnDemand.common.event.GPSDisableNetworkEvent;
import com.Prilano.OnDemand.common.event.GPSEnableNetworkEvent;
import com.Prilano.OnDemand.common.event.StopStreamOnMobileNetworkEvent;
import com.Prilano.OnDemand.common.event.StreamAlwaysOnMobileNetworkEvent;
import com.Prilano.OnDemand.common.event.StreamOnMobileNetworkSingleTimePermissionChangedEvent;
import com.Prilano.OnDemand.common.event.StreamSingleTimeOnMobileNetworkEvent;
import com.Prilano.OnDemand.common.event.UpdateMenuPlaybackEvent;
import com.Prilano.OnDemand.common.event.UserPlaybackNetworkChangedEvent;
import com.Prilano.OnDemand.common.event.WhereAMIStatusUpdated;
import com.Prilano.OnDemand.common.monitoring.NetworkChangeEventForWhereAMICall;
import com.Prilano.OnDemand.common.presenter.CommonFavoritesPresenter;
import com.Prilano.OnDemand.common.presenter.WhereAMIPresenter;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterCreator;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.utils.CurrentlyPlayedChannelTracker;
import com.Prilano.OnDemand.common.utils.CustomTypefaceSpan;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.GeoRestrictionExemptionImpl;
import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.programs.LiveProgramDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.settings.GpsWarningDialogFragment;
import com.Prilano.OnDemand.mobile.controller.settings.StreamMobileDataDialogFragment;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.presenter.FavoritesMobilePresenter;
import com.Prilano.OnDemand.mobile.view.ErrorDialogFragment;
import com.Prilano.OnDemand.mobile.view.KeepWatchingDialogFragment;
import com.Prilano.OnDemand.mobile.view.WarningDialogFragment;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class PlaybackFragmentMobile extends PlaybackFragment {

    /**
     * Compared in showGPSAlertDialog with GeoRestrictionExemptionImpl.getDeviceModel(); a match on
     * a non-handset device in location mode 1 swaps in a different GPS message.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final String deviceModelName = "Pixel C";

    /**
     * Orientation mask recorded in onCreate and updated in onConfigurationChanged; it only serves
     * to tell whether the mask really changed since the delegate was last built.
     */
    private int deviceType;
    private final Logger logger = Loggers.logger;
    /**
     * Overwritten in onCreate: the four-argument factory stores the caller's value,
     * createArguments always stores false, and a bundle without the key gives true.
     */
    private boolean supportsBothOrientations = true;

    /**
     * Set to VOD_PLAYBACK in onCreate and replaced by each UpdateMenuPlaybackEvent;
     * onCreateOptionsMenu inflates the ad menu only for AD_PLAYBACK and the VOD menu otherwise.
     */
    private UpdateMenuPlaybackEvent.Action menuAction;

    private PlaybackActivityMobile.PlaybackContentType contentType;
    /**
     * Passed on to the live program details screen; it is 0 when the arguments lack the key,
     * because getInt defaults to 0.
     */
    private int contentRestriction;

    /**
     * Null until initPresenter matches one of the eight handled masks; the menu, resume and
     * creator callbacks dereference it, so a mask outside those values leaves them without a
     * delegate.
     */
    protected BasePlaybackDelegate delegate;

    /**
     * Created on the first qualifying where-am-I network event and reused for later ones.
     */
    private WhereAMIPresenter whereAMIPresenter = null;

    /**
     * Each listener is a field, so the same instance passed to addListener in onStart can be
     * removed in onStop; each lambda reads playbackPresenter when the event fires, not when the
     * fragment is built.
     */
    private final Listener<AuthorizeUserForPlaybackEvent> authorizeUserListener = event ->
            playbackPresenter.onAuthorizeUserForPlaybackOnMobileNetworkEvent(event.getCurrentSingleTimePlaybackPermission());

    private final Listener<StreamAlwaysOnMobileNetworkEvent> streamAlwaysOnListener = event ->
            playbackPresenter.onStreamAlwaysOnMobileNetworkEvent(event.isPlaybackInitialized(), event.isLivePlaybackContent());

    /**
     * Publishes the single-time mobile-network permission as granted, then lets the presenter act
     * on the request, so permission listeners are notified before the presenter's handler runs.
     */
    private final Listener<StreamSingleTimeOnMobileNetworkEvent> streamSingleTimeListener = event -> {
        eventBus.notifyListeners(StreamOnMobileNetworkSingleTimePermissionChangedEvent.class, new StreamOnMobileNetworkSingleTimePermissionChangedEvent(true));
        playbackPresenter.onStreamSingleTimeOnMobileNetworkEvent(event.isPlaybackInitialized(), event.isLivePlaybackContent());
    };

    private final Listener<StopStreamOnMobileNetworkEvent> stopStreamListener = event -> playbackPresenter.onStopStreamOnMobileNetworkEvent();

    /**
     * Stores the new action, then asks the activity to rebuild the menu, which calls
     * onCreateOptionsMenu again with it; without an attached activity only the action is stored.
     */
    private Listener<UpdateMenuPlaybackEvent> updateMenuListener = event -> {
        menuAction = event.getAction();
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
    };

    private final Listener<GPSEnableNetworkEvent> gpsEnableListener = event -> playbackPresenter.onGPSEnableNetworkEvent();

    private final Listener<CellularStreamingEvent> cellularStreamingListener = event -> playbackPresenter.onCellularStreamingEvent(event.isPlaybackInitialized());

    private final Listener<GPSDisableNetworkEvent> gpsDisableListener = event -> playbackPresenter.onGPSDisableNetworkEvent();

    /**
     * Ignores the event's contents and passes this fragment's own live-content flag.
     */
    private final Listener<UserPlaybackNetworkChangedEvent> networkChangedListener = event -> playbackPresenter.onUserPlaybackNetworkChangedEvent(isLivePlaybackContent);

    /**
     * Makes the where-am-I call only while online and while some part of this fragment's view is
     * visible on screen; getGlobalVisibleRect returns false when the view is fully off screen.
     */
    private final Listener<NetworkChangeEventForWhereAMICall> whereAMICallListener = event -> {
        if (networkCheckerGateway.isInternetConnection() && getView() != null) {
            Rect rect = new Rect();
            if (getView().getGlobalVisibleRect(rect)) {
                if (whereAMIPresenter == null) {
                    whereAMIPresenter = new WhereAMIPresenter(this, null);
                }
                whereAMIPresenter.makeWhereAMICall();
            }
        }
    };

    /**
     * While online, re-publishes UserPlaybackNetworkChangedEvent, which networkChangedListener
     * then passes to the presenter, but only when a live channel is tracked and its restriction
     * check is non-zero; a result of 0 does nothing.
     */
    private final Listener<WhereAMIStatusUpdated> whereAMIStatusListener = event -> {
        if (networkCheckerGateway.isInternetConnection()) {
            LinearChannel currentlyPlayedChannel = CurrentlyPlayedChannelTracker.getCurrentLiveChannel();
            if (currentlyPlayedChannel != null && ContentRestrictionValidator.checkForContentRestriction(currentlyPlayedChannel) != 0) {
                eventBus.notifyListeners(UserPlaybackNetworkChangedEvent.class, new UserPlaybackNetworkChangedEvent(isLivePlaybackContent));
            }
        }
    };

    /**
     * Builds a fragment for typed content that carries a bookmark builder; the stored orientation
     * flag is always false for this path.
     */
    public static PlaybackFragmentMobile newInstance(PlaybackRequestModel requestModel,
                                                             SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder,
                                                             boolean hasDedicatedActivity,
                                                             PlaybackActivityMobile.PlaybackContentType type) {

        PlaybackFragmentMobile fragment = new PlaybackFragmentMobile();
        fragment.setArguments(PlaybackFragmentMobile.createArguments(requestModel, builder, hasDedicatedActivity, type));
        return fragment;
    }

    /**
     * Builds a fragment without a bookmark builder or content type, so contentType is null after
     * onCreate, while the orientation flag and content restriction come from the caller.
     */
    public static PlaybackFragmentMobile newInstance(PlaybackRequestModel requestModel, boolean hasDedicatedActivity, boolean supportsBothOrientations, int contentRestriction) {
        PlaybackFragmentMobile fragment = new PlaybackFragmentMobile();

        Bundle args = PlaybackFragment.createBundle(requestModel, hasDedicatedActivity);
        args.putBoolean("PlaybackFragmentMobile:SUPPORTS_BOTH_ORIENTATIONS", supportsBothOrientations);
        args.putInt("CONTENT_RESTRICTION", contentRestriction);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Adds the mobile keys on top of the base bundle; subclasses can reuse it for their own
     * factories.
     */
    protected static Bundle createArguments(PlaybackRequestModel requestModel,
                                          SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder,
                                          boolean hasDedicatedActivity,
                                          PlaybackActivityMobile.PlaybackContentType type) {
        Bundle result = PlaybackFragment.createBundle(requestModel, builder, hasDedicatedActivity);

        result.putBoolean("PlaybackFragmentMobile:SUPPORTS_BOTH_ORIENTATIONS", false);
        result.putSerializable("PlaybackFragmentMobile:PLAYBACK_CONTENT_TYPE", type);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remembered so onConfigurationChanged can tell a real orientation change from any other
        // configuration change.
        deviceType = DeviceOrientation.getOrientationMask();

        // Chooses the delegate before setHasOptionsMenu, so the menu callbacks find it in place.
        initPresenter((SetBookmarkRequestModel.SetBookmarkRequestModelBuilder)getArguments().getSerializable("PlaybackActivityMobile:setBookmarkRequestModelBuilder"));

        setHasOptionsMenu(true);
        // Default until an UpdateMenuPlaybackEvent arrives, so the first menu built is the VOD
        // one.
        menuAction = UpdateMenuPlaybackEvent.Action.VOD_PLAYBACK;

        Bundle args = getArguments();
        if (args != null) {
            hasDedicatedActivity = args.getBoolean("HAS_DEDICATED_ACTIVITY");
            // The default of true applies only when the key is missing, as with a bundle not made
            // by these factories.
            supportsBothOrientations = args.getBoolean("PlaybackFragmentMobile:SUPPORTS_BOTH_ORIENTATIONS", true);
            contentType = (PlaybackActivityMobile.PlaybackContentType) args.getSerializable("PlaybackFragmentMobile:PLAYBACK_CONTENT_TYPE");
            contentRestriction = args.getInt("CONTENT_RESTRICTION");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every listener added here is removed in onStop with the same instance, so events are
        // handled only while the fragment is started.
        eventBus.addListener(StreamAlwaysOnMobileNetworkEvent.class, streamAlwaysOnListener);
        eventBus.addListener(StreamSingleTimeOnMobileNetworkEvent.class, streamSingleTimeListener);
        eventBus.addListener(StopStreamOnMobileNetworkEvent.class, stopStreamListener);
        eventBus.addListener(AuthorizeUserForPlaybackEvent.class, authorizeUserListener);
        eventBus.addListener(UpdateMenuPlaybackEvent.class, updateMenuListener);
        eventBus.addListener(GPSDisableNetworkEvent.class, gpsDisableListener);
        eventBus.addListener(GPSEnableNetworkEvent.class, gpsEnableListener);
        eventBus.addListener(CellularStreamingEvent.class, cellularStreamingListener);
        eventBus.addListener(UserPlaybackNetworkChangedEvent.class, networkChangedListener);
        eventBus.addListener(NetworkChangeEventForWhereAMICall.class, whereAMICallListener);
        eventBus.addListener(WhereAMIStatusUpdated.class, whereAMIStatusListener);

    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.removeListener(StreamAlwaysOnMobileNetworkEvent.class, streamAlwaysOnListener);
        eventBus.removeListener(StreamSingleTimeOnMobileNetworkEvent.class, streamSingleTimeListener);
        eventBus.removeListener(StopStreamOnMobileNetworkEvent.class, stopStreamListener);
        eventBus.removeListener(AuthorizeUserForPlaybackEvent.class, authorizeUserListener);
        eventBus.removeListener(UpdateMenuPlaybackEvent.class, updateMenuListener);
        eventBus.removeListener(GPSDisableNetworkEvent.class, gpsDisableListener);
        eventBus.removeListener(GPSEnableNetworkEvent.class, gpsEnableListener);
        eventBus.removeListener(CellularStreamingEvent.class, cellularStreamingListener);
        eventBus.removeListener(UserPlaybackNetworkChangedEvent.class, networkChangedListener);
        eventBus.removeListener(NetworkChangeEventForWhereAMICall.class, whereAMICallListener);
        eventBus.removeListener(WhereAMIStatusUpdated.class, whereAMIStatusListener);
    }

    @Override
    public void startMovieDetailsActivity(GetVODMovieDetailsRequestModel requestModel, boolean clearTop) {
        logger.debug("PlaybackFragmentMobile", "starting VODMovieDetailsActivityMobile");

        Intent intent = VODMovieDetailsActivityMobile.createIntent(requestModel, getActivity());
        if (clearTop) {
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance in the task
            // instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);

    }

    @Override
    public void startTvSeriesDetailsActivity(GetVODTVSeriesDetailsRequestModel getVODTVSeriesDetailsRequestModel, boolean clearTop) {
        logger.debug("PlaybackFragmentMobile", "starting VODTVSeriesDetailsActivityMobile");

        Intent intent = VODTVSeriesDetailsActivityMobile.createIntent(getVODTVSeriesDetailsRequestModel, getActivity());
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
    }

    @Override
    public CommonFavoritesPresenter getFavoritesPresenter(GetFavoritesViewBinder getFavoritesViewBinder) {
        return new FavoritesMobilePresenter(getActivity(), useCaseProvider, getFavoritesViewBinder);
    }

    @Override
    public void startLiveProgramDetailActivity(GetLiveProgramDetailsRequestModel requestModel, ContentMetaData contentMetaData) {
        // The subscription flag comes from the content genres; contentRestriction is the value
        // read from the arguments in onCreate.
        startActivity(LiveProgramDetailsActivityMobile.createIntent(requestModel.channelId,
                getActivity(),
                requestModel.startTime,
                requestModel.endTime,
                contentMetaData,
                EntitlementsUtils.isSubscriptionRequiredForItem(contentMetaData.getGenres()),
                true,
                contentRestriction));
    }

    @Override
    public void startRestartActivity(PlaybackRequestModel requestModel, GetStreamingMethodDataRequestModel streamingDataRequest, boolean startedFromWatchlist) {
        logger.debug("PlaybackFragmentMobile", "starting RestartLookbackPlaybackActivityMobile");
        Intent intent = RestartLookbackPlaybackActivityMobile.createRestartIntent(getContext(), requestModel, streamingDataRequest, startedFromWatchlist);

        // createRestartIntent may return null, and then nothing is started.
        if (intent != null){
            startActivity(intent);
        }
    }

    @Override
    public void showKeepWatchingMessage() {
        // Needs both an activity and a fragment manager; commitAllowingStateLoss lets the dialog
        // be added even after the state has been saved, at the cost of losing it on restore.
        if (getActivity() != null && getFragmentManager() != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(KeepWatchingDialogFragment.newInstance(), "KeepWatchingDialogFragment");
                fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Maps the mask to a delegate: 5 or 23 gives MinimizedPlaybackMenuPresenter, 6 or 10
     * LivePlaybackMenuPresenter, 9 or 31 MaximizedLivePlaybackController, and 22 or 30
     * MinimizedLivePlaybackController. Any other mask leaves delegate as it was, which is null on
     * the first call from onCreate.
     */
    protected void initPresenter(SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder) {
        int orientationMask = DeviceOrientation.getOrientationMask();
        switch (orientationMask) {
            case 5:
            case 23:
                delegate = new MinimizedPlaybackMenuPresenter(this, workerProvider, eventBus, builder, useCaseProvider, reportingManager, autoplayNextEpisodeSettings);
                break;

            case 6:
            case 10:
                delegate = new LivePlaybackMenuPresenter(this, workerProvider, eventBus, builder, useCaseProvider, reportingManager, autoplayNextEpisodeSettings);
                break;

            case 9:
            case 31:
                delegate = new MaximizedLivePlaybackController(this, workerProvider, eventBus, builder, useCaseProvider, reportingManager, autoplayNextEpisodeSettings);
                break;

            case 22:
            case 30:
                delegate = new MinimizedLivePlaybackController(this, workerProvider, eventBus, builder, useCaseProvider, reportingManager, autoplayNextEpisodeSettings);

                break;

            default:
                break;
        }
    }

    @Override
    protected InitializedPlaybackPresenterCreator createInitializedPlaybackPresenterCreator() {
        // Passes the current playback presenter to the delegate, so the creator depends on which
        // delegate initPresenter last installed.
        return delegate.createPresenterCreator(getPlaybackPresenter());
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // only these orientation modes switch the delegate when the configuration changes
        int orientationMask = DeviceOrientation.getOrientationMask();

        // Only 5, 31, 10 and 30 take part; for example, a change from 5 to 31 replaces
        // MinimizedPlaybackMenuPresenter with MaximizedLivePlaybackController. Any other mask
        // returns early without updating deviceType.
        boolean deviceSupportsOrientationChanges = (orientationMask == 5)
                || (orientationMask == 31)
                || (orientationMask == 10)
                || (orientationMask == 30);

        if (!deviceSupportsOrientationChanges) {
            return;
        }

        // Some configuration changes keep the same mask; rebuilding the delegate then would only
        // throw away its state.
        if (deviceType == orientationMask) {
            Loggers.logger.debug("PlaybackFragmentMobile", "configuration has been changed, but screen orientation is the same as before - ignoring");
            return;
        }
        deviceType = orientationMask;

        // Builds a new delegate from the same bookmark builder argument that was used in onCreate.
        initPresenter((SetBookmarkRequestModel.SetBookmarkRequestModelBuilder)getArguments().getSerializable("PlaybackActivityMobile:setBookmarkRequestModelBuilder"));

        if (getPlaybackPresenter() != null) {
            // Hands the new delegate's creator to the existing presenter, so playback carries on
            // without a new presenter.
            getPlaybackPresenter().replaceInitializedPlaybackPresenterCreator(createInitializedPlaybackPresenterCreator());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The delegate adds its items first; the guide item is looked up before the menu resource
        // is inflated, so it is styled only if the delegate added it.
        delegate.prepareOptionsMenu(menu);

        Typeface typeFace = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
        final MenuItem guideItem = menu.findItem(R.id.maximizedLivePlaybackOverlay_guideImageButton);
        if(guideItem != null) {
            String guide = getContext().getString(R.string.guide);
            SpannableString title = new SpannableString(guide);
            // The span covers the whole title, from 0 to its length.
            title.setSpan(new CustomTypefaceSpan(typeFace), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            guideItem.setTitle(title);
        }

        switch (menuAction) {
            case AD_PLAYBACK:
                inflater.inflate(R.menu.playback_ad_menu_fullscreen, menu);
                break;
            case VOD_PLAYBACK:
                inflater.inflate(R.menu.playback_vod_menu_fullscreen, menu);
                break;
            default:
                inflater.inflate(R.menu.playback_vod_menu_fullscreen, menu);
        }

        // Runs after inflation, so the back-to-live item is hidden whichever resource was
        // inflated.
        MenuItem backToLiveItem = menu.findItem(R.id.restartLookbackPlaybackOverlay_BackToLiveMenuButton);
        if (backToLiveItem != null) {
            backToLiveItem.setVisible(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All item handling, including the return value, comes from the delegate.
        return delegate.handleOptionsItemSelected(item);
    }

    @Override
    public synchronized void showStreamOnMobileAlertDialog(boolean saveValue) {

        // With saveValue false the loading spinner is hidden before the dialog appears.
        if (!saveValue) {
            getPlayerView().hidePlaybackLoadingProgressBar();
        }

        // Playback is paused unless an ad is playing, so ads are not paused by this dialog.
        if (playbackPresenter != null && !getPlayerView().getIsAdsPlaying()) {
            playbackPresenter.pausePlayback(false);
        }

        // show only one dialog: skip if it already exists
        if (getFragmentManager().findFragmentByTag(StreamMobileDataDialogFragment.TAG) == null) {
            StreamMobileDataDialogFragment.newInstance(saveValue, isLivePlaybackContent)
                    .show(getFragmentManager(), StreamMobileDataDialogFragment.TAG);
        }
    }

    @Override
    public void showGPSAlertDialog(boolean saveValue, String message) {
        if (!saveValue) {
            getPlayerView().hidePlaybackLoadingProgressBar();
        }

        // The message is replaced only when all three hold: the model name matches, the device is
        // not a handset, and the location mode is 1.
        if (GeoRestrictionExemptionImpl.getDeviceModel().equals(deviceModelName) && !DeviceOrientation.isHandset()){
            if (CommonDependenciesProviderSupplier.PROVIDER.getGeoRestrictionExemption().getLocationMode() == 1){
                message = getContext().getString(R.string.pixel_tablet_gps_device_only_msg);
            }
        }

        // show only one dialog: skip if it already exists
        if (getFragmentManager().findFragmentByTag(GpsWarningDialogFragment.TAG) == null) {
            GpsWarningDialogFragment.newInstance(saveValue, isLivePlaybackContent, message)
                    .show(getFragmentManager(), GpsWarningDialogFragment.TAG);
        }
    }

    /**
     * Shared by the HDMI, mirroring and out-of-home-network alerts; unlike the warning dialogs it
     * stops playback instead of pausing it and shows a fatal error dialog.
     */
    private void showErrorDialog(boolean saveValue, String message) {
        if (!saveValue) {
            getPlayerView().hidePlaybackLoadingProgressBar();
        }

        if (playbackPresenter != null) {
            playbackPresenter.stopPlayback();
        }

        ErrorDialogFragment.newFatalErrorInstance(message).show(getFragmentManager(), "ErrorDialogFragment");
    }

    @Override
    public void showHDMIStreamAlertDialog(boolean saveValue, String message) {
        showErrorDialog(saveValue, message);
    }

    @Override
    public void showScreenMirroredAlertDialog(boolean saveValue, String message) {
        showErrorDialog(saveValue, message);
    }


    @Override
    public void showCellularStreamingAllowed(boolean saveValue, String title, String message) {
        // As in the mobile-data dialog, the spinner is hidden only when saveValue is false.
        if (!saveValue) {
            getPlayerView().hidePlaybackLoadingProgressBar();
        }

        if (playbackPresenter != null) {
            // Pauses even while an ad plays, unlike showStreamOnMobileAlertDialog.
            playbackPresenter.pausePlayback(false);
        }

        // show only one dialog: skip if it already exists
        if (getFragmentManager().findFragmentByTag(WarningDialogFragment.TAG) == null) {
            // The last argument, CELLULAR_WARNING, is passed to the dialog together with the title
            // and message.
            WarningDialogFragment.newInstance(saveValue, isLivePlaybackContent, title, message, "CELLULAR_WARNING")
                    .show(getFragmentManager(), WarningDialogFragment.TAG);
        }
    }

    @Override
    public void showOutHomeNetworkPlaybackAlertDialog(boolean saveValue, String message) {
       showErrorDialog(saveValue, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls performIsFavorite on the delegate's presenter before super.onResume, so the delegate
     * and its presenter must both be set by this point.
     */
    @Override
    public void onResume() {
        delegate.presenter.performIsFavorite();
        super.onResume();
    }
}
