/*
 * Builds the playback overlay and the optional ad overlay through subclass factory methods,
 * attaches both to the fragment's player view, and then relays playback, error, casting and
 * end-card events to those views. Touches on either overlay come back into showPlaybackOverlay,
 * which swaps in casting controls whenever a cast session is active. The end card is created per
 * next episode, and its button presses pass through a wrapper listener that stops the countdown
 * before the outer listener is told. The countdown ticks once per second by posting a single
 * shared runnable on the end card's handler until the remaining milliseconds reach zero or
 * stopEndCardCountDown removes it.
 */
package com.Prilano.OnDemand.common.view.binder.player;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.endcard.EndCardView;
import com.Prilano.OnDemand.common.view.player.AdPlaybackOverlayTouchListener;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayTouchListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.infras.logging.Loggers;

import java.util.List;

/**
 * Binds playback state to the player view, its playback overlay and the end card.
 */
public abstract class PlaybackViewBinderAbs<PMD extends PlaybackMetaData, O extends PlaybackOverlay<S, L>, S extends PlaybackOverlayState,
    B extends PlaybackOverlayState.Builder<B, S>, L extends PlaybackOverlayClicksListener, H extends PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener>
  implements PlaybackViewBinder<PMD> {
  /**
   * Divisor and multiplier for every second/millisecond conversion here, including the end-card
   * countdown ticks.
   */
  public static final int MILLIS_IN_A_SECOND = 1000;

  /**
   * Values passed to togglePlayPausePlaybackButtonState: 0 is used on pause and finish, 1 on start
   * and resume.
   */
  public static final int PLAYBACK_PAUSED_PLAY_ICON_ON_OVERLAY_STATE = 0;
  public static final int PLAYBACK_PLAYING_PAUSE_ICON_ON_OVERLAY_STATE = 1;
  /**
   * Read only by isAdsTargetedAndPlaying; a null or empty list makes that check false whatever the
   * player reports.
   */
  public List<Long> cuePointsLong;

  public enum PlaybackState {
    NOT_PLAYING, PLAYING
  }

  public enum ClosedCaptionState {
    VISIBLE, NOT_VISIBLE
  }

  public enum RestartState {
    ENABLED, DISABLED
  }

  public enum MuteState {
    MUTE,
    UNMUTE,
    NOT_APPLICABLE
  }

  /**
   * Fetched once in the constructor; showPlaybackOverlay asks it on every call whether a cast
   * session is active.
   */
  private final CastingCommon castingCommon;
  /**
   * Replaced on each updatePlaybackOverlayPlaybackMetadata call, so it holds the metadata of the
   * last overlay state that was built.
   */
  public PMD playbackMetadata;
  public final PlaybackFragment playbackFragment;
  public AdPlaybackOverlay adPlaybackOverlay;
  public final PlayerView playerView;
  public int progress;
  private O playbackOverlay;
  /**
   * Null until updateNextEpisodeToPlayMetaData gets a card from createEndCardLayout, and null
   * again after removeEndCard; showEndCard, hideEndCard and startEndCardCountDown do nothing while
   * it is null.
   */
  private EndCardView endCard;

  /**
   * Holds the wrapper built in initEndCardViewListener, not the listener given to the constructor,
   * so every end-card event first runs the countdown and visibility steps there.
   */
  protected PlayerView.EndCardListener endCardListener;
  /**
   * Passed to the end card view; it reads endCardListener when a button is pressed rather than at
   * construction, so it sees the wrapper even though this field is initialised before the
   * constructor assigns it.
   */
  private EndCardView.EndCardViewListener endCardViewListener = new EndCardView.EndCardViewListener() {

    @Override
    public void onPlayButtonPressed() {
      endCardListener.onEndCardPlayButtonPressed();
    }

    @Override
    public void onEpisodesButtonPressed(GetVODTVSeriesDetailsRequestModel request) {
      endCardListener.onEpisodesButtonPressed(request);
    }


  };

  /**
   * Milliseconds still to count; each scheduled tick subtracts the delay it was posted with, and
   * the tick that finds it at zero or below stops the countdown.
   */
  private long millisLeftForEndCardCountDown;

  /**
   * A single shared instance, so the removeCallbacks in stopEndCardCountDown matches exactly the
   * runnable that scheduleNextEndCardCountDownRun posted.
   */
  private Runnable showEndCardCountDownAndStartNextEpisodeRunnable = new Runnable() {
    @Override
    public void run() {
      showEndCardCountDownAndStartNextEpisode();
    }
  };


  /**
   * Chooses the player view's background and logo images by metadata kind; the empty case leaves
   * the images as they are.
   */
  private final PlaybackMetaDataVisitor<Object> playerViewPlaybackContentImagesSetter =
    new PlaybackMetaDataVisitor<Object>() {
      @Override
      public Object visitEmpty() {
        return null;
      }

      @Override
      public Object visitLive(LivePlaybackMetaData livePlaybackMetaData) {
        // Live content supplies its own logo provider alongside the content image provider.
        playerView.setContentImages(livePlaybackMetaData.getImageProvider(), livePlaybackMetaData.logoProvider);
        return null;
      }

      @Override
      public Object visitVod(VODPlaybackMetaData vodPlaybackMetaData) {
        // VOD metadata carries no logo here, so the default provider is passed in the logo slot.
        playerView.setContentImages(vodPlaybackMetaData.getImageProvider(), ImageURLProvider.DEFAULT);
        return null;
      }
    };

  /**
   * Order matters: the player view must be read from the fragment before the overlays are attached
   * to it, and the overlay factories are abstract methods called while this constructor runs, so
   * an override cannot rely on fields its own subclass constructor sets.
   */
  public PlaybackViewBinderAbs(PlaybackFragment playbackFragment,
      final PMD playbackMetadata,
      PlaybackState playbackState,
      ClosedCaptionState closedCaptionState,
      L playbackOverlayClicksListener,
      PlaybackOverlayKeysListener playbackOverlayKeysListener,
      H playbackOverlayVisibilityListener,
      AdPlaybackOverlayClicksListener adPlaybackOverlayOverlayClicksListener,
      PlaybackErrorListener playbackErrorListener,
      MuteState muteState,
      PlayerView.EndCardListener endCardListener,
      boolean restartEneble) {
    this.castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();
    this.playbackFragment = playbackFragment;
    this.playerView = playbackFragment.getPlayerView();
    this.playbackOverlay = createPlaybackOverlayAndSetClicksListener(
      playbackFragment.getContext(), playbackState, closedCaptionState, playbackOverlayClicksListener, playbackOverlayKeysListener, muteState, restartEneble);
    this.playerView.setPlaybackOverlay(playbackOverlay, playbackOverlayVisibilityListener);
    this.adPlaybackOverlay = createAdPlaybackOverlayAndSetClicksListener(
      playbackFragment.getContext(), adPlaybackOverlayOverlayClicksListener);
    // createAndInitializeAdPlaybackOverlay may return null, and then no ad overlay is attached and
    // adPlaybackOverlay stays null.
    if (adPlaybackOverlay != null) {
      this.playerView.setAdPlaybackOverlay(adPlaybackOverlay, playbackOverlayVisibilityListener);
    }

    initEndCardViewListener(endCardListener);


    // Stored last, after the overlays exist; the initial overlay state is not built from it here
    // but by a later updatePlaybackOverlayPlaybackMetadata call.
    this.playbackMetadata = playbackMetadata;
  }

  /**
   * Treats the argument as a start timestamp and returns whole seconds elapsed since then, clamped
   * at 0 for a timestamp in the future; for example 65,400 ms elapsed gives 65.
   */
  public int getProgressInSeconds(long progressInMilis) {
    return Math.max(0, (int)(System.currentTimeMillis() - progressInMilis)/MILLIS_IN_A_SECOND);
  }

  public void showFastForwardNotAllowedToast() {
      playbackFragment.showFastForwardNotAllowedToast();
  }
  public void showRewindNotAllowedToast() {
    playbackFragment.showRewindNotAllowedToast();
  }

  /**
   * Wraps the caller's listener so that dismiss and play stop the countdown and hide the card
   * before forwarding, while shown and hidden events pass straight through.
   */
  private void initEndCardViewListener(final PlayerView.EndCardListener listener) {
    this.endCardListener = new PlayerView.EndCardListener() {
      @Override
      public void onEndCardViewDismissed() {
        stopEndCardCountDown();
        hideEndCard();
        listener.onEndCardViewDismissed();
      }

      @Override
      public void onEndCardPlayButtonPressed() {
        stopEndCardCountDown();
        hideEndCard();
        // removeEndCard runs after stopEndCardCountDown because the stop dereferences endCard,
        // which removeEndCard sets to null.
        removeEndCard();
        listener.onEndCardPlayButtonPressed();
      }

      @Override
      public void onEpisodesButtonPressed(GetVODTVSeriesDetailsRequestModel request) {
        // Only the countdown stops here; the card stays visible while the episodes request is
        // forwarded.
        stopEndCardCountDown();
        listener.onEpisodesButtonPressed(request);
      }

      @Override
      public void endCardIsShown() {
        listener.endCardIsShown();
      }

      @Override
      public void endCardIsHidden() {
        listener.endCardIsHidden();
      }
    };
  }



  protected PlaybackFragment getPlaybackFragment() {
    return playbackFragment;
  }

  /**
   * Returns the time left until the end in milliseconds; a position of 30 s in a 120 s asset gives
   * (120 - 30) * 1000 = 90000, and a position of 0 or less counts down from the full 120 s, giving
   * 120000.
   */
  public long getCountingDownProgressMilliseconds(
      int playerCurrentPositionInSeconds, int assetTotalDurationInSeconds) {

    int progressCountingDownInSeconds;

    if (playerCurrentPositionInSeconds > 0) {
      int timeDiffBetweenCurrentProgressAndTotalDurationInSeconds = assetTotalDurationInSeconds
          - playerCurrentPositionInSeconds;
      progressCountingDownInSeconds =
          timeDiffBetweenCurrentProgressAndTotalDurationInSeconds;
    } else {
      progressCountingDownInSeconds = assetTotalDurationInSeconds;
    }

    return progressCountingDownInSeconds * MILLIS_IN_A_SECOND;
  }

  /**
   * Wires touch handling into the overlay built by the subclass, then sets the click and key
   * listeners given by the caller.
   */
  private O createPlaybackOverlayAndSetClicksListener(final Context context,
      PlaybackState playbackState,
      ClosedCaptionState closedCaptionState,
      L playbackOverlayClicksListener,
      PlaybackOverlayKeysListener playbackOverlayKeysListener,
      MuteState muteState,
      boolean restartEneble) {
    final O playbackOverlay =
        createAndInitializePlaybackOverlay(context, playbackState, closedCaptionState, muteState, restartEneble);
    // Pressing keeps the overlay up permanently; releasing switches it to temporary display, so
    // without ads it stays while touched and then times out.
    playbackOverlay.setTouchListener(new PlaybackOverlayTouchListener() {
      @Override
      public void onItemTouched() {
        // While a targeted ad plays, only the play-button state is shown, and it stays permanent
        // on both press and release.
        if (isAdsTargetedAndPlaying()) {
          showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                              PlaybackOverlay.VisibilityState.PLAYBACK_WITH_PLAY_BUTTON,
                              PlayerView.PlaybackErrorPolicy.RETAIN_ERROR);
        } else {
          showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                              PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS,
                              PlayerView.PlaybackErrorPolicy.RETAIN_ERROR);
        }
      }

      @Override
      public void onItemTouchReleased() {
        if (isAdsTargetedAndPlaying()) {
          showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                              PlaybackOverlay.VisibilityState.PLAYBACK_WITH_PLAY_BUTTON,
                              PlayerView.PlaybackErrorPolicy.RETAIN_ERROR);
        } else {
          showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.TEMPORARILY,
                              PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS,
                              PlayerView.PlaybackErrorPolicy.RETAIN_ERROR);
        }
      }
    });
    playbackOverlay.setClicksListener(playbackOverlayClicksListener);
    playbackOverlay.setKeysListener(playbackOverlayKeysListener);
    return playbackOverlay;
  }

  private AdPlaybackOverlay createAdPlaybackOverlayAndSetClicksListener(Context context,
      AdPlaybackOverlayClicksListener adPlaybackOverlayOverlayClicksListener) {
    // A subclass may return null here, in which case no touch or click listeners are set.
    AdPlaybackOverlay adPlaybackOverlay = createAndInitializeAdPlaybackOverlay(context);
    // The subclass may not provide an ad overlay
    if (adPlaybackOverlay==null) {
      return null;
    }
    // Touching the ad overlay brings up the main playback overlay with full controls: permanently
    // while pressed, temporarily after release.
    adPlaybackOverlay.setTouchListener(new AdPlaybackOverlayTouchListener() {
      @Override
      public void onItemTouched() {
        showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
            PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS,
            PlayerView.PlaybackErrorPolicy.RETAIN_ERROR);
      }

      @Override
      public void onItemTouchReleased() {
        showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.TEMPORARILY,
            PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS,
            PlayerView.PlaybackErrorPolicy.RETAIN_ERROR);
      }

    });
    adPlaybackOverlay.setClicksListener(adPlaybackOverlayOverlayClicksListener);
    return adPlaybackOverlay;
  }


  @Override
  public PlayerView getPlayerView() {
    return playerView;
  }

  public final O getPlaybackOverlay() {
    return playbackOverlay;
  }

  protected abstract O createAndInitializePlaybackOverlay(Context context,
      PlaybackState playbackState,
      ClosedCaptionState closedCaptionState,
      MuteState muteState,boolean restartEneble);

  protected abstract AdPlaybackOverlay createAndInitializeAdPlaybackOverlay(Context context);

  protected abstract B createPlaybackOverlayStateBuilder(PMD playbackMetaData, boolean restartEnabled,
                                              PlaybackOverlay.ClosedCaptionState closedCaptionState, int progressInSeconds, List<Long> cuePoints);

  protected abstract EndCardView createEndCardLayout(Context context);

  /**
   * Builds a new end card on each call and fills it with the next episode's subtitle, season,
   * episode number, title and thumbnail; a null card from createEndCardLayout leaves endCard null
   * and the end-card methods inert.
   */
  @Override
  public void updateNextEpisodeToPlayMetaData(VODTVSeriesEpisodeResponseModel nextEpisode, boolean completedWatching,
                                              GetVODTVSeriesDetailsRequestModel requestModel) {
    endCard = createEndCardLayout(playbackFragment.getContext());
    if (endCard!= null) {
      // The player view gets the wrapper listener, so dismissals it reports also stop the
      // countdown.
      playerView.setEndCardView(endCard, endCardListener);

      endCard.setNextEpisodeData(nextEpisode.getSubtitle(),
          nextEpisode.getSeasonNumber(),
          nextEpisode.getEpisodeNumber(),
          nextEpisode.getTitle(),
          nextEpisode.getThumbnailURLProvider(),
          completedWatching,
          requestModel,
          endCardViewListener);
    }

  }

  @Override
  public void showEndCard() {
    if (endCard!=null) {
      // The card is told it is shown only when the player view reports that it actually displayed
      // it.
      if (playerView.showEndCard()) {
        endCard.viewIsShown();
      }
    }
  }

  @Override
  public void hideEndCard() {
    if (endCard != null) {
      playerView.hideEndCard();
    }

  }

  /**
   * Detaches the card from its parent only if it is attached to a window, then drops the reference
   * so later end-card calls do nothing until a new card is created.
   */
  private void removeEndCard() {
    if (endCard!=null) {
      if (endCard.isAttachedToWindow()) {
        ((ViewGroup)endCard.getParent()).removeView(endCard);
      }
      endCard = null;
    }
  }

  /**
   * Shows the card, then runs the first tick synchronously; later ticks are posted on the card's
   * handler by scheduleNextEndCardCountDownRun.
   */
  @Override
  public void startEndCardCountDown(long millisLeftForCountDown) {
    if (endCard!=null) {
      showEndCard();
      this.millisLeftForEndCardCountDown = millisLeftForCountDown;
      showEndCardCountDownAndStartNextEpisode();
    }
  }

  /**
   * Requires endCard to be non-null; both wrapper paths call it before any removal, and it cancels
   * a pending tick before stopping the card's countdown display.
   */
  @Override
  public void stopEndCardCountDown() {
    endCard.getHandler().removeCallbacks(showEndCardCountDownAndStartNextEpisodeRunnable);
    endCard.stopCountDown();
  }

  private void showEndCardCountDownAndStartNextEpisode() {
    // The value shown is truncated to whole seconds, so 4000 to 4999 ms all show 4. A
    // remainder of zero or less ends the countdown instead of posting another tick.
    endCard.showCountDown((int) (millisLeftForEndCardCountDown/MILLIS_IN_A_SECOND));
    if (millisLeftForEndCardCountDown <= 0L) {
      endCard.stopCountDown();
    } else {
      scheduleNextEndCardCountDownRun();
    }
  }

  private void scheduleNextEndCardCountDownRun() {
    // Delays by the sub-second remainder plus one second, so the following tick lands on a whole
    // second; 5500 ms left posts after 1500 ms and leaves 4000, and the ticks after that are 1000
    // ms apart, showing 4, 3, 2, 1 and finally 0.
    long millisToNextSecond = millisLeftForEndCardCountDown % MILLIS_IN_A_SECOND + MILLIS_IN_A_SECOND;
    endCard.postDelayed(showEndCardCountDownAndStartNextEpisodeRunnable, millisToNextSecond);
    millisLeftForEndCardCountDown -= millisToNextSecond;
  }

  /**
   * Sets the content images, then builds a fresh overlay state from the subclass builder; the
   * binder's closed-caption enum is mapped one-to-one onto the overlay's enum.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void updatePlaybackOverlayPlaybackMetadata(PMD playbackMetadata, boolean restart, ClosedCaptionState closedCaptionState, int progressInSeconds, List<Long> cuePointsLong) {
    this.playbackMetadata = playbackMetadata;
    setPlaybackContentImagesOnPlayerView(playbackMetadata);
    playbackOverlay.setState(
        createPlaybackOverlayStateBuilder(playbackMetadata, restart, (closedCaptionState == ClosedCaptionState.VISIBLE) ?
                                                    PlaybackOverlay.ClosedCaptionState.VISIBLE :
                                                    PlaybackOverlay.ClosedCaptionState.NOT_VISIBLE, progressInSeconds, cuePointsLong).
            build()
    );
  }

  private void setPlaybackContentImagesOnPlayerView(PMD playbackMetaData) {
    playbackMetaData.accept(playerViewPlaybackContentImagesSetter);
  }

  /**
   * During a cast session all three arguments are ignored and the player view shows its casting
   * controls instead.
   */
  @Override
  public void showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy showPolicy,
      PlaybackOverlay.VisibilityState targetVisibilityState,
      PlayerView.PlaybackErrorPolicy playbackErrorPolicy) {
    if (castingCommon.isCasting()) {
      playerView.setPlaybackControlsVisibilityForCasting();
    } else {
      playerView.showPlaybackOverlay(showPolicy, targetVisibilityState, playbackErrorPolicy);
    }
  }

  @Override
  public void playbackErrorOccurred(String errorMessage, String buttonLabel, PlaybackErrorListener playbackErrorListener, boolean showRetryButton) {
    playerView.showPlaybackErrorView(errorMessage, buttonLabel, playbackErrorListener, showRetryButton);
  }

  /**
   * Checks isAdded first because Fragment.getResources needs the fragment attached; when it is
   * not, no error view is shown at all.
   */
  @Override
  public void playbackLocationDisabledErrorOccurred(String errorMessage,
      PlaybackErrorListener playbackErrorListener) {
    PlaybackFragment fragment = getPlaybackFragment();
    if (fragment.isAdded()) {
      playerView.showPlaybackErrorView(errorMessage,
          fragment.getResources().getString(com.Prilano.OnDemand.common.R.string.blackout_go_to_settings), playbackErrorListener, false);
    }
  }

  @Override
  public void playbackSubscriptionNeededErrorOccurred(PlaybackErrorListener playbackErrorListener) {
    // Both the message and the button label come from string resources, and no retry button is
    // offered.
    PlaybackFragment fragment = getPlaybackFragment();
    if (fragment.isAdded()) {
      playerView.showPlaybackErrorView(fragment.getResources().getString(com.Prilano.OnDemand.common.R.string.subscribe_message),
          fragment.getResources().getString(com.Prilano.OnDemand.common.R.string.subscribe_upgradButton), playbackErrorListener, false);
    }
  }

  /**
   * Location-fetching errors never offer a retry button, unlike blackout and fatal errors, where
   * the caller decides.
   */
  @Override
  public void playbackLocationFetchingErrorOccurred(String errorMessage) {
    playerView.showPlaybackErrorView(errorMessage, false);
  }

  @Override
  public void playbackBlackoutErrorOccurred(String errorMessage, boolean showRetryButton) {
    playerView.showPlaybackErrorView(errorMessage, showRetryButton);
  }

  @Override
  public void playbackFatalErrorOccurred(String errorMessage, boolean showRetryButton) {
    playerView.showPlaybackErrorView(errorMessage, showRetryButton);
  }

  /**
   * Clears any error view before showing the loading spinner and content images, so the two are
   * not displayed together.
   */
  @Override
  public void showPlayerLoadingProgressBar() {
    playerView.hidePlaybackErrorView();
    playerView.showPlaybackLoadingProgressBarAndContentImages();
  }

  /**
   * Switches to the pause icon and hides the overlay, letting the player view keep it visible for
   * its minimum shown time first.
   */
  @Override
  public void playbackStarted() {
    Loggers.logger.debug("PlaybackViewBinderAbs", "playbackStarted, togglePlayPausePlaybackButtonState");
    playbackOverlay.togglePlayPausePlaybackButtonState(
        PLAYBACK_PLAYING_PAUSE_ICON_ON_OVERLAY_STATE);
    playerView.hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy.ENFORCE_MINIMUM_SHOWN_TIME);
  }

  /**
   * Resets the overlay to its not-playing state, which gives the play icon, and shows the casting
   * control layout.
   */
  @Override
  public void showPlayIconForCasting() {
    playbackOverlay.initialize(PlaybackOverlay.PlaybackState.NOT_PLAYING);
    playerView.setPlaybackControlsVisibilityForCasting();
  }

  @Override
  public void updateClosedCaptionButtonState(boolean isClickable,
      ClosedCaptionState closedCaptionState) {
    playbackOverlay.updateEnableClosedCaptionButtonState(isClickable, closedCaptionState);
  }

  @Override
  public void updateCastDeviceName(String castDeviceName) {
    playbackOverlay.setCastDeviceName(castDeviceName);
  }

  @Override
  public void setCastAnimationVisibility(int visibility) {
    playbackOverlay.setCastAnimationVisibility(visibility);

  }

  @Override
  public void updateCastDeviceVisibility(int visibility) {
    playbackOverlay.setCastDeviceVisibility(visibility);
  }

  /**
   * Hides the overlay immediately through the player view.
   */
  @Override
  public void hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy hidePolicy) {
    playerView.hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY);
  }

  @Override
  public void hideAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.HidePolicy hidePolicy) {
    playerView.hideAdPlaybackOverlay(hidePolicy);
  }

  /**
   * Only the icon changes to play; the overlay's visibility is left untouched.
   */
  @Override
  public void playbackPaused() {
    Loggers.logger.debug("PlaybackViewBinderAbs", "playbackPaused, togglePlayPausePlaybackButtonState");
    playbackOverlay.togglePlayPausePlaybackButtonState(
        PLAYBACK_PAUSED_PLAY_ICON_ON_OVERLAY_STATE);

  }

  @Override
  public void showPauseIconForCasting() {
    playbackOverlay.initialize(PlaybackOverlay.PlaybackState.PLAYING);
    playerView.setPlaybackControlsVisibilityForCasting();

  }

    /**
     * These rewind and fast-forward hooks do nothing at this level, so the overlay stays unchanged
     * unless a subclass overrides them.
     */
    @Override
    public void updatePlaybackOverlayWithRewindStart() {
    }

  @Override
  public void updatePlaybackOverlayWithFastForwardStart() {
  }

  @Override
  public void updatePlaybackOverlayWithRewindProgress(long currentVideoPositionInMillis,
                                                      long currentVideoDurationInMillis) {
  }

    @Override
    public void updatePlaybackOverlayWithFastForwardProgress(long currentVideoPositionInMillis,
        long currentVideoDurationInMillis) {

    }

  @Override
  public void updatePlaybackOverlayWithRewindStop(int speed, long position, long duration) {
  }

  @Override
  public void updatePlaybackOverlayWithFastForwardStop(int speed, long position, long duration) {
  }

  /**
   * Unlike playbackStarted, resuming shows the overlay temporarily and overrides any error view
   * that is displayed.
   */
  @Override
  public void playbackResumed() {
    Loggers.logger.debug("PlaybackViewBinderAbs", "playbackResumed, togglePlayPausePlaybackButtonState");
    playbackOverlay.togglePlayPausePlaybackButtonState(
        PLAYBACK_PLAYING_PAUSE_ICON_ON_OVERLAY_STATE);
    playerView.showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.TEMPORARILY,
        PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS,
        PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
  }

  /**
   * Playback moved back to the device, so the overlay is reset to not-playing and the
   * device-streaming control layout replaces the casting one.
   */
  @Override
  public void playbackResumedOnDevice() {
    playbackOverlay.initialize(PlaybackOverlay.PlaybackState.NOT_PLAYING);
    playerView.setPlaybackControlsVisibilityForDeviceStreaming();
  }

  /**
   * At the end of content the play icon is shown and the overlay stays up permanently, replacing
   * any error view.
   */
  @Override
  public void playbackFinished() {
    playbackOverlay.togglePlayPausePlaybackButtonState(
        PLAYBACK_PAUSED_PLAY_ICON_ON_OVERLAY_STATE);

    playerView.showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                                   PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS,
                                   PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
  }

  @Override
  public void showLoadingProgressBarBuffer() {
    playerView.showLoadingProgressBarBuffer();
  }

  @Override
  public void hideLoadingProgressBarBuffer() {
    playerView.hideLoadingProgressBarBuffer();
  }


  /**
   * Removes every child of the playback frame, including whatever rendering view was added to it.
   */
  @Override
  public void clearPlaybackView() {
    playerView.getPlaybackView().removeAllViews();
  }

  @Override
  public void switchToPlayback() {
  }

  @Override
  public void switchToAd() {
  }

  @Override
  public void hidePlayerPlaybackLoadingProgressBar() {
    playerView.hidePlaybackLoadingProgressBar();
  }

  @Override
  public void removePlaybackOverlay() {
    playerView.removePlaybackOverlay(playbackOverlay);
  }

  /**
   * The back-key flag is set on the player view before the immediate hide, and the result of that
   * hide is returned to the caller.
   */
  @Override
  public boolean backKeyPressed() {
    playerView.setIsBackKeyPressed(true);
    return playerView.hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY);
  }

  /**
   * True only when the cue point list is non-null and non-empty and the player view reports an ad
   * playing.
   */
  public boolean isAdsTargetedAndPlaying() {
    return cuePointsLong != null && cuePointsLong.size() > 0 && playerView.getIsAdsPlaying();
  }

  @Override
  public FrameLayout getPlaybackView() {
    return playerView.getPlaybackView();
  }

  @Override
  public FrameLayout getAdPlaybackView() {
    return playerView.getAdPlaybackView();
  }

  @Override
  public FrameLayout getAdViewRenderingView() {
    return playerView.getAdViewRenderingView();
  }
}
