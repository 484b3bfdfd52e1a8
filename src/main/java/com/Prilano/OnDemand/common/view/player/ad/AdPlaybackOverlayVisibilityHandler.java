package com.Prilano.OnDemand.common.view.player.ad;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;

// Allows the displaying, event listening and hiding of different playback overlays views
public interface AdPlaybackOverlayVisibilityHandler {

    /**
     * These policies are separate from the ones in PlaybackOverlayVisibilityHandler, so values
     * cannot be passed between the two interfaces. The visibility listener type is shared with
     * that interface.
     */
    enum ShowPolicy {
        TEMPORARILY,
        PERMANENTLY
    }

    // Hiding policies
    enum HidePolicy {

        // This policy will hide the overlay immediately
        IMMEDIATELY,

        // This policy will hide the overlay immediately and will disable user interaction with it
        IMMEDIATELY_USER_INTERACTION_DISABLED,

        // This policy will enforce that the playback overlay is shown for a minimum amount of time before hiding
        ENFORCE_MINIMUM_SHOWN_TIME
    }

    // -- Constants ------------------------------------------------------------------------------------------------------------

    AdPlaybackOverlayVisibilityHandler EMPTY = new AdPlaybackOverlayVisibilityHandlerEmptyImpl();

    // -- Playback overlay listeners management --------------------------------------------------------------------------------

    // Allows listening to the display and hiding of the different playback overlays
    void setVisibilityListener(PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener visibilityListener);

    // Playback overlay operations -----------------------------------------------------------------------------------------------------

    // Shows the ad playback overlay using the provided showPolicy
    void showAdPlaybackOverlay(ShowPolicy showPolicy);

    // Hides the playback overlay using the provided hidePolicy and returns a boolean indicating if the playback overlay was
    // hidden
    boolean hideAdPlaybackOverlay(HidePolicy hidePolicy);

    // Returns a boolean indicating if a playback overlay is displayed
    boolean isAdPlaybackOverlayShown();
}
