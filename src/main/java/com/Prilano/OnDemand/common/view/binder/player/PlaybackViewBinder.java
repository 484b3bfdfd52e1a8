/*
 * Contract between playback logic and a player screen. It switches between the ad and content
 * views, shows or hides the overlay under given policies, and pushes metadata, progress,
 * trick-play, casting, loading, error and end-card updates to the screen. The type parameter lets
 * an implementation accept one PlaybackMetaData subtype in the metadata update. Session error and
 * favourites handling come from the two extended binders.
 */
package com.Prilano.OnDemand.common.view.binder.player;

import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.common.view.binder.SessionErrorsViewBinder;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.List;

public interface PlaybackViewBinder<PMD extends PlaybackMetaData> extends SessionErrorsViewBinder, GetFavoritesViewBinder {

    public boolean backKeyPressed();

    void switchToAd();

    void switchToPlayback();

    void clearPlaybackView();

    FrameLayout getAdViewRenderingView();

    FrameLayout getAdPlaybackView();

    FrameLayout getPlaybackView();

    PlayerView getPlayerView();

    void hideAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.HidePolicy hidePolicy);

    void showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy showPolicy, PlaybackOverlay.VisibilityState visibilityState, PlayerView.PlaybackErrorPolicy playbackErrorPolicy);

    void hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy hidePolicy);

    void removePlaybackOverlay();

    /**
     * Cue points are passed as a list of longs, alongside favorite and closed caption state.
     */
    void updatePlaybackOverlayPlaybackMetadata(PMD playbackMetadata, boolean isVodContentInFavorites, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, int progressInSeconds, List<Long> cuePoints);

    /**
     * Times here are in milliseconds, while the metadata update takes its progress in seconds.
     */
    void updatePlaybackOverlayWithPlaybackProgress(long timeMillis, long durationMillis);

    void updatePlaybackOverlayWithRewindStart();

    void updatePlaybackOverlayWithRewindProgress(long timeMillis, long durationMillis);

    /**
     * Stop calls carry the speed reached as well as the position, while the start calls take no
     * arguments.
     */
    void updatePlaybackOverlayWithRewindStop(int rewindingSpeed, long timeMillis, long durationMillis);

    void updatePlaybackOverlayWithFastForwardStart();

    void updatePlaybackOverlayWithFastForwardProgress(long timeMillis, long durationMillis);

    void updatePlaybackOverlayWithFastForwardStop(int fastForwardingSpeed, long timeMillis, long durationMillis);

    /**
     * Visibility is passed as a plain int, as is the animation visibility below.
     */
    void updateCastDeviceVisibility(int castVisibility);

    void updateCastDeviceName(String deviceName);

    void setCastAnimationVisibility(int animationVisibility);

    void playbackStarted();

    void playbackPaused();

    void playbackResumed();

    void playbackFinished();

    void playbackTerminated();

    void showLoadingProgressBarBuffer();

    void hideLoadingProgressBarBuffer();

    void showPlayerLoadingProgressBar();

    void hidePlayerPlaybackLoadingProgressBar();

    void playbackResumedOnDevice();

    void showPlayIconForCasting();

    void showPauseIconForCasting();

    /**
     * Only this variant takes a button label; it, the location-disabled variant and the
     * subscription variant are the ones handed a PlaybackErrorListener.
     */
    void playbackErrorOccurred(String playbackErrorMessage, String buttonLabel, PlaybackErrorListener playbackErrorListener, boolean finishActivityOnDismiss);

    /**
     * The blackout and fatal variants take just a message and whether dismissing the error
     * finishes the activity.
     */
    void playbackBlackoutErrorOccurred(String errorMessage, boolean finishActivityOnDismiss);

    void playbackFatalErrorOccurred(String errorMessage, boolean finishActivityOnDismiss);

    void playbackLocationDisabledErrorOccurred(String errorMessage, PlaybackErrorListener playbackErrorListener);

    void playbackLocationFetchingErrorOccurred(String errorMessage);

    void playbackSubscriptionNeededErrorOccurred(PlaybackErrorListener playbackErrorListener);

    void showEndCard();

    void hideEndCard();

    /**
     * Count-down length is in milliseconds; stopEndCardCountDown ends it.
     */
    void startEndCardCountDown(long durationInMillis);

    void stopEndCardCountDown();

    /**
     * Receives the next episode together with the series request model and the same
     * hasDedicatedActivity flag that the live channel swipe binder takes.
     */
    void updateNextEpisodeToPlayMetaData(VODTVSeriesEpisodeResponseModel nextEpisodeToPlayModel, boolean hasDedicatedActivity, GetVODTVSeriesDetailsRequestModel getSeriesDetailsRequestModel);

    void updateClosedCaptionButtonState(boolean isClickable, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState);
}
