/*
 * Extends the common overlay clicks listener with the callbacks the maximized VOD overlay raises
 * from its buttons, seek bar, info panel and caption toggle.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;

public interface MaximizedVodClicksListener extends PlaybackOverlayClicksListener {

    /**
     * Interface fields are implicitly public static final, so this single EmptyClicksListener is
     * shared by every overlay that starts with it.
     */
    MaximizedVodClicksListener emptyListener = new EmptyClicksListener();

    void onPauseClicked2();

    void onPlayClicked2();

    void onInfoClicked2();

    void onSeekBarStartTrackingTouch2(int progress, int maxProgress);

    void onSeekBarStopTrackingTouch2(int progress, int maxProgress);

    void onSeekBarProgressChanged2(int progress, int lastProgress, int maxProgress);

    void onCloseInfoClicked();

    void onShowClosedCaption();

    void onHideClosedCaption();

    void onAddToWatchlistClicked(String title);

    void onMoreClicked();

    void onWatchFromBeginningClicked(int duration);
}
