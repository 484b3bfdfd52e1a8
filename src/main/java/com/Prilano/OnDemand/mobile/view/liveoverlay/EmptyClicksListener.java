/*
 * A do-nothing ClicksListener: each of its eleven callbacks only writes one debug line and changes
 * no state. Any of them can be called in any order, any number of times, with no effect beyond the
 * log. It fits wherever a ClicksListener is required but no action should follow a click.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

import com.Prilano.infras.logging.Loggers;

public final class EmptyClicksListener implements ClicksListener {
   /**
    * Package-private, so only code in this package can create one.
    */
   EmptyClicksListener() {}

   @Override
   public final void onPlayClicked() {
      // Every method uses the same fixed tag and logs only its own method name. A log filter on
      // that tag therefore catches all eleven callbacks.
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onPlayClicked()");
   }

   @Override
   public final void onPauseClicked() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onPauseClicked()");
   }

   @Override
   public final void showClosedCaption() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "showClosedCaption()");
   }

   @Override
   public final void hideClosedCaption() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "hideClosedCaption()");
   }

   @Override
   public final void onMuteClicked() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onMuteClicked()");
   }

   @Override
   public final void onUnMuteClicked() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onUnMuteClicked()");
   }

   @Override
   public final void onMaximizePlaybackViewClicked() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onMaximizePlaybackViewClicked()");
   }

   @Override
   public final void onRestartClicked() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onRestartClicked()");
   }

   @Override
   public final void onInfoClicked() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onInfoClicked()");
   }

   @Override
   public final void onCloseInfoClicked() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onCloseInfoClicked()");
   }

   @Override
   public final void onMoreClicked() {
      Loggers.logger.debug("LivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl", "onMoreClicked()");
   }
}
