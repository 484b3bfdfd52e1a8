/*
 * The contract for the playback presenter that the playback screen drives. It covers starting,
 * stopping, pausing, resuming and restarting playback, closed captions, and events for mobile
 * network, Wi-Fi and GPS. It also covers location permissions, timers for keep-watching and for
 * renewing playback authorization, scheduled tasks, event reporting, casting resume and back-press
 * handling. Initialization begins with initializePlayback; the response-model setter and the
 * creator setters let the presenter that handles an initialized player be supplied or swapped.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import com.Prilano.OnDemand.common.controller.PermissionRequester;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;

public interface PlaybackPresenter {
    void initializePlayback(PlaybackRequestModel playbackRequestModel);

    void showClosedCaption();

    boolean isNetworkAvailable();

    void onCellularStreamingEvent(boolean isPlaybackInitialized);

    void onStreamAlwaysOnMobileNetworkEvent(boolean isPlaybackInitialized, boolean isLivePlaybackContent);

    void onStopStreamOnMobileNetworkEvent();

    void onStreamSingleTimeOnMobileNetworkEvent(boolean isPlaybackInitialized, boolean isLivePlaybackContent);

    void onUserPlaybackNetworkChangedEvent(boolean isWifiConnected);

    void setPlaybackInitializationResponseModel(final PlaybackInitializationResponseModel playbackInitializationResponseModel);

    void startPlayback();

    void stopPlayback();

    void pausePlayback(boolean pausedByUser);

    PlaybackData getPlaybackData();

    long getCurrentTimeMillis();

    void replaceInitializedPlaybackPresenterCreator(InitializedPlaybackPresenterCreator initializedPlaybackPresenterCreator);

    void stopListenForNetworkStateChanges();

    /**
     * RestartLookbackPlaybackPresenterImpl's version skips any presenter logic and hands this
     * straight to the fragment's back-to-live handler.
     */
    void performBackToLive();

    void hideClosedCaption();

    void performIsFavorite();

    void performAddToWatchlist(String message);

    void performMoreOperation();

    void cancelScheduledTasks();

    void setScheduledTasks();

    void resumePlayback();

    void showPlaybackView(boolean show);

    void resumeLivePlayback();

    boolean isDevicePlayerPlaying();

    void cancelKeepWatchingTimer();

    /**
     * RestartLookbackPlaybackPresenterImpl's version ignores the argument and returns the model it
     * cached from its own fetch, which is null until that fetch responds.
     */
    GetStreamingMethodDataResponseModel getStreamingMethodDataResponseModel(PlaybackInitializationValidResponseModel playbackInitializationValidResponseModel);

    void setInitializedPlaybackPresenterCreator(InitializedPlaybackPresenterCreator initializedPlaybackPresenterCreator);

    void startListenForNetworkStateChanges();

    /**
     * Returns a boolean so the caller can tell whether the back press was handled here.
     */
    boolean handleBackPress();

    void resumePlaybackAfterCasting();

    void onAuthorizeUserForPlaybackOnMobileNetworkEvent(boolean singleTimeOnMobile);

    void cancelNextPlaybackAuthorizationTimer();

    boolean getAdUserIsAdsPlaying();

    void renewNextPlaybackAuthorizationTimer();

    void stopReportingPlaybackEvents();

    void setIsIncomingPhoneCallShowing(boolean isIncomingPhoneCallShowing);

    void scheduleKeepWatchingTimer();

    void reinitializePlayback();

    void requestLocationPermissions(PermissionRequester permission);

    void onGPSEnableNetworkEvent();

    void onGPSDisableNetworkEvent();

    void terminatePlaybackPlayer();

    void terminatePlaybackPlayerIfNeeded();

    void updateLastUserInteractionInUpTimeMillis();

    boolean isClosedCaptionEnabled();

    void startSetNewRelicHeartbeatScheduler();

    void onPlaybackErrorFromPermissionDenial();

    void restartPlayback(boolean fromStart);

    void resumeVodPlayback();
}
