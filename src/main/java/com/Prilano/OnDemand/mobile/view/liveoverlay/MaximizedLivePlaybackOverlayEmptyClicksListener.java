/*
 * A no-op clicks listener for the maximized live overlay: each callback only writes one debug log
 * line and changes no state. Every method logs under the same tag string with its own method name
 * as the message, so filtering the log by that tag shows which overlay buttons were pressed while
 * this listener was in place.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

import com.Prilano.infras.logging.Loggers;

public final class MaximizedLivePlaybackOverlayEmptyClicksListener
        implements MaximizedLivePlaybackOverlayClicksListener {
    /**
     * Package-private, so only code in this package can create instances.
     */
    MaximizedLivePlaybackOverlayEmptyClicksListener() {
    }

    /**
     * Overrides are final, so no subclass can turn this into a listener that acts.
     */
    @Override
    public final void onPlayClicked() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "onPlayClicked()");
    }

    @Override
    public final void onPauseClicked() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "onPauseClicked()");
    }

    @Override
    public final void showClosedCaption() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "showClosedCaption()");
    }

    @Override
    public final void hideClosedCaption() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "hideClosedCaption()");
    }

    @Override
    public final void onInfoClicked() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "onInfoClicked()");
    }

    @Override
    public final void onCloseInfoClicked() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "onCloseInfoClicked()");
    }

    @Override
    public final void onMoreClicked() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "onMoreClicked()");
    }

    @Override
    public final void onMuteClicked() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "onMuteClicked()");
    }

    @Override
    public final void onUnMuteClicked() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "onUnMuteClicked()");
    }

    @Override
    public final void onRestartClicked() {
        Loggers.logger.debug("MaximizedLivePlaybackOverlayTabletLandscapeClicksListenerEmptyImpl",
                "onRestartClicked()");
    }

}
