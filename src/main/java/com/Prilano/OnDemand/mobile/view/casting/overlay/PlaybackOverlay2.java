/*
 * Holds the views of an expanded cast overlay and switches among loading, playback, error and
 * info-panel layouts by setting the visibility of whole groups of views. A subclass binds its
 * content views in bindViews, calling super first, and places each view into mainControls,
 * infoViews, titleViews or playbackControls. bindViews must run before any show method, since
 * those methods use the bound fields. A view that is in several lists ends up with the visibility
 * set by the last call that touches it.
 */
package com.Prilano.OnDemand.mobile.view.casting.overlay;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;

import java.util.ArrayList;
import java.util.List;

public class PlaybackOverlay2 {
    protected ImageView backgroundImageView;
    View shadowView;
    public TextView headerTitleView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView deviceNameView;
    public FrameLayout errorContainer;
    public Button infoButton;
    ImageButton closeInfoButton;
    public ImageButton playPauseButton;
    public TextView longDescView;
    public TextView moreTextView;
    public ImageButton restartPlaybackButton;
    LinearLayout actionButtonsLayout;
    View infoShadowView;
    // Hidden while the info panel is shown
    List<View> mainControls = new ArrayList<View>();
    // Shown only while the info panel is open
    List<View> infoViews = new ArrayList<View>();
    public List<View> titleViews = new ArrayList<View>();
    public List<View> playbackControls = new ArrayList<View>();
    private ProgressBar loadingIndicator;

    /**
     * Package-private, so every subclass must be declared in this package.
     */
    PlaybackOverlay2() {
    }

    public void bindViews(View view) {
        this.loadingIndicator = (ProgressBar) view.findViewById(R.id.loading_indicator);
        this.backgroundImageView = (ImageView) view.findViewById(R.id.background_imageview);
        this.backgroundImageView.setVisibility(View.VISIBLE);
        errorContainer = (FrameLayout) view.findViewById(R.id.cast_error_view_container);
        // Starts the container with no children, so any error view is later added to an empty
        // container.
        errorContainer.removeAllViews();
    }

    /**
     * Lets callers register extra views that hide while the info panel is open.
     */
    public final void addMainControl(View view) {
        this.mainControls.add(view);
    }

    /**
     * An empty list does nothing.
     */
    public static void setAllVisibility(List<? extends View> views, int visibility) {
        for (View v : views) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Hides mainControls, then shows infoViews; when infoViews is empty, only the hiding happens.
     */
    final void showInfo() {
        setAllVisibility(this.mainControls, View.GONE);
        setAllVisibility(this.infoViews, View.VISIBLE);
    }

    final void hideInfo() {
        setAllVisibility(this.infoViews, View.GONE);
        setAllVisibility(this.mainControls, View.VISIBLE);
    }

    /**
     * Shows the titles and playbackControls but hides play/pause. Neither subclass puts play/pause
     * in playbackControls, so it is set on its own here.
     */
    public final void showLoading() {
        errorContainer.setVisibility(View.GONE);
        backgroundImageView.setVisibility(View.VISIBLE);
        setAllVisibility(this.titleViews, View.VISIBLE);
        setAllVisibility(this.infoViews, View.GONE);
        setAllVisibility(playbackControls, View.VISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.GONE);
    }

    public final void showPlayback() {
        errorContainer.setVisibility(View.GONE);
        setAllVisibility(this.infoViews, View.GONE);
        backgroundImageView.setVisibility(View.VISIBLE);
        setAllVisibility(this.titleViews, View.VISIBLE);
        setAllVisibility(playbackControls, View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every group, the background, the loading indicator and play/pause, so the error
     * container is the only one of these views left visible.
     */
    public final void showError() {
        setAllVisibility(this.titleViews, View.GONE);
        backgroundImageView.setVisibility(View.GONE);
        setAllVisibility(playbackControls, View.GONE);
        setAllVisibility(this.infoViews, View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.GONE);
    }

    public final ImageView getBackgroundImageView() {
        return backgroundImageView;
    }
}
