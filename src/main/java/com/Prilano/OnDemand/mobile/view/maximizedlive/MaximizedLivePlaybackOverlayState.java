/*
 * Holds the values the maximized live overlay displays: header, title, subtitle, long description,
 * playback progress, and flags for the watchlist and more views. The constructor is private, so
 * instances come only from StateBuilder.build(), which passes the strings through Nulls.orEmpty
 * and the ints through Nulls.intOrZero. MaximizedLivePlaybackOverlay reads the package-private
 * fields in setViewValues.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.util.Nulls;

public final class MaximizedLivePlaybackOverlayState extends PlaybackOverlayState {

	private boolean visible = false;

	final String headerTitle;

	final String title;
	final String subtitle;
	final String longDescription;
	private final boolean hasCcButton;

	private final boolean hasGuideButton;
	private final boolean hasMuteButton;
	final int progressMax;
	final int progress;
	final boolean addToWatchList;
	final boolean moreButton;
	boolean removeFromWatchList;

/**
 * A mutable builder with public fields. Set the fields you need, then call build(); unset booleans
 * stay false.
 */
public static final class StateBuilder extends PlaybackOverlayState.Builder {

  public boolean visible = false;
  public String headerTitle = "";
  public String title = "";
  public String subtitle = "";
  /**
   * Unlike the other strings, this has no default and stays null unless it is set.
   */
  public String longDescription;
  public boolean hasCcButton = false;
  public boolean hasGuideButton = false;
  public boolean hasMuteButton = false;
  public boolean addToWatchList = false;
  public boolean removeFromWatchList = false;
  public boolean moreButton = false;

  /**
   * Ints default to 0, so an unset progress bar shows 0 of 0.
   */
  public int progressMax;
  public int progress;

  public StateBuilder() {
  }

  @Override
  public final PlaybackOverlayState build() {
    // The constructor takes several booleans and ints in a row, so arguments given in the wrong
    // order would still compile. This call must match the parameter order exactly, including
    // addToWatchList, moreButton, removeFromWatchList at the end.
    return new MaximizedLivePlaybackOverlayState(visible, Nulls.orEmpty(headerTitle), Nulls.orEmpty(title), Nulls.orEmpty(subtitle), Nulls.orEmpty(longDescription), hasCcButton, hasGuideButton, hasMuteButton, Nulls.intOrZero(progressMax), Nulls.intOrZero(progress),addToWatchList,moreButton,removeFromWatchList);
  }
}

/**
 * The parameter order ends with addToWatchlist, moreButton, removeFromWatchlist, which differs
 * from the order the fields are declared in.
 */
private MaximizedLivePlaybackOverlayState(final boolean visible, final String headerTitle, final String title, final String subtitle, 
		final String longDescription, final boolean hasCcButton, final boolean hasGuideButton, final boolean hasMuteButton, 
		final int progressMax, final int progress, final boolean addToWatchlist, final boolean moreButton, final boolean removeFromWatchlist) 
{
  this.visible = visible;
  this.headerTitle = headerTitle;
  this.title = title;
  this.subtitle = subtitle;
  this.longDescription = longDescription;
  this.hasCcButton = hasCcButton;
  this.hasGuideButton = hasGuideButton;
  this.hasMuteButton = hasMuteButton;
  this.progressMax = progressMax;
  this.progress = progress;
  this.addToWatchList = addToWatchlist;
  this.moreButton = moreButton;
  this.removeFromWatchList = removeFromWatchlist;
}

}
