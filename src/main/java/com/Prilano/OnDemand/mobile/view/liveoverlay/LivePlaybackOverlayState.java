/*
 * Holds the values LivePlaybackOverlay.setViewValues writes into its views, in package-private
 * fields, and builds them through LivePlaybackOverlayStateBuilder. The builder has public mutable
 * fields with defaults. build() passes the strings through Nulls.orEmpty and the two ints through
 * Nulls.intOrZero, then calls the package constructor, which forwards to the private one. Each
 * build() call returns a new state object, so one builder can be changed and built again.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.util.Nulls;

public final class LivePlaybackOverlayState extends PlaybackOverlayState {
   /**
    * The false initializer is always overwritten by the constructor argument.
    */
   private boolean showLiveIndicator = false;
   final String headerTitle;
   final String title;
   final String subTitle;
   final String longDescription;
   private final boolean showCastIndicator;
   private final boolean showLoadingIndicator;
   private final boolean showProgressBar;
   final int progressMax;
   final int progress;
   private final boolean showVolumeControls;
   final boolean addToWatchListVisible;
   final boolean removeFromWatchListVisible;
   final boolean moreVisible;
   final boolean ccEnabled;
   /**
    * Unlike most fields, these two are not final, so code in this package can replace them after
    * construction.
    */
   ImageURLProvider imageURLProvider;
   PlaybackOverlay.ClosedCaptionState closedCaptionState;

   /**
    * The parameter order differs from the field order: showLoadingIndicator follows
    * showVolumeControls, and moreVisible comes before removeFromWatchListVisible. Swapping two
    * booleans still compiles, so each argument has to match its position.
    */
   private LivePlaybackOverlayState(boolean showLiveIndicator, String headerTitle, String title, String subTitle, String longDescription, boolean showCastIndicator, int progressMax, int progress, boolean showVolumeControls, boolean showLoadingIndicator, boolean ccEnabled, PlaybackOverlay.ClosedCaptionState closedCaptionState, boolean showProgressBar, boolean addToWatchListVisible, boolean moreVisible, boolean removeFromWatchListVisible, ImageURLProvider imageURLProvider) {
      this.showLiveIndicator = showLiveIndicator;
      this.headerTitle = headerTitle;
      this.title = title;
      this.subTitle = subTitle;
      this.longDescription = longDescription;
      this.showCastIndicator = showCastIndicator;
      this.progressMax = progressMax;
      this.progress = progress;
      this.showVolumeControls = showVolumeControls;
      this.showLoadingIndicator = showLoadingIndicator;
      this.ccEnabled = ccEnabled;
      this.closedCaptionState = closedCaptionState;
      this.showProgressBar = showProgressBar;
      this.addToWatchListVisible = addToWatchListVisible;
      this.moreVisible = moreVisible;
      this.removeFromWatchListVisible = removeFromWatchListVisible;
      this.imageURLProvider = imageURLProvider;
   }

   /**
    * The builder calls this constructor with 0 for the trailing byte, and it forwards everything
    * else unchanged.
    */
   LivePlaybackOverlayState(boolean showLiveIndicator, String headerTitle, String title, String subTitle, String longDescription, boolean showCastIndicator, int progressMax, int progress, boolean showVolumeControls, boolean showLoadingIndicator, boolean ccEnabled, PlaybackOverlay.ClosedCaptionState closedCaptionState, boolean showProgressBar, boolean addToWatchListVisible, boolean moreVisible, boolean removeFromWatchListVisible, ImageURLProvider imageURLProvider, byte marker) {
      this(showLiveIndicator, headerTitle, title, subTitle, longDescription, showCastIndicator, progressMax, progress, showVolumeControls, showLoadingIndicator, ccEnabled, closedCaptionState, showProgressBar, addToWatchListVisible, moreVisible, removeFromWatchListVisible, imageURLProvider);
   }

   public static final class LivePlaybackOverlayStateBuilder extends Builder {
      /**
       * Both ints default to 0. setViewValues applies progressMax before progress.
       */
      public int progressMax;
      public int progress;
      public boolean addToWatchListVisible;
      public boolean removeFromWatchListVisible;
      public boolean moreVisible;
      /**
       * The provider and caption state default to null and are passed to the state without change.
       */
      public ImageURLProvider imageURLProvider;
      public PlaybackOverlay.ClosedCaptionState closedCaptionState;
      public boolean showLiveIndicator = false;
      /**
       * The strings default to "". setViewValues treats an empty header or title as "keep the old
       * text" but clears the subtitle and long description.
       */
      public String headerTitle = "";
      public String title = "";
      public String subTitle = "";
      public String longDescription = "";
      public boolean showCastIndicator = false;
      public boolean showVolumeControls = false;
      public boolean showLoadingIndicator = false;
      public boolean ccEnabled = false;
      public boolean showProgressBar = false;

      @Override
      public final PlaybackOverlayState build() {
         // The return type is PlaybackOverlayState, so code reading the live fields must cast it,
         // as LivePlaybackOverlay.setViewValues does.
         return new LivePlaybackOverlayState(this.showLiveIndicator, Nulls.orEmpty(this.headerTitle), Nulls.orEmpty(this.title), Nulls.orEmpty(this.subTitle), Nulls.orEmpty(this.longDescription), this.showCastIndicator, Nulls.intOrZero(Integer.valueOf(this.progressMax)), Nulls.intOrZero(Integer.valueOf(this.progress)), this.showVolumeControls, this.showLoadingIndicator, this.ccEnabled, this.closedCaptionState, this.showProgressBar, this.addToWatchListVisible, this.moreVisible, this.removeFromWatchListVisible, this.imageURLProvider, (byte) 0);
      }
   }
}
