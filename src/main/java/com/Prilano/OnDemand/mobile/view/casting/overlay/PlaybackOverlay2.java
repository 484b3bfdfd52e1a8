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

/**
 * Holds the views of the expanded cast playback screen and switches them between the loading,
 * playback, error and info states by visibility. Subclasses assign the view fields and fill the
 * lists in bindViews.
 */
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
    /**
     * These are shown while loading or playing and hidden on error.
     */
    public List<View> titleViews = new ArrayList<View>();
    public List<View> playbackControls = new ArrayList<View>();
    private ProgressBar loadingIndicator;

    PlaybackOverlay2() {
    }

    /**
     * Subclasses call this first. The error container is emptied so the next error view goes into
     * an empty container.
     */
    public void bindViews(View view) {
        this.loadingIndicator = (ProgressBar) view.findViewById(R.id.loading_indicator);
        this.backgroundImageView = (ImageView) view.findViewById(R.id.background_imageview);
        this.backgroundImageView.setVisibility(0);
        errorContainer = (FrameLayout) view.findViewById(R.id.cast_error_view_container);
        errorContainer.removeAllViews();
    }

    public final void addMainControl(View view) {
        this.mainControls.add(view);
    }

    /**
     * Visibility 0 is View.VISIBLE and 8 is View.GONE throughout these classes. An empty list does
     * nothing.
     */
    public static void setAllVisibility(List<? extends View> views, int visibility) {
        for (View v : views) {
            v.setVisibility(visibility);
        }
    }

    /**
     * A view that is in both lists ends up as the second call leaves it.
     */
    final void showInfo() {
        setAllVisibility(this.mainControls, 8);
        setAllVisibility(this.infoViews, 0);
    }

    final void hideInfo() {
        setAllVisibility(this.infoViews, 8);
        setAllVisibility(this.mainControls, 0);
    }

    /**
     * Loading and playback differ only in whether loadingIndicator or playPauseButton is shown. A
     * subclass must bind playPauseButton before either method is called.
     */
    public final void showLoading() {
        errorContainer.setVisibility(8);
        backgroundImageView.setVisibility(0);
        setAllVisibility(this.titleViews, 0);
        setAllVisibility(this.infoViews, 8);
        setAllVisibility(playbackControls, 0);
        loadingIndicator.setVisibility(0);
        playPauseButton.setVisibility(8);
    }

    public final void showPlayback() {
        errorContainer.setVisibility(8);
        setAllVisibility(this.infoViews, 8);
        backgroundImageView.setVisibility(0);
        setAllVisibility(this.titleViews, 0);
        setAllVisibility(playbackControls, 0);
        loadingIndicator.setVisibility(8);
        playPauseButton.setVisibility(0);
    }

    /**
     * Everything is hidden except the error container.
     */
    public final void showError() {
        setAllVisibility(this.titleViews, 8);
        backgroundImageView.setVisibility(8);
        setAllVisibility(playbackControls, 8);
        setAllVisibility(this.infoViews, 8);
        errorContainer.setVisibility(0);
        loadingIndicator.setVisibility(8);
        playPauseButton.setVisibility(8);
    }

    public final ImageView getBackgroundImageView() {
        return backgroundImageView;
    }
}
