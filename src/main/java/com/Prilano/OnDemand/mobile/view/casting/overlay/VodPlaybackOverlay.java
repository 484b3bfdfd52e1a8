/*
 * Binds the on-demand variant of the expanded cast overlay. After the shared base views, it finds
 * the watch-list texts, title texts, the seek bar with its progress text, an ad progress bar, the
 * optional info panel and the play/pause button. Most views go into the base lists that set their
 * visibility in each state. The watch-list texts and the ad progress bar join no list and are left
 * to the caller. showBackgroundOnly adds one more state, in which only the background is shown.
 */
package com.Prilano.OnDemand.mobile.view.casting.overlay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.CommonUtils;

import java.util.Arrays;

public final class VodPlaybackOverlay extends PlaybackOverlay2 {
    /**
     * Neither watch-list view is in any list, so the base show methods never change its
     * visibility.
     */
    public TextView addToWatchListView;
    public SeekBar seekBar;
    /**
     * Bound but in no list, so its visibility stays as the layout or the caller sets it.
     */
    public ProgressBar adProgressBar;
    public TextView progressTextView;
    public TextView removeFromWatchListView;

    @Override
    public final void bindViews(View view) {
        // Must run first so the base fields exist before the lists below are filled.
        super.bindViews(view);
        this.addToWatchListView = (TextView) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataAddToWatchListTextView);
        this.removeFromWatchListView = (TextView) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataRemoveFromWatchListTextView);
        this.headerTitleView = (TextView) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataHeaderTitleTextView);
        this.titleView = (TextView) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataTitleTextView);
        this.subtitleView = (TextView) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataSubTitleTextView);
        this.deviceNameView = (TextView) view.findViewById(R.id.expanded_cast_device_name);
        this.shadowView = view.findViewById(R.id.maximizedVODPlaybackOverlay_shadowView);
        this.shadowView.setVisibility(View.VISIBLE);
        this.deviceNameView.setVisibility(View.VISIBLE);
        this.titleView.setVisibility(View.VISIBLE);
        this.subtitleView.setVisibility(View.VISIBLE);
        // Unlike in the live overlay, the subtitle is also made visible here.
        this.titleViews.addAll(Arrays.asList(new TextView[]{this.headerTitleView, this.titleView, this.subtitleView, this.deviceNameView}));
        this.mainControls.add(this.deviceNameView);
        this.seekBar = (SeekBar) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentPlaybackSeekBar);
        this.adProgressBar = (ProgressBar) view.findViewById(R.id.cast_ad_vod_progress_bar);
        CommonUtils.fixedSizeIncreaseUIElementClickArea(this.seekBar);
        this.seekBar.setVisibility(View.VISIBLE);
        this.progressTextView = (TextView) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentPlaybackProgressTextView);
        this.progressTextView.setVisibility(View.VISIBLE);
        // The seek bar and progress text are in both lists. The info panel hides them, and the
        // loading, playback and error states switch them.
        this.mainControls.addAll(Arrays.asList(new View[]{this.seekBar, this.progressTextView}));
        this.playbackControls.addAll(Arrays.asList(new View[]{this.seekBar, this.progressTextView}));
        this.infoButton = (Button) view.findViewById(R.id.maximizedVODPlaybackOverlay_infoButton);
        // Without an info button nothing in this block is bound and infoViews stays empty, so
        // showInfo and hideInfo are never triggered.
        if (this.infoButton != null) {
            this.infoButton.setVisibility(View.VISIBLE);
            this.actionButtonsLayout = (LinearLayout) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataActionButtonsLayout);
            this.infoShadowView = view.findViewById(R.id.maximizedVODPlaybackOverlay_infoShadowView);
            this.closeInfoButton = (ImageButton) view.findViewById(R.id.maximizedVODPlaybackOverlay_closeInfoImageButton);
            this.longDescView = (TextView) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataLongDesc);
            this.moreTextView = (TextView) view.findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataMoreTextView);
            this.infoButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    VodPlaybackOverlay.this.showInfo();
                }
            });
            this.closeInfoButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    VodPlaybackOverlay.this.hideInfo();
                }
            });
            this.mainControls.add(this.infoButton);
            this.infoViews.addAll(Arrays.asList(new View[]{this.actionButtonsLayout, this.infoShadowView, this.closeInfoButton, this.longDescView, this.moreTextView}));
            this.playbackControls.add(this.infoButton);
        }
        this.playPauseButton = (ImageButton) view.findViewById(R.id.maximizedVODPlaybackOverlay_playPausePlaybackToggleImageButton);
        // Added only to mainControls, since the base state methods set play/pause directly.
        this.mainControls.add(this.playPauseButton);
    }

    /**
     * Leaves errorContainer, loadingIndicator and playPauseButton as they were. For example, after
     * showPlayback the play/pause button is still visible once this method runs.
     */
    public final void showBackgroundOnly() {
        setAllVisibility(this.titleViews, View.GONE);
        setAllVisibility(this.playbackControls, View.GONE);
        setAllVisibility(this.infoViews, View.GONE);
        this.backgroundImageView.setVisibility(View.VISIBLE);
    }
}
