/*
 * Receives play, pause and info clicks from the ad overlay's buttons.
 */
package com.Prilano.OnDemand.common.view.player.ad;

public interface AdPlaybackOverlayClicksListener {
    
    AdPlaybackOverlayClicksListener EMPTY = new AdPlaybackOverlayClicksListenerEmptyImpl();
    
    void onPlayClicked();
    
    void onPauseClicked();
    
    void onInfoClicked();
}
