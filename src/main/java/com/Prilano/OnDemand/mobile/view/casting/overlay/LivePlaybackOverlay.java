/*
 * Binds the live-stream variant of the expanded cast overlay. It first lets the base class bind
 * the shared views, then finds the live title texts, progress bar, optional info panel and
 * play/pause button. Each view goes into one or more of the base class's lists. The lists drive
 * the base show methods and showInfo/hideInfo, so the lists a view joins decide when it appears.
 * The info panel is wired only when the layout contains an info button.
 */
package com.Prilano.OnDemand.mobile.view.casting.overlay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;

import java.util.Arrays;

public final class LivePlaybackOverlay extends PlaybackOverlay2 {
    /**
     * Belongs to mainControls and playbackControls, so it hides when the info panel opens and
     * follows the loading, playback and error states.
     */
    public ProgressBar liveProgressBar;
    /**
     * Not added to any list, so none of the base show methods change its visibility.
     */
    public ImageButton liveRestartButton;

    @Override
    public final void bindViews(View view) {
        // Runs first so the loading indicator, background image and error container are bound
        // before this method fills the lists.
        super.bindViews(view);
        this.headerTitleView = (TextView) view.findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataHeaderTitleTextView);
        this.titleView = (TextView) view.findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataTitleTextView);
        this.subtitleView = (TextView) view.findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataSubTitleTextView);
        this.deviceNameView = (TextView) view.findViewById(R.id.expanded_cast_device_name);
        this.deviceNameView.setVisibility(View.VISIBLE);
        this.titleView.setVisibility(View.VISIBLE);
        this.shadowView = view.findViewById(R.id.maximizedLivePlaybackOverlay_shadowView);
        this.shadowView.setVisibility(View.VISIBLE);
        // The device name is in both mainControls and titleViews. Opening the info panel hides it,
        // and the error state hides it as well.
        this.mainControls.add(this.deviceNameView);
        this.titleViews.addAll(Arrays.asList(new TextView[]{this.headerTitleView, this.titleView, this.subtitleView, this.deviceNameView}));
        this.liveProgressBar = (ProgressBar) view.findViewById(R.id.maximizedLivePlaybackOverlay_contentPlaybackProgressBar);
        this.liveRestartButton = (ImageButton) view.findViewById(R.id.maximizedLivePlaybackOverlay_restartPlaybackImageButton);
        this.liveProgressBar.setVisibility(View.VISIBLE);
        this.mainControls.addAll(Arrays.asList(new ProgressBar[]{this.liveProgressBar}));
        this.playbackControls.addAll(Arrays.asList(new ProgressBar[]{this.liveProgressBar}));
        this.infoButton = (Button) view.findViewById(R.id.maximizedLivePlaybackOverlay_infoButton);
        // Without an info button the whole panel is skipped. The info fields stay unset and
        // infoViews stays empty, so no view opens or closes the panel.
        if (this.infoButton != null) {
            this.infoButton.setVisibility(View.VISIBLE);
            this.actionButtonsLayout = (LinearLayout) view.findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataActionButtonsLayout);
            this.infoShadowView = view.findViewById(R.id.maximizedLivePlaybackOverlay_infoShadowView);
            this.closeInfoButton = (ImageButton) view.findViewById(R.id.maximizedLivePlaybackOverlay_closeInfoImageButton);
            this.longDescView = (TextView) view.findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataLongDesc);
            this.moreTextView = (TextView) view.findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataMoreTextView);
            this.infoButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    LivePlaybackOverlay.this.showInfo();
                }
            });
            this.closeInfoButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    LivePlaybackOverlay.this.hideInfo();
                }
            });
            this.mainControls.add(this.infoButton);
            // These five views appear only through showInfo, and every base state method hides
            // them again.
            this.infoViews.addAll(Arrays.asList(new View[]{this.actionButtonsLayout, this.infoShadowView, this.closeInfoButton, this.longDescView, this.moreTextView}));
            // Because the info button is in playbackControls, the error state hides it and the
            // loading and playback states show it again.
            this.playbackControls.add(this.infoButton);
        }
        // This is bound after the info block but before any state method can run. The restart
        // button stays out of mainControls: ExpandedControlsFragment shows it only when restart is
        // enabled.
        this.playPauseButton = (ImageButton) view.findViewById(R.id.maximizedLivePlaybackOverlay_playPausePlaybackToggleImageButton);
        // Play/pause is in mainControls but not in playbackControls, so the base state methods set
        // its visibility directly.
        this.mainControls.addAll(Arrays.asList(new ImageButton[]{this.playPauseButton}));
    }
}
