package com.Prilano.OnDemand.common.view.player;

public interface PlaybackOverlayVisibilityHandler {

    public interface PlaybackOverlayVisibilityListener {
        /**
         * Shared no-op listener, usable wherever a non-null listener is required.
         */
        public static final PlaybackOverlayVisibilityListener EMPTY = new PlaybackOverlayVisibilityListenerEmptyImpl();

        void onPlaybackOverlayShown();

        void onPlaybackInfoOverlayShown();

        void onPlaybackLoadingOverlayShown();

        void onPlaybackOverlayHidden();

        /**
         * A query rather than an event; the no-op implementation always answers false.
         */
        boolean isPlaybackOverlayInfoShown();
    }

    /**
     * Represents the "user interaction delay" enforcement policy for hiding
     * the overlay.
     */
    enum HidePolicy {
        /**
         * The hide action happens immediately.
         */
        IMMEDIATELY,

        /**
         * The hide action happens immediately. This also sets
         * user-interactions disabled
         */
        IMMEDIATELY_USER_INTERACTION_DISABLED,

        /**
         * The hide action will not happen until the user interaction delay,
         * which is used to enforce a minimum amount of time, is expired.
         */
        ENFORCE_MINIMUM_SHOWN_TIME
    }

    /**
     * Represents the "user interaction delay" enforcement policy for showing
     * the overlay.
     */
    enum ShowPolicy {
        /**
         * Show for a limited time.
         */
        TEMPORARILY,

        /**
         * Show and stay shown.
         */
        PERMANENTLY
    }
    
    /**
     * Only three states; the loading overlay has a callback but no state of its own here.
     */
    enum OverlayState {
        OVERLAY_SHOWN, INFO_SHOWN, HIDDEN
    }
    
    /**
     * Shared no-op handler instance, usable where a handler must be non-null but none applies.
     */
    static final PlaybackOverlayVisibilityHandler EMPTY = new PlaybackOverlayVisibilityHandlerEmptyImpl();

    void setVisibilityListener(PlaybackOverlayVisibilityListener listener);

    /**
     * Hide the playback overlay according to the given policy.
     */
    boolean hidePlaybackOverlay(HidePolicy hidePolicy);

    /**
     * make controls visible with the policy
     */
    void showPlaybackOverlay(ShowPolicy showPolicy, PlaybackOverlay.VisibilityState type);

    boolean isPlaybackOverlayShown();

    void togglePlayPauseStates(int resid);

    void setAdsPaused(boolean adsPaused);

    void setAdsPlaying(boolean adsPlaying);

    void setPlaybackControlsVisibilityForDeviceStreaming();

    void setPlaybackControlsVisibilityForCasting();
}
