/*
 * A listener whose three callbacks only write a debug log line, used when no real clicks listener
 * is set.
 */
package com.Prilano.OnDemand.common.view.player.ad;

import com.Prilano.infras.logging.Loggers;

/** EMPTY Implementation of the AdClickListener interface **/
public class AdPlaybackOverlayClicksListenerEmptyImpl implements AdPlaybackOverlayClicksListener {

    // -- Helper Variables --------------------------------------------------------------------------------------------
    private static final String TAG = "AdClickListenerEmImpl";

    // -- Constructors ------------------------------------------------------------------------------------------------
    public AdPlaybackOverlayClicksListenerEmptyImpl() { /*empty impl, does nothing */}

    // -- Interface to implement ------------------------------------------------------------------------------------
    @Override
    public void onPlayClicked() {
        // Logging is the only effect; the play click is not acted on.
        Loggers.logger.debug(TAG, "onPlayClicked()");
    }

    @Override
    public void onPauseClicked() {
        Loggers.logger.debug(TAG, "onPauseClicked()");
    }

    @Override
    public void onInfoClicked() {
        Loggers.logger.debug(TAG, "onInfoClicked()");
    }
}
