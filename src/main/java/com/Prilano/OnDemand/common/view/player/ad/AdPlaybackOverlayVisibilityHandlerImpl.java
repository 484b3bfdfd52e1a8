package com.Prilano.OnDemand.common.view.player.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.infras.logging.Loggers;

import java.util.concurrent.TimeUnit;

/**
 * Shows and hides the ad overlay and swaps the container's click listener to match, so a tap hides
 * a shown overlay and temporarily shows a hidden one. Timed hides run on the main looper.
 */
public class AdPlaybackOverlayVisibilityHandlerImpl implements AdPlaybackOverlayVisibilityHandler {

    private static final String TAG = AdPlaybackOverlayVisibilityHandlerImpl.class.getSimpleName();

    /**
     * Token identifying the enqueued hide ad playback overlay requests, so that they can be cancelled.
     */
    private static final Object HIDE_AD_PLAYBACK_OVERLAY_REQUEST_TOKEN = new Object();

    /**
     * Time needed tobe passed for hiding the ad playback view automatically after being shown temporarily.
     */
    private static final long HIDE_AD_PLAYBACK_OVERLAY_DELAY_MILLISECONDS = TimeUnit.SECONDS.toMillis(3);

    /**
     * The ad playback overlay will be shown at least this time period after it has been shown.
     */
    private static final long AD_PLAYBACK_OVERLAY_MINIMUM_VISIBLE_TIME_PERIOD = TimeUnit.SECONDS.toMillis(3);

    /**
     * An {@link android.widget.FrameLayout} which holds the {@code adPlaybackOverlay} and provides touch handlers.
     */
    private final FrameLayout adPlaybackOverlayContainer;

    /**
     * The ad playback overlay which can be temporary shown / hidden.
     */
    private final AdPlaybackOverlay adPlaybackOverlay;

    /**
     * Visibility listener notifier.
     */
    private PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener = PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener.EMPTY;

    /**
     * The point in time when {@code adPlaybackOverlay} was last time seen by the user. 0 if it's invisible at the moment.
     */
    private long adPlaybackOverlayLastVisibleTime;

    /**
     * Empty {@link View.OnClickListener} reference which is called when user interactions are disabled.
     */
    private final View.OnClickListener emptyAdPlaybackOverlayContainerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            Loggers.logger.debug(TAG, "ignoring playback view container click event");
        }
    };

    /**
     * Click listener used while the ad playback overlay is hidden.
     */
    private final View.OnClickListener overlayHiddenAdPlaybackOverlayContainerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            playbackViewContainerClickedWhenOverlayHidden();
        }
    };

    /**
     * Click listener used while the ad playback overlay is shown.
     */
    private final View.OnClickListener overlayShownPlaybackOverlayContainerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            playbackViewContainerClickedWhenOverlayShown();
        }
    };

    /**
     * A {@link Runnable} for hiding the ad playback overlay. Initialized once and enqueued to
     * {@code mainThreadHandler} for every delayed hide request.
     */
    private final Runnable hideAdPlaybackOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            hidePlaybackOverlay();
        }
    };

    /**
     * The main thread handler.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Injects all the dependencies.
     *
     * @param adPlaybackOverlayContainer the playback view container
     * @param adPlaybackOverlay the ad playback chrome view
     */
    public AdPlaybackOverlayVisibilityHandlerImpl(final FrameLayout adPlaybackOverlayContainer,
                                                  final AdPlaybackOverlay adPlaybackOverlay) {
        this.adPlaybackOverlayContainer = adPlaybackOverlayContainer;
        // Clicks are ignored until the overlay is first shown. The timestamp also starts at 0, so
        // the overlay counts as hidden.
        this.adPlaybackOverlayContainer.setOnClickListener(emptyAdPlaybackOverlayContainerOnClickListener);
        this.adPlaybackOverlay = adPlaybackOverlay;
    }

    @Override
    public void setVisibilityListener(final PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener) {
        // Null is replaced by the EMPTY listener, so the show and hide paths can call it without a
        // null check.
        this.playbackOverlayVisibilityListener = playbackOverlayVisibilityListener == null ?
                PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener.EMPTY : playbackOverlayVisibilityListener;
    }

    @Override
    public void showAdPlaybackOverlay(final ShowPolicy showPolicy) {
        // A null policy makes the switch throw NullPointerException. Any other unlisted value does
        // nothing.
        switch (showPolicy) {
            case TEMPORARILY:
                showAdPlaybackOverlayTemporarily();
                break;
            case PERMANENTLY:
                showAdPlaybackOverlayPermanently();
                break;
            default:
                // no op
        }
    }

    private void showAdPlaybackOverlayTemporarily() {
        // Cancelling first keeps at most one pending hide, so each call restarts the full 3 second
        // countdown.
        cancelEnqueuedHideAdPlaybackOverlayRequests();
        showAdPlaybackOverlay();
        enqueueHideAdPlaybackOverlayRequest(HIDE_AD_PLAYBACK_OVERLAY_DELAY_MILLISECONDS);
    }

    private void showAdPlaybackOverlayPermanently() {
        // Drops any pending temporary hide, so the overlay stays until hideAdPlaybackOverlay or a
        // tap hides it.
        cancelEnqueuedHideAdPlaybackOverlayRequests();
        showAdPlaybackOverlay();
    }

    private void showAdPlaybackOverlay() {
        // Set before the listener is notified, so isAdPlaybackOverlayShown is already true inside
        // onPlaybackOverlayShown.
        adPlaybackOverlayLastVisibleTime = System.currentTimeMillis();
        adPlaybackOverlay.setVisibility(View.VISIBLE);
        adPlaybackOverlayContainer.setOnClickListener(overlayShownPlaybackOverlayContainerOnClickListener);
        playbackOverlayVisibilityListener.onPlaybackOverlayShown();
    }

    @Override
    public boolean isAdPlaybackOverlayShown() {
        // 0 is the hidden marker; hidePlaybackOverlay resets the timestamp to it.
        return adPlaybackOverlayLastVisibleTime != 0L;
    }

    /**
     * Returns true only if the overlay was hidden during this call. It returns false when the
     * overlay was already hidden or the hide was deferred.
     */
    @Override
    public boolean hideAdPlaybackOverlay(final HidePolicy hidePolicy) {
        boolean adPlaybackOverlayHidden = false;

        if (isAdPlaybackOverlayShown()) {
            if (hidePolicy == HidePolicy.IMMEDIATELY_USER_INTERACTION_DISABLED) {
                cancelEnqueuedHideAdPlaybackOverlayRequests();
                hidePlaybackOverlay();
                // Must come after hidePlaybackOverlay, which installs the tap-to-show listener.
                // This replaces it so that taps stay ignored.
                adPlaybackOverlayContainer.setOnClickListener(emptyAdPlaybackOverlayContainerOnClickListener);
                adPlaybackOverlayHidden = true;
            } else {
                // IMMEDIATELY skips the minimum visible time. Other policies wait until the
                // overlay has been visible for more than 3 seconds.
                if (hidePolicy == HidePolicy.IMMEDIATELY || isPlaybackOverlayMinimumVisibleTimePassed()) {
                    cancelEnqueuedHideAdPlaybackOverlayRequests();
                    hidePlaybackOverlay();
                    adPlaybackOverlayHidden = true;
                } else {
                    // Let's delay hiding the ad playback overlay until it stays visible the minimum required amount
                    // of time. Essentially both hideAdPlaybackOverlayRunnable and any other pending requests are
                    // cancelled and a new hide ad playback overlay request is enqueued with a delay time relative
                    // to how much time the ad playback overlay was visible (so far).
                    cancelEnqueuedHideAdPlaybackOverlayRequests();
                    // Example: shown 1200 ms ago, so the hide is posted 3000 - 1200 = 1800 ms from
                    // now.
                    enqueueHideAdPlaybackOverlayRequest(
                            AD_PLAYBACK_OVERLAY_MINIMUM_VISIBLE_TIME_PERIOD - getPlaybackOverlayVisibleTimePeriod());
                }
            }
        } else if (hidePolicy == HidePolicy.IMMEDIATELY_USER_INTERACTION_DISABLED) {
            adPlaybackOverlayContainer.setOnClickListener(emptyAdPlaybackOverlayContainerOnClickListener);
        }

        return adPlaybackOverlayHidden;
    }

    private long getPlaybackOverlayVisibleTimePeriod() {
        // Returns 0 while hidden, so a caller subtracting it gets the full minimum period.
        return adPlaybackOverlayLastVisibleTime != 0L ? System.currentTimeMillis() - adPlaybackOverlayLastVisibleTime : 0L;
    }

    /**
     * @return {@code true} if the ad minimum playback overlay visibility time period has passed.
     */
    private boolean isPlaybackOverlayMinimumVisibleTimePassed() {
        // Strictly greater: at exactly 3000 ms the hide is still deferred.
        return System.currentTimeMillis() - adPlaybackOverlayLastVisibleTime > AD_PLAYBACK_OVERLAY_MINIMUM_VISIBLE_TIME_PERIOD;
    }

    /**
     * Does not check the current state. It always sets GONE, resets the timestamp and notifies the
     * listener.
     */
    private void hidePlaybackOverlay() {
        adPlaybackOverlay.setVisibility(View.GONE);
        adPlaybackOverlayContainer.setOnClickListener(overlayHiddenAdPlaybackOverlayContainerOnClickListener);
        adPlaybackOverlayLastVisibleTime = 0L;
        playbackOverlayVisibilityListener.onPlaybackOverlayHidden();
    }

    private void enqueueHideAdPlaybackOverlayRequest(final long playbackOverlayVisibleTimePeriodBeforeBeingHidden) {
        // Posts with the shared token so that cancelEnqueuedHideAdPlaybackOverlayRequests can
        // remove it. The target time is on the uptime clock.
        mainThreadHandler.postAtTime(hideAdPlaybackOverlayRunnable, HIDE_AD_PLAYBACK_OVERLAY_REQUEST_TOKEN,
                SystemClock.uptimeMillis() + playbackOverlayVisibleTimePeriodBeforeBeingHidden);
    }

    private void cancelEnqueuedHideAdPlaybackOverlayRequests() {
        // Removes every pending hide posted with the token, whichever path enqueued it.
        mainThreadHandler.removeCallbacksAndMessages(HIDE_AD_PLAYBACK_OVERLAY_REQUEST_TOKEN);
    }

    /**
     * Called to handle the corresponding playback event when the ad playback overlay was shown at the moment when the
     * playback surface was clicked.
     */
    private void playbackViewContainerClickedWhenOverlayShown() {
        // Cancels the pending timed hide so it cannot run later and call onPlaybackOverlayHidden a
        // second time.
        cancelEnqueuedHideAdPlaybackOverlayRequests();
        hidePlaybackOverlay();
    }

    /**
     * Called to handle the corresponding playback event when the ad playback overlay was hidden at the moment when the
     * playback surface was clicked.
     */
    private void playbackViewContainerClickedWhenOverlayHidden() {
        showAdPlaybackOverlayTemporarily();
    }

}
