/*
 * Drives the visibility of a playback overlay and decides what a tap on the surrounding container
 * does. Each show records shownAtMillis, applies the overlay state, installs a container click
 * listener chosen from the state and the ad flag, notifies the visibility listener and sets the
 * background image from the casting state. A temporary show also posts a hide 3000 ms later on a
 * main-looper Handler, tagged with CALLBACK_TOKEN, and every show or hide first removes any hide
 * still pending. Hiding sets the overlay to NONE, makes the next container tap show it again and
 * resets shownAtMillis to 0, which is the value isPlaybackOverlayShown reads.
 */
package com.Prilano.OnDemand.common.view.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay.VisibilityState;
import com.Prilano.infras.logging.Loggers;

// Default implementation of PlaybackOverlayVisibilityHandler
class PlaybackOverlayVisibilityHandlerImpl implements PlaybackOverlayVisibilityHandler {

    // -- Class variables --------------------------------------------------------------------------------------------

    // Helper variables -----------------------------------------------------------------------------------------------

    private static final String TAG = PlaybackOverlayVisibilityHandlerImpl.class.getSimpleName();

    // Used to cancel or reschedule the hiding of the playback control overlay
    private static final Object CALLBACK_TOKEN = new Object();

    // References -----------------------------------------------------------------------------------------------------

    protected final CastingCommon castingCommon;

    // Listeners ------------------------------------------------------------------------------------------------------

    // No action click listener for the playback container FrameLayout: ignores all click events on it
    private final OnClickListener ignoreClickListener = new OnClickListener() {
        // Installed at construction and whenever the shown state is not the one a tap should hide,
        // so those taps only log.
        @Override
        public void onClick(View v) {
            Loggers.logger.debug(TAG, "ignoring playback view container click event");
        }
    };

    // Show overlay click listener for the playback container FrameLayout: shows the playback overlay temporarily
    // (Play button only while ads are playing)
    private final OnClickListener showOverlayClickListener = new OnClickListener() {
        // Installed by hideOverlay. The ad flag is read at tap time, so a tap during ads shows
        // only the play button, and either state hides itself again after 3000 ms.
        @Override
        public void onClick(View v) {
            if (adsPlaying) {
                showTemporarily(VisibilityState.PLAYBACK_WITH_PLAY_BUTTON);
            } else {
                showTemporarily(VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS);
            }
        }
    };

    // Hide overlay click listener for the playback container FrameLayout: hides the playback overlay when clicked,
    // unless the casting controls are enabled
    private final OnClickListener toggleOverlayClickListener = new OnClickListener() {
        // The pending hide is removed even when casting controls keep the overlay up, so with
        // casting a tap leaves it shown until something else hides it.
        @Override
        public void onClick(View v) {
            cancelScheduledHide();
            if (!castingControlsEnabled) {
                hideOverlay();
            }
        }
    };

    // Hiding of the playback overlay after a fixed amount of time
    private final Runnable hideOverlayRunnable = new Runnable() {
        // Posted by scheduleHide and run on the main looper once the delay has passed, unless
        // cancelScheduledHide removes it first.
        @Override
        public void run() {
            hideOverlay();
        }
    };

    // Helper fields --------------------------------------------------------------------------------------------------

    private final FrameLayout container;

    private final PlaybackOverlay overlay;

    // Time at which the playback overlay was shown - value of 0 means that it is not shown
    private long shownAtMillis;

    /**
     * Set only by the casting and device-streaming control methods; while true, a container tap
     * does not hide the overlay.
     */
    private boolean castingControlsEnabled;
    /**
     * Decides which state a tap on the hidden overlay shows and which shown state lets a tap hide
     * it again.
     */
    private boolean adsPlaying;
    private boolean adsPaused;

    // Allows the scheduling / rescheduling of the playback overlay hide after a fixed amount of time
    private final Handler handler;

    // Playback overlay visibility listener
    private PlaybackOverlayVisibilityListener visibilityListener;

    // -- Constructors -----------------------------------------------------------------------------------------------

    PlaybackOverlayVisibilityHandlerImpl(FrameLayout container, PlaybackOverlay overlay) {
        // The casting helper is fetched once here; applyVisibility asks it on each show whether
        // casting is active.
        this.castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();
        this.container = container;
        // Until the first show or hide installs another listener, taps on the container are
        // ignored.
        this.container.setOnClickListener(ignoreClickListener);
        this.overlay = overlay;
        // Bound to the main looper, so the posted hide runs on the UI thread whichever thread
        // scheduled it.
        this.handler = new Handler(Looper.getMainLooper());
        // Starting with the EMPTY listener means the callbacks below never need a null check.
        this.visibilityListener = PlaybackOverlayVisibilityListener.EMPTY;
        this.adsPlaying = false;
        this.adsPaused = false;
    }

    // -- Ad State Methods -------------------------------------------------------------------------------------------
    @Override
    public void setAdsPlaying(final boolean state) {
        adsPlaying = state;
    }

    @Override
    public void setAdsPaused(final boolean state) {
        adsPaused = state;
    }

    // -- Interface to implement -------------------------------------------------------------------------------------

    @Override
    public void setVisibilityListener(PlaybackOverlayVisibilityListener visibilityListener) {
        // A null argument is replaced by EMPTY, which keeps visibilityListener non-null.
        this.visibilityListener = visibilityListener == null ?
                PlaybackOverlayVisibilityListener.EMPTY : visibilityListener;
    }

    @Override
    public void showPlaybackOverlay(ShowPolicy showPolicy, final VisibilityState overlayVisibility) {
        // Switching on a null showPolicy throws NullPointerException.
        switch (showPolicy) {
            case TEMPORARILY:
                showTemporarily(overlayVisibility);
                break;
            case PERMANENTLY:
                showPermanently(overlayVisibility);
                break;
        }
    }

    private void showTemporarily(final VisibilityState overlayVisibility) {
        // Removing the earlier hide first keeps it from cutting the new window short: showing at 0
        // ms and again at 2000 ms must hide at 5000 ms, not at 3000 ms.
        cancelScheduledHide();
        applyVisibility(overlayVisibility);
        // The overlay is shown for 3 seconds
        scheduleHide(3000L);
    }

    /**
     * No hide is scheduled, so the overlay stays up until hidePlaybackOverlay or a toggle tap
     * hides it.
     */
    private void showPermanently(final VisibilityState overlayVisibility) {
        cancelScheduledHide();
        applyVisibility(overlayVisibility);
    }

    private void applyVisibility(final VisibilityState overlayVisibility) {
        // Wall-clock time; any non-zero value marks the overlay as shown, and hidePlaybackOverlay
        // measures the 3000 ms minimum from it.
        shownAtMillis = System.currentTimeMillis();
        overlay.setVisibility(overlayVisibility);
        // During ads only the play-button state lets a tap hide the overlay; otherwise only the
        // metadata-with-controls state does, and every other state ignores taps.
        if (adsPlaying) {
            container.setOnClickListener(overlayVisibility == VisibilityState.PLAYBACK_WITH_PLAY_BUTTON ?
                    toggleOverlayClickListener : ignoreClickListener);
        } else {
            container.setOnClickListener(overlayVisibility == VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS ?
                    toggleOverlayClickListener : ignoreClickListener);
        }
        // Both detailed metadata states report the info overlay, metadata alone reports the
        // loading overlay, and every other state, controls included, reports the generic overlay.
        if (overlayVisibility == VisibilityState.PLAYBACK_METADATA_DETAILED
                || overlayVisibility == VisibilityState.PLAYBACK_METADATA_DETAILED_WITH_CONTROLS) {
            visibilityListener.onPlaybackInfoOverlayShown();
        } else if (overlayVisibility == VisibilityState.PLAYBACK_METADATA) {
            visibilityListener.onPlaybackLoadingOverlayShown();
        } else {
            visibilityListener.onPlaybackOverlayShown();
        }

        // Checked on every show, so the background image follows the casting state as it is at
        // that moment.
        if (castingCommon.isCasting()) {
            overlay.setBackgroundImageVisibility(View.VISIBLE);
        } else {
            overlay.setBackgroundImageVisibility(View.GONE);
        }
    }

    @Override
    public void setPlaybackControlsVisibilityForCasting() {
        castingControlsEnabled = true;
        // The casting-specific control and cast device settings are applied after showPermanently
        // has set the overlay state.
        showPermanently(VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS);
        overlay.setPlaybackControlVisibilityForCasting();
        overlay.setCastDeviceVisibility(View.VISIBLE);
    }

    @Override
    public void setPlaybackControlsVisibilityForDeviceStreaming() {
        castingControlsEnabled = false;
        showPermanently(VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS);
        overlay.setPlaybackControlVisibilityForDeviceStreaming();
        overlay.setCastDeviceVisibility(View.GONE);
    }

    @Override
    public boolean isPlaybackOverlayShown() {
        // True from any show until hideOverlay resets the timestamp to 0.
        return shownAtMillis != 0;
    }

    @Override
    public boolean hidePlaybackOverlay(HidePolicy hidePolicy) {
        boolean hidden;

        // Nothing is hidden and false is returned, but the interaction-disabled policy still swaps
        // in the ignoring listener so a tap cannot bring the overlay back.
        if (!isPlaybackOverlayShown()) { // The overlay is already hidden

            hidden = false;

            if (hidePolicy == HidePolicy.IMMEDIATELY_USER_INTERACTION_DISABLED) {
                // Disable user interaction only
                container.setOnClickListener(ignoreClickListener);
            }

        } else if (hidePolicy == HidePolicy.IMMEDIATELY_USER_INTERACTION_DISABLED) {

            // Hide immediately and disable user interaction
            cancelScheduledHide();
            hideOverlay();
            // This must follow hideOverlay, which installs the show-on-tap listener; in the other
            // order, taps would show the overlay again.
            container.setOnClickListener(ignoreClickListener);
            hidden = true;

        } else if (hidePolicy == HidePolicy.IMMEDIATELY ||
                System.currentTimeMillis() - shownAtMillis > 3000L) {

            // Hide the overlay immediately
            cancelScheduledHide();
            // Reached for IMMEDIATELY, or for ENFORCE_MINIMUM_SHOWN_TIME once more than 3000 ms
            // have passed since the last show.
            hideOverlay();
            hidden = true;

        } else {
            // Hide the overlay after a minimum amount of time has elapsed
            cancelScheduledHide();
            // The remainder of the 3000 ms window: shown 1000 ms ago gives a hide in 2000 ms, and
            // false is returned because the overlay is still visible now.
            long hideAfterMillis = 3000L -
                    (shownAtMillis == 0 ? 0 : System.currentTimeMillis() - shownAtMillis);
            scheduleHide(hideAfterMillis);
            hidden = false;
        }

        return hidden;
    }

    private void hideOverlay() {
        // The listener is notified before shownAtMillis is reset, so isPlaybackOverlayShown still
        // returns true inside that callback.
        overlay.setVisibility(VisibilityState.NONE);
        container.setOnClickListener(showOverlayClickListener);
        visibilityListener.onPlaybackOverlayHidden();
        shownAtMillis = 0;
    }

    private void scheduleHide(long afterMillis) {
        // The delay is turned into an absolute uptime instant, and the token lets
        // cancelScheduledHide remove exactly these posts.
        handler.postAtTime(hideOverlayRunnable, CALLBACK_TOKEN, SystemClock.uptimeMillis() + afterMillis);
    }

    private void cancelScheduledHide() {
        // Removes every pending post tagged with the token; the Handler belongs to this instance,
        // so only this instance's hides are affected even though the token is static.
        handler.removeCallbacksAndMessages(CALLBACK_TOKEN);
    }

    @Override
    public void togglePlayPauseStates(int state) {
        // The state value is passed to the overlay unchanged.
        overlay.togglePlayPausePlaybackButtonState(state);
    }
}
