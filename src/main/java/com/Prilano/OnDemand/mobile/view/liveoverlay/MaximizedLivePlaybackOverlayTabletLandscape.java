/*
 * Implements the landscape tablet form of the maximized live playback overlay on top of the shared
 * PlaybackOverlay base. The constructor looks up each view in the layout, applies typefaces and
 * wires click handlers. Each handler forwards to getClicksListener() cast to
 * MaximizedLivePlaybackOverlayClicksListener. The constructor also binds a volume SeekBar to the
 * system music stream. The base class calls the find, initialize and fill hooks below to get the
 * toggle buttons and the view groups for each visibility state. setViewValues copies a
 * MaximizedLivePlaybackOverlayState into the views. The infoShowing flag is state shared by the
 * handlers: while it is true, the close, guide and caption buttons dismiss the info panel instead
 * of doing their normal action.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.event.PlaybackGuidePressedEvent;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FontIconDrawable;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ToggleImageButton;

import java.util.List;

public final class MaximizedLivePlaybackOverlayTabletLandscape extends PlaybackOverlay {
    private final Logger logger;

    private final TextView contentHeaderTitleTextView;
    private final TextView contentTitleTextView;
    private final TextView contentSubTitleTextView;
    private final TextView contentLongDescTextView;

    public final ProgressBar contentPlaybackProgressBar;
    private final ImageButton restartPlaybackImageButton;

    private final ViewGroup contentActionButtonsLayout;
    private final TextView addToWatchListTextView;
    private final TextView removeFromWatchListTextView;

    private final TextView moreTextView;

    private final View shadowView;
    private final View infoShadowView;

    private final Button closePlayerButton;

    private final Button guideButton;

    private final Button infoButton;
    private final ImageView rightSwipeIndicator;
    private final ImageView leftSwipeIndicator;

    private final EventBus eventBus;

    /**
     * Alpha used for the guide and close buttons when the info panel is hidden; dimAlpha (0.5) is
     * used while it shows.
     */
    private final float fullAlpha = 1.0f;
    private final float dimAlpha = 0.5f;

    private Typeface mediumTypeface;
    private Typeface iconTypeface;

    /**
     * True between an info click and any action that dismisses the info panel; setInfoShowing is
     * the only method that changes it after construction.
     */
    private boolean infoShowing;


    /**
     * Set in the constructor and again on each controls-visible state change, and only when the
     * context Activity is not finishing.
     */
    public AudioManager audioManager;

    public final SeekBar volumeBar;

    private final TextView volumeIconTextView;

    /**
     * Read by updateRestartButton; left null, the restart button is hidden.
     */
    public PlaybackViewBinderAbs.RestartState restartState;

    public MaximizedLivePlaybackOverlayTabletLandscape(final Context context) {
        // Starts with the EMPTY listener and this layout. Every id looked up below must exist in
        // that layout, or the following setTypeface or setOnClickListener call throws
        // NullPointerException.
        super(context, null, -1, R.layout.maximized_live_playback_overlay,
                MaximizedLivePlaybackOverlayClicksListener.EMPTY);

        logger = Loggers.logger;

        eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
        mediumTypeface = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();

        iconTypeface = FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace();


        contentHeaderTitleTextView = (TextView) this.findViewById(
                R.id.maximizedLivePlaybackOverlay_contentMetadataHeaderTitleTextView);
        contentHeaderTitleTextView.setTypeface(mediumTypeface);

        contentTitleTextView = (TextView) this.findViewById(
                R.id.maximizedLivePlaybackOverlay_contentMetadataTitleTextView);
        contentTitleTextView.setTypeface(mediumTypeface);

        contentSubTitleTextView = (TextView) this.findViewById(
                R.id.maximizedLivePlaybackOverlay_contentMetadataSubTitleTextView);
        contentSubTitleTextView.setTypeface(mediumTypeface);

        contentLongDescTextView = (TextView) this.findViewById(
                R.id.maximizedLivePlaybackOverlay_contentMetadataLongDesc);
        contentLongDescTextView.setTypeface(mediumTypeface);

        contentPlaybackProgressBar = (ProgressBar) findViewById(
                R.id.maximizedLivePlaybackOverlay_contentPlaybackProgressBar);

        restartPlaybackImageButton = (ImageButton) findViewById(
                R.id.maximizedLivePlaybackOverlay_restartPlaybackImageButton);
        // The listener is fetched at click time, not captured here, so whichever listener the base
        // class holds at that moment receives the call. The same holds for every handler in this
        // class.
        restartPlaybackImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onRestartClicked();
            }
        });

        contentActionButtonsLayout = (ViewGroup) this.findViewById(
                R.id.maximizedLivePlaybackOverlay_contentMetadataActionButtonsLayout);

        addToWatchListTextView = (TextView) this.findViewById(
                R.id.maximizedLivePlaybackOverlay_contentMetadataAddToWatchListTextView);
        // On live content both watchlist buttons only log; nothing is forwarded to the clicks
        // listener.
        addToWatchListTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                logger.debug("MaximizedLivePlaybackOverlayTabletLandscape", "no add to watchlist functionality on live content");
            }
        });
        addToWatchListTextView.setTypeface(mediumTypeface);

        removeFromWatchListTextView = (TextView) this.findViewById(
                R.id.maximizedLivePlaybackOverlay_contentMetadataRemoveFromWatchListTextView);
        removeFromWatchListTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                logger.debug("MaximizedLivePlaybackOverlayTabletLandscape", "no add to watchlist functionality on live content");
            }
        });
        removeFromWatchListTextView.setTypeface(mediumTypeface);

        // Builds the icon for the "more" button from an icon-font glyph string.
        Typeface translateFontFace = FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace();
        String translateFontIconString = getResources().getString(R.string.icon_circle_with_three_dots);
        float translateFontSizePx = getResources().getDimension(R.dimen.maximizedVOD_LivePlaybackOverlay_moreButtonFontIconDrawableSize);
        // Dividing the pixel dimension by the display density turns it into density-independent
        // units. For example, 48px at density 2.0 gives 24.0.
        translateFontSizePx /= getResources().getDisplayMetrics().density;

        // The cast truncates rather than rounds: 45px at density 2.0 gives 22.5, which becomes 22.
        int translateFontSizeInt = (int) translateFontSizePx;

        FontIconDrawable translateFontIconDrawable = new FontIconDrawable(getContext(), translateFontIconString,
                translateFontFace, translateFontSizeInt);

        moreTextView = (TextView) this.findViewById(
                R.id.maximizedLivePlaybackOverlay_contentMetadataMoreTextView);
        // Places the glyph drawable on the left side of the "more" text.
        moreTextView.setCompoundDrawablesWithIntrinsicBounds(translateFontIconDrawable, null, null, null);
        moreTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onMoreClicked();
                // Clears the info flag after forwarding, which restores full alpha on the guide
                // and close buttons.
                setInfoShowing(false);
            }
        });
        moreTextView.setTypeface(mediumTypeface);

        this.shadowView = (View) findViewById(
                R.id.maximizedLivePlaybackOverlay_shadowView);

        this.infoShadowView = (View) findViewById(
                R.id.maximizedLivePlaybackOverlay_infoShadowView);

        // Tapping the dimmed area behind the info panel closes it, the same as the dismiss branch
        // of the other buttons.
        infoShadowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onCloseInfoClicked();
                setInfoShowing(false);
            }
        });

        // A local that shadows the field. The final field is assigned only after setup, which may
        // or may not attach the listener.
        final SeekBar volumeBar = (SeekBar) findViewById(R.id.volume_bar);
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity mediaPlayer = ((Activity) getContext());
        // When the Activity is finishing, the bar keeps its layout values and gets no change
        // listener, so dragging it would not change the volume.
        if(mediaPlayer != null && !mediaPlayer.isFinishing()) {
            audioManager = (AudioManager)mediaPlayer.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Max and progress are set before the listener is attached, so this initial sync does
            // not write the volume back.
            volumeBar.setMax(maxVolume);
            volumeBar.setProgress(currentVolume);

            volumeBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            // fromUser is ignored, so a programmatic setProgress, as in
                            // setVisibility, also writes the stream volume. The 0 flag passes no
                            // AudioManager flags.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    progress, 0);
                            // The icon follows the volume read back from the stream, not the
                            // requested progress, so the icon reflects the volume the stream
                            // actually holds.
                            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                                // Refers to the volumeIconTextView field, which is assigned near
                                // the end of the constructor.
                                volumeIconTextView.setText(getResources().getString(R.string.icon_volume));
                            } else {
                                volumeIconTextView.setText(getResources().getString(R.string.icon_volume_mute));
                            }
                        }
                    });
        }
        this.volumeBar = volumeBar;

        final TextView volumeIconTextView = (TextView) this.findViewById(R.id.volume_icon);
        volumeIconTextView.setTypeface(iconTypeface);


        // The initial icon follows the bar. When the Activity was finishing, that is the layout's
        // default progress.
        if (volumeBar.getProgress() > 0) {
            volumeIconTextView.setText(getResources().getString(R.string.icon_volume));
        } else {
            volumeIconTextView.setText(getResources().getString(R.string.icon_volume_mute));
        }
        this.volumeIconTextView = volumeIconTextView;



        closePlayerButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
        closePlayerButton.setTypeface(iconTypeface);
        closePlayerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the info panel is showing, close only dismisses it; a second press
                // finishes the Activity.
                if (infoShowing) {
                    ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onCloseInfoClicked();
                    setInfoShowing(false);
                } else {
                    Activity mediaPlayer = ((Activity) getContext());
                    if(mediaPlayer != null && !mediaPlayer.isFinishing())
                        mediaPlayer.finish();
                }
            }
        });

        guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
        guideButton.setTypeface(mediumTypeface);
        guideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (infoShowing) {
                    ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onCloseInfoClicked();
                    setInfoShowing(false);
                } else {
                    // Posts the MINIMIZE resize event before the guide-pressed event, and pauses
                    // only after both are posted.
                    eventBus.notifyListeners(PlaybackViewResizeEvent.class,
                            new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MINIMIZE));

                    eventBus.notifyListeners(PlaybackGuidePressedEvent.class, new PlaybackGuidePressedEvent());

                    ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onPauseClicked();
                }
            }
        });


        infoButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_infoButton);
        infoButton.setTypeface(iconTypeface);
        infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onInfoClicked();
                setInfoShowing(true);
            }
        });


        rightSwipeIndicator = (ImageView) this.findViewById(R.id.maximizedLivePlaybackOverlay_rightSwipeIndicator);

        leftSwipeIndicator = (ImageView) this.findViewById(R.id.maximizedLivePlaybackOverlay_leftSwipeIndicator);
        // Rotating the left indicator by 180 degrees lets it share the right indicator's image,
        // pointing the other way.
        leftSwipeIndicator.setRotation(180f);
        infoShowing = false;
    }

    // Dims the guide and close buttons while the info panel is showing.
    private void setInfoShowing(final boolean showing) {
        // Looks the buttons up again by id. These are the same views held in the final fields of
        // the same names.
        Button guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
        Button closePlayerButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
        findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);

        // With showing true, both buttons drop to 0.5 alpha; with false, they return to 1.0.
        guideButton.setAlpha(showing ? dimAlpha : fullAlpha);
        closePlayerButton.setAlpha(showing ? dimAlpha : fullAlpha);
        infoShowing = showing;
    }

    /**
     * This overlay wires its close button itself in the constructor instead of handing it to the
     * base class through this hook.
     */
    @Override
    protected final Button findClosePlayerButtonInLayout() {
        return null;
    }

    /**
     * The returned button is what the inherited playPausePlaybackToggleImageButton field refers to
     * in fillPlaybackControlViews.
     */
    @Override
    protected final ToggleImageButton findPlayPausePlaybackToggleImageButtonInLayout() {
        return (ToggleImageButton) findViewById(
                R.id.maximizedLivePlaybackOverlay_playPausePlaybackToggleImageButton);
    }

    @Override
    protected final ProgressBar findLoadingIndicatorInLayout() {
        return null;
    }

    /**
     * The returned button backs the inherited ccImageButton used in fillPlaybackControlViews and
     * setViewValues.
     */
    @Override
    protected final ToggleImageButton findToggleCCImageButtonInLayout() {
        return (ToggleImageButton) findViewById(
                R.id.maximizedLivePlaybackOverlay_ccImageButton);
    }

    @Override
    protected final ToggleImageButton findToggleMuteImageButtonInLayout() {
        return null;
    }

    @Override
    protected final TextView findCastDeviceNameTextView() {
        return null;
    }

    /**
     * The play state shows the large play image, and a click forwards onPlayClicked.
     */
    @Override
    protected final ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPlayState() {
        return new ToggleImageButton.ToggleState(
                R.drawable.large_play_playback_button,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onPlayClicked();
                    }
                });
    }

    @Override
    protected final ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPauseState() {
        return new ToggleImageButton.ToggleState(
                R.drawable.large_pause_playback_button,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onPauseClicked();
                    }
                });
    }

    /**
     * The captions-off state; a click turns captions on unless the info panel is open, in which
     * case it only dismisses the panel.
     */
    @Override
    protected final ToggleImageButton.ToggleState initializeToggleCCImageButtonStartState() {
        return new ToggleImageButton.ToggleState(
                R.drawable.cc_off_button_selector,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (infoShowing) {
                            ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onCloseInfoClicked();
                            setInfoShowing(false);
                        } else {
                            ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).showClosedCaption();
                        }

                    }
                });
    }

    /**
     * The captions-on state; a click mirrors the start state, but calls hideClosedCaption.
     */
    @Override
    protected final ToggleImageButton.ToggleState initializeToggleCCImageButtonStopState() {
        return new ToggleImageButton.ToggleState(
                R.drawable.cc_on_button_selector,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (infoShowing) {
                            ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onCloseInfoClicked();
                            setInfoShowing(false);
                        } else {
                            ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).hideClosedCaption();
                        }

                    }
                });
    }

    /**
     * These views form the controls group. shadowView also appears in the metadata group, and
     * closePlayerButton in the detailed group.
     */
    @Override
    protected final void fillPlaybackControlViews(
            final List playbackControlViews,
            final PlaybackOverlayState playbackState) {
        playbackControlViews.add(playPausePlaybackToggleImageButton);
        playbackControlViews.add(infoButton);
        playbackControlViews.add(restartPlaybackImageButton);
        playbackControlViews.add(ccImageButton);
        playbackControlViews.add(shadowView);
        playbackControlViews.add(volumeBar);
        playbackControlViews.add(volumeIconTextView);
        playbackControlViews.add(closePlayerButton);
    }

    /**
     * These views form the short metadata group: titles, progress bar and shadow, without the long
     * description.
     */
    @Override
    protected final void fillContentMetadataViews(
            final List contentMetadataViews,
            final PlaybackOverlayState playbackState) {
        contentMetadataViews.add(contentHeaderTitleTextView);
        contentMetadataViews.add(contentTitleTextView);
        contentMetadataViews.add(contentSubTitleTextView);
        contentMetadataViews.add(contentPlaybackProgressBar);
        contentMetadataViews.add(shadowView);
    }

    /**
     * The detailed group adds the long description, the watchlist/more buttons, the tappable info
     * shadow and both swipe indicators.
     */
    @Override
    protected final void fillContentDetailedMetadataViews(
            final List contentDetailedMetadataViews,
            final PlaybackOverlayState playbackState) {
        contentDetailedMetadataViews.add(contentHeaderTitleTextView);
        contentDetailedMetadataViews.add(contentTitleTextView);
        contentDetailedMetadataViews.add(contentSubTitleTextView);
        contentDetailedMetadataViews.add(contentLongDescTextView);
        contentDetailedMetadataViews.add(contentActionButtonsLayout);
        contentDetailedMetadataViews.add(infoShadowView);
        contentDetailedMetadataViews.add(closePlayerButton);
        contentDetailedMetadataViews.add(leftSwipeIndicator);
        contentDetailedMetadataViews.add(rightSwipeIndicator);
    }

    /**
     * The mute states use grey mute images and forward onMuteClicked or onUnMuteClicked.
     */
    @Override
    protected final ToggleImageButton.ToggleState initializeToggleMuteImageButtonMuteState() {
        return new ToggleImageButton.ToggleState(
                R.drawable.mute_on_grey,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onMuteClicked();
                    }
                });

    }

    @Override
    protected final ToggleImageButton.ToggleState initializedToggleMuteImageButtonUnMuteState() {
        return new ToggleImageButton.ToggleState(
                R.drawable.mute_off_grey,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MaximizedLivePlaybackOverlayClicksListener) getClicksListener()).onUnMuteClicked();
                    }
                });
    }

    @Override
    protected final void setViewValues(final PlaybackOverlayState playbackState) {
        // Any other state subclass passed in throws ClassCastException here.
        final MaximizedLivePlaybackOverlayState livePlaybackState
                = (MaximizedLivePlaybackOverlayState) playbackState;
        // Resolves to the overload below, since the static type is now the live state.
        setViewValues(livePlaybackState);
    }

    protected final void setViewValues(
            final MaximizedLivePlaybackOverlayState livePlaybackOverlayState) {
        final MaximizedLivePlaybackOverlayState state = livePlaybackOverlayState;

        // Null or empty header and title strings leave the previous text in place, so a state
        // without a title keeps the title already shown.
        setTextIfNotEmpty(contentHeaderTitleTextView, state.headerTitle);
        setTextIfNotEmpty(contentTitleTextView, state.title);
        // Unlike the header and title, the subtitle and long description are set even when empty,
        // which clears the old text.
        contentSubTitleTextView.setText(state.subTitle);
        contentLongDescTextView.setText(state.longDescription);
        setContentPlaybackProgressBarValues(state);
        setViewVisibility(addToWatchListTextView, state.addToWatchListVisible);
        setViewVisibility(removeFromWatchListTextView, state.removeFromWatchListVisible);
        setViewVisibility(moreTextView, state.moreVisible);

        // Enables or disables the caption button first, then passes the caption state to the
        // inherited initialize overload for ClosedCaptionState.
        ccImageButton.setEnabled(state.closedCaptionEnabled);
        initialize(state.closedCaptionState);

    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden action buttons take no room in the layout.
     */
    private static void setViewVisibility(
            final View view,
            final boolean viewShouldBeVisible) {
        view.setVisibility(
                viewShouldBeVisible ? View.VISIBLE
                        : View.GONE);
    }

    private static void setTextIfNotEmpty(final TextView textView, final String text) {
        // TextUtils.isEmpty is true for both null and "".
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private void setContentPlaybackProgressBarValues(
            final MaximizedLivePlaybackOverlayState state) {
        // Max is set before progress, because ProgressBar clamps progress to the current max.
        // Example: with an old max of 100 and a new state of 1800 out of 3600, setting progress
        // first would clamp it to 100, and it would stay at 100 after the max rose.
        contentPlaybackProgressBar.setMax(state.progressMax);
        contentPlaybackProgressBar.setProgress(state.progressValue);
    }

    @Override
    protected final ImageView findBackgroundImageViewInLayout() {
        return (ImageView) findViewById(R.id.background_imageview);
    }

    @Override
    protected final void setBackgroundImageVisibility(int visibility)    {
        // Reads the inherited background image view and skips it when the layout gave none.
        ImageView iv = backgroundImageView;
        if (iv != null)
            iv.setVisibility(visibility);
    }

    @Override
    public final void initialize(final PlaybackState playbackState)   {
        // Touch listeners are attached to the info, restart and caption buttons on every
        // initialize call, after the base class has set up.
        super.initialize(playbackState);
        setViewTouchListener(infoButton);
        setViewTouchListener(restartPlaybackImageButton);
        setViewTouchListener(ccImageButton);
    }

    @Override
    protected final void setVisibility(PlaybackOverlay.VisibilityState visibilityState) {
        super.setVisibility(visibilityState);
        // Only the three states that include controls refresh the restart button and the volume
        // bar.
        if (visibilityState == VisibilityState.PLAYBACK_CONTROLS ||
                visibilityState == VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS ||
                visibilityState == VisibilityState.PLAYBACK_METADATA_DETAILED_WITH_CONTROLS) {
            updateRestartButton();

            // Re-reads the music stream so the bar matches volume changes made while it was
            // hidden. Because the constructor's listener may already be attached, this setProgress
            // also writes the same volume back and refreshes the icon.
            Activity mediaPlayer = ((Activity) getContext());
            if(mediaPlayer != null && !mediaPlayer.isFinishing()) {
                audioManager = (AudioManager)mediaPlayer.getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                volumeBar.setMax(maxVolume);
                volumeBar.setProgress(currentVolume);
            }
        }
    }

    /**
     * VISIBLE only for RestartState.ENABLED; null or any other value hides the button with GONE.
     */
    public final void updateRestartButton()   {
        restartPlaybackImageButton.setVisibility(
                restartState == PlaybackViewBinderAbs.RestartState.ENABLED ? View.VISIBLE : View.GONE);
    }

}
