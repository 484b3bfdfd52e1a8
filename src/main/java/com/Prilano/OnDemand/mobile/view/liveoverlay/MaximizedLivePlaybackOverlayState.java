/*
 * Holds one snapshot of what the maximized live overlay shows: metadata text, progress bar range,
 * caption state and which action buttons are visible. It is created only through StateBuilder,
 * whose build() passes the builder to the private constructor, which copies each builder field
 * once. The tablet landscape overlay reads the package-visible fields in its setViewValues.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.util.Nulls;

public final class MaximizedLivePlaybackOverlayState
        extends PlaybackOverlayState {

    private final boolean live;

    final String headerTitle;
    final String title;
    final String subTitle;
    final String longDescription;

    // Closed captioning is available
    private final boolean closedCaptionAvailable;

    final int progressMax;
    final int progressValue;

    private final boolean muteVisible;
    private final boolean volumeVisible;

    final boolean closedCaptionEnabled;
    /**
     * Not final, unlike most fields here; it is null when the builder never sets it.
     */
    PlaybackOverlay.ClosedCaptionState closedCaptionState;

    final boolean addToWatchListVisible;
    final boolean moreVisible;
    boolean removeFromWatchListVisible;

    /**
     * A mutable builder with public fields. Strings default to "", booleans to false and the
     * progress ints to 0. A state built from a fresh builder therefore has empty text and a 0/0
     * progress bar. build() returns the base PlaybackOverlayState type, so callers that need the
     * fields must cast.
     */
    public static final class StateBuilder extends Builder {
        public boolean     live = false;
        public String      headerTitle = "";
        public String      title = "";
        public String      subTitle = "";
        public String      longDescription = "";
        public boolean     closedCaptionAvailable = false;
        public int         progressMax;
        public int         progressValue;
        public boolean     addToWatchListVisible;
        public boolean     removeFromWatchListVisible;
        public boolean     moreVisible;

        public boolean     muteVisible = false;
        public boolean     volumeVisible = false;

        public PlaybackOverlay.ClosedCaptionState  closedCaptionState;
        public boolean             closedCaptionEnabled = false;

        public StateBuilder() {
        }

        @Override
        public final PlaybackOverlayState build() {
            return new MaximizedLivePlaybackOverlayState(this);
        }
    }

    /**
     * Private, so a state can only come from StateBuilder.build().
     */
    private MaximizedLivePlaybackOverlayState(final StateBuilder builder) {
        this.live = builder.live;
        // The text fields go through Nulls.orEmpty, so a builder field set back to null still
        // reaches the overlay through this helper rather than directly.
        this.headerTitle = Nulls.orEmpty(builder.headerTitle);
        this.title = Nulls.orEmpty(builder.title);
        this.subTitle = Nulls.orEmpty(builder.subTitle);
        this.longDescription = Nulls.orEmpty(builder.longDescription);

        this.closedCaptionAvailable = builder.closedCaptionAvailable;

        this.progressMax = Nulls.intOrZero(builder.progressMax);
        this.progressValue = Nulls.intOrZero(builder.progressValue);

        this.muteVisible = builder.muteVisible;
        this.volumeVisible = builder.volumeVisible;

        this.addToWatchListVisible = builder.addToWatchListVisible;
        this.moreVisible = builder.moreVisible;
        this.removeFromWatchListVisible = builder.removeFromWatchListVisible;

        // The caption state is copied as is and passed later to the overlay's initialize, so a
        // builder that never sets it hands over null.
        this.closedCaptionState = builder.closedCaptionState;
        this.closedCaptionEnabled = builder.closedCaptionEnabled;

    }
}
