/*
 * Implements every callback of MaximizedVodClicksListener as a no-op that only writes one debug
 * line, so the overlay has a target before any other listener is attached. Each call logs under
 * the same fixed tag with the callback's name, and every argument is ignored.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public final class EmptyClicksListener implements MaximizedVodClicksListener {
    /**
     * Read once from Loggers.logger at construction; the two closed-caption methods read
     * Loggers.logger again at call time instead of using this field.
     */
    private final Logger logger;


    /**
     * Package-private, so only code in this package can create one;
     * MaximizedVodClicksListener.emptyListener is the shared instance.
     */
    EmptyClicksListener() {
        logger = Loggers.logger;
    }

    @Override
    public void onPlayClicked2() {
        // The logged message drops the 2 suffix of the method name, as do the other numbered
        // callbacks below.
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onPlayClicked()");
    }

    @Override
    public void onPauseClicked2() {
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onPauseClicked()");
    }

    @Override
    public void onSeekBarStartTrackingTouch2(int progress, int maxProgress) {
        // Neither progress nor maxProgress is logged, only the callback name.
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onSeekBarStartTrackingTouch()");
    }

    @Override
    public void onSeekBarStopTrackingTouch2(int progress, int maxProgress) {
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onSeekBarStopTrackingTouch()");
    }

    @Override
    public void onSeekBarProgressChanged2(int progress, int lastProgress, int maxProgress) {
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onSeekBarProgressChanged()");
    }

    @Override
    public void onInfoClicked2() {
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onInfoClicked");
    }

    @Override
    public void onCloseInfoClicked() {
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onCloseInfoClicked");
    }

    @Override
    public void onShowClosedCaption() {
        Loggers.logger.debug(
                "MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "showClosedCaption()");
    }

    @Override
    public void onHideClosedCaption() {
        Loggers.logger.debug(
                "MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "hideClosedCaption()");
    }

    @Override
    public void onAddToWatchlistClicked(String content) {
        // The title argument is not logged.
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onAddToWatchlistClicked");
    }

    @Override
    public void onMoreClicked() {
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onMoreClicked");
    }

    @Override
    public void onWatchFromBeginningClicked(final int duration) {
        // The duration argument is not logged.
        logger.debug("MaximizedVODPlaybackOverlayHandsetLandscapeClicksListenerEmptyImpl", "onWatchFromBeginningClicked");
    }
}
