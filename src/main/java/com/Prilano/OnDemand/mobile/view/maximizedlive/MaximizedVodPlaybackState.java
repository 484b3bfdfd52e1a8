/*
 * Holds the values one overlay update shows: texts, seek bar max and progress, watchlist and more
 * visibility, the episodes flag and time markers. Callers fill the nested builder's public fields
 * and call build, which copies them into a new state through the private constructor;
 * MaximizedVodPlaybackOverlay casts the result back and reads the package-private fields in
 * setViewValues and its fill methods.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.util.Nulls;

import java.util.List;

public final class MaximizedVodPlaybackState extends PlaybackOverlayState{
    private boolean live = false;
    final String headerTitle;
    final String title;
    final String subTitle;
    final String longDescription;
    private final boolean watchlistEnabled;
    private final boolean infoEnabled;
    final String playbackProgressText;
    private final boolean allowInfoToggle;
    final int seekBarMax;
    final int seekBarProgress;
    final boolean addToWatchlistVisible;
    final boolean moreVisible;
    /**
     * Unlike the fields around it, removeFromWatchlistVisible and markers are not final, so code
     * in this package can change them after build.
     */
    boolean removeFromWatchlistVisible;
    final String addToWatchlistText;
    final String removeFromWatchlistText;
    final boolean episodesEnabled;
    /**
     * May be null; the overlay draws markers only for a non-null, non-empty list.
     */
    List<Long> markers;

    /**
     * Private, so states come only from the builder; moreVisible comes before
     * removeFromWatchlistVisible here, and because both are boolean a swapped argument would still
     * compile.
     */
    private MaximizedVodPlaybackState(final boolean live, final String headerTitle, final String title, final String subTitle,
                            final String longDescription, final boolean watchlistEnabled,
                            final boolean infoEnabled, final String playbackProgressText,
                            final boolean allowInfoToggle, final int seekBarMax,
                            final int seekBarProgress, final boolean addToWatchlistVisible,
                            final boolean moreVisible, final boolean removeFromWatchlistVisible,
                            final String addToWatchlistText,
                            final String removeFromWatchlistText,
                            final boolean episodesEnabled,
                            final List<Long> markers)
    {
        this.markers = markers;
        this.live = live;
        this.headerTitle = headerTitle;
        this.title = title;
        this.subTitle = subTitle;
        this.longDescription = longDescription;
        this.watchlistEnabled = watchlistEnabled;
        this.infoEnabled = infoEnabled;
        this.playbackProgressText = playbackProgressText;
        this.allowInfoToggle = allowInfoToggle;
        this.seekBarMax = seekBarMax;
        this.seekBarProgress = seekBarProgress;
        this.addToWatchlistVisible = addToWatchlistVisible;
        this.removeFromWatchlistVisible = removeFromWatchlistVisible;
        this.moreVisible = moreVisible;
        this.addToWatchlistText = addToWatchlistText;
        this.removeFromWatchlistText = removeFromWatchlistText;
        this.episodesEnabled=episodesEnabled;
    }

    /**
     * The same builder can be built more than once; each built state holds the builder's markers
     * list itself, not a copy.
     */
    public static final class MaximizedVodPlaybackStateBuilder extends Builder {
        public String longDescription;
        public String addToWatchlistText;
        public String removeFromWatchlistText;
        public int seekBarMax;
        public int seekBarProgress;
        public boolean live;
        /**
         * Private and assigned only in the constructor, so every build passes the empty string set
         * there; infoEnabled is likewise always false.
         */
        private String headerTitle;
        public String title;
        public String subTitle;
        private boolean infoEnabled;
        public String playbackProgressText;
        public boolean allowInfoToggle;
        public boolean watchlistEnabled;
        public boolean addToWatchlistVisible;
        public boolean removeFromWatchlistVisible;
        public boolean moreVisible;
        public boolean episodesEnabled;
        public List<Long> markers;

        /**
         * longDescription, both watchlist texts, seekBarMax and seekBarProgress are not set here,
         * so they start at the Java defaults of null and 0.
         */
        public MaximizedVodPlaybackStateBuilder() {
            this.live = false;
            this.headerTitle = "";
            this.title = "";
            this.subTitle = "";
            this.infoEnabled = false;
            this.playbackProgressText = "";
            this.allowInfoToggle = false;
            this.watchlistEnabled = false;
            this.addToWatchlistVisible = false;
            this.removeFromWatchlistVisible = false;
            this.moreVisible = false;
            this.episodesEnabled=false;
            this.markers = null;
        }

        @Override
        public PlaybackOverlayState build() {
            // Strings pass through Nulls.orEmpty; each int is boxed with Integer.valueOf, which
            // never yields null, before Nulls.intOrZero. The return type is PlaybackOverlayState,
            // so the overlay casts it back.
            return new MaximizedVodPlaybackState(
                    live,
                    Nulls.orEmpty(headerTitle),
                    Nulls.orEmpty(title),
                    Nulls.orEmpty(subTitle),
                    Nulls.orEmpty(longDescription),
                    watchlistEnabled,
                    infoEnabled,
                    Nulls.orEmpty(playbackProgressText),
                    allowInfoToggle,
                    Nulls.intOrZero(Integer.valueOf(seekBarMax)),
                    Nulls.intOrZero(Integer.valueOf(seekBarProgress)),
                    addToWatchlistVisible,
                    moreVisible,
                    removeFromWatchlistVisible,
                    Nulls.orEmpty(addToWatchlistText),
                    Nulls.orEmpty(removeFromWatchlistText),
                    episodesEnabled,
                    markers
            );
        }
    }
}
