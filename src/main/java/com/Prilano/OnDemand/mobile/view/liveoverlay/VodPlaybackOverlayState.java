/*
 * Holds one snapshot of what the VOD overlay displays: texts, duration and position in seconds,
 * flags for caption, watch-list, more and episodes controls, the caption state and optional
 * chapter markers. The constructor is private, so instances come only from Builder.build(), which
 * passes strings and ints through Nulls helpers before storing them. The overlay in the same
 * package reads the package-private fields directly.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.util.Nulls;

import java.util.List;

/**
 * State of the VOD playback overlay.
 */

public final class VodPlaybackOverlayState extends PlaybackOverlayState {


    /**
     * Positions for seek-bar markers; the overlay draws them only when the list is non-null and
     * non-empty. The constructor stores the list as given, so later changes to it are seen by this
     * state.
     */
    List<Long> chapterMarkers;

    private VodPlaybackOverlayState(boolean isAvailable, String headerTitle, String title, String subtitle,
                                                   String longDescription, String progressText, boolean isLive, int durationSeconds,
                                                   int positionSeconds, boolean isDownloaded, boolean isRestricted,
                                                   boolean ccEnabled, PlaybackOverlay.ClosedCaptionState closedCaptionState,
                                                   boolean addToWatchListVisible, boolean moreVisible, boolean removeFromWatchListVisible,
                                                   String addToWatchListLabel, String removeFromWatchListLabel,
                                                   boolean episodesVisible, boolean isMuted, List<Long> chapterMarkers) {
        this.chapterMarkers = chapterMarkers;
        this.isAvailable = isAvailable;
        this.headerTitle = headerTitle;
        this.title = title;
        this.subtitle = subtitle;
        this.longDescription = longDescription;
        this.progressText = progressText;
        this.isLive = isLive;
        this.durationSeconds = durationSeconds;
        this.positionSeconds = positionSeconds;
        this.isDownloaded = isDownloaded;
        this.isRestricted = isRestricted;
        this.ccEnabled = ccEnabled;
        this.closedCaptionState = closedCaptionState;
        this.episodesVisible = episodesVisible;
        this.addToWatchListVisible = addToWatchListVisible;
        this.moreVisible = moreVisible;
        this.removeFromWatchListVisible = removeFromWatchListVisible;
        this.addToWatchListLabel = addToWatchListLabel;
        this.removeFromWatchListLabel =removeFromWatchListLabel;
        this.isMuted = isMuted;
    }

  private final boolean isAvailable;
  final String headerTitle;
  final String title;
  final String subtitle;
  final String longDescription;
  private final boolean isLive;
  /**
   * Duration and position are whole seconds; the overlay uses duration as the seek-bar max and
   * applies them only when position does not exceed duration.
   */
  final int durationSeconds;
  final int positionSeconds;
  final String progressText;
  private final boolean isDownloaded;
  private final boolean isRestricted;
  final boolean ccEnabled;
  /**
   * Unlike most fields it is not final, though the shown code assigns it only in the constructor.
   */
  PlaybackOverlay.ClosedCaptionState closedCaptionState;
  final boolean episodesVisible;
  final boolean addToWatchListVisible;
  final boolean removeFromWatchListVisible;
  final boolean moreVisible;
  final String addToWatchListLabel;
  final String removeFromWatchListLabel;
  private final boolean isMuted;

  /**
   * Mutable builder: callers set its public fields, then call build(); each build() creates a new
   * state object from the current values.
   */
  public static final class Builder extends PlaybackOverlayState.Builder {

    public boolean isAvailable = false;
    /**
     * Private, so code outside VodPlaybackOverlayState cannot assign it, and the shown code keeps
     * the default "" throughout; isRestricted and isMuted are likewise private and keep false.
     */
    private String headerTitle = "";
    public String title = "";
    public String subtitle ="";
    public String longDescription = "";
    public boolean isLive = false;
    /**
     * Duration and position default to 0, so an unset builder produces a bar with max 0 and
     * progress 0.
     */
    public int durationSeconds;
    public int positionSeconds;
    /**
     * No default here, unlike the other strings, so it is null until set and goes through
     * Nulls.orEmpty in build().
     */
    public String progressText;
    public boolean isDownloaded = false;
    private boolean isRestricted = false;
    public boolean ccEnabled = false;
    public boolean addToWatchListVisible;
    public boolean moreVisible;
    public boolean removeFromWatchListVisible;
    public String addToWatchListLabel;
    public String removeFromWatchListLabel;
    public PlaybackOverlay.ClosedCaptionState closedCaptionState;
    public boolean episodesVisible;
    /**
     * Null by default, which makes the overlay skip marker drawing.
     */
    public List<Long> chapterMarkers = null;

    private boolean isMuted;

    public Builder() {
    }

    @Override
    public PlaybackOverlayState build() {
      return new VodPlaybackOverlayState(isAvailable, Nulls.orEmpty(headerTitle), Nulls.orEmpty(title), Nulls.orEmpty(subtitle),
          Nulls.orEmpty(longDescription), Nulls.orEmpty(progressText), isLive, Nulls.intOrZero(durationSeconds),
          Nulls.intOrZero(positionSeconds), isDownloaded, isRestricted, ccEnabled,closedCaptionState, addToWatchListVisible, moreVisible,
          removeFromWatchListVisible,
          Nulls.orEmpty(addToWatchListLabel),
          Nulls.orEmpty(removeFromWatchListLabel),
          episodesVisible, isMuted, chapterMarkers);
    }

  }
}
