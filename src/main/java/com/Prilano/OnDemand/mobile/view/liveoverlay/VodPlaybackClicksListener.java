/*
 * Declares the callbacks the VOD overlays fire for user actions: play, pause, seek-bar drags, info
 * panel, captions, watch list and watch-from-beginning. EMPTY is an implicitly static shared
 * instance that only logs each call.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;

/**
 * User actions from VOD Player Overlays.
 */
public interface VodPlaybackClicksListener extends PlaybackOverlayClicksListener {
  void onPlayClicked();
  void onWatchFromBeginningClicked(int duration);
  void onSeekBarStartTrackingTouch(int newProgress, int max);
  void onSeekBarProgressChanged(int newProgress, int fromProgress, int max);
  void onAddToWatchlistClicked(String item);
  void onPauseClicked();
  void onSeekBarStopTrackingTouch(int newProgress, int max);
  void onInfoClicked();
  void onCloseInfoClicked();
  void showClosedCaption();
  void hideClosedCaption();
  void onMoreClicked();
  VodPlaybackClicksListener EMPTY = new VodPlaybackClicksListenerEmptyImpl();
}
