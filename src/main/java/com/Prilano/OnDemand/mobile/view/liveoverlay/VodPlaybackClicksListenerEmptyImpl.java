/*
 * Does nothing but log: each callback writes one debug line with the same fixed tag string and its
 * own method name, and has no other effect. It is package-private, so outside this package it is
 * reached only through VodPlaybackClicksListener.EMPTY, which lets the overlay call its listener
 * before a real one is supplied.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

import com.Prilano.infras.logging.Loggers;

final class VodPlaybackClicksListenerEmptyImpl implements VodPlaybackClicksListener {
  VodPlaybackClicksListenerEmptyImpl() {
  }

  @Override
  public void onPlayClicked() {
    // Every method uses this same tag, so filtering debug output by it shows every call that
    // reaches this object.
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onPlayClicked()");
  }

  @Override
  public void onPauseClicked() {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onPauseClicked()");
  }

  @Override
  public void onInfoClicked() {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onInfoClicked()");
  }

  @Override
  public void onCloseInfoClicked() {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onCloseInfoClicked()");
  }

  @Override
  public void showClosedCaption() {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "showClosedCaption()");
  }

  @Override
  public void hideClosedCaption() {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "hideClosedCaption()");
  }

  @Override
  public void onSeekBarStartTrackingTouch(int newProgress, int max) {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onSeekBarStartTrackingTouch()");
  }

  @Override
  public void onSeekBarStopTrackingTouch(int newProgress, int max) {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onSeekBarStopTrackingTouch()");

  }

  @Override
  public void onSeekBarProgressChanged(int newProgress, int fromProgress, int max) {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onSeekBarProgressChanged()");
  }

  @Override
  public void onAddToWatchlistClicked(String item) {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onAddToWatchlistClicked()");
  }

  @Override
  public void onMoreClicked() {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onMoreClicked()");
  }

  @Override
  public void onWatchFromBeginningClicked(int duration) {
    Loggers.logger.debug("VODPlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onWatchFromBeginningClicked()");
  }
}
