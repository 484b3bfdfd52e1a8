/*
 * Builds the full-screen VOD playback overlay: the constructor inflates the layout through
 * PlaybackOverlay, finds each view and turns its clicks and seek-bar drags into calls on the
 * current listener, cast to MaximizedVodClicksListener. Overrides of PlaybackOverlay supply the
 * view groups, buttons and toggle states, and setViewValues copies a MaximizedVodPlaybackState
 * into the views, including time markers drawn on the seek bar. The infoVisible flag is shared by
 * the click handlers: while it is true, the close, episodes and caption clicks only close the info
 * panel. The volume bar writes the music stream volume directly through AudioManager.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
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
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FontIconDrawable;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.OnDemand.mobile.view.VerticalSeekBar;
import com.Prilano.OnDemand.mobile.view.playback2.TimeMarkerDrawable;
import com.Prilano.infras.view.loader.ToggleImageButton;

import java.util.ArrayList;
import java.util.List;

public final class MaximizedVodPlaybackOverlay extends PlaybackOverlay {
    public int playbackPosition;
    private final float startAlpha = 1.0f;
    private final float stopAlpha = 0.5f;
    /**
     * Field initializers run after the PlaybackOverlay constructor returns, so these typefaces are
     * ready for the constructor body below but not during the super call.
     */
    private Typeface mediumTypeface = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
    private Typeface iconTypeface = FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace();
    private final TextView headerTitleView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final TextView longDescView;
    private final Button infoButton;
    public final TextView playbackProgressView;
    /**
     * Protected and non-final, unlike the other views; setViewValues replaces its progress
     * drawable and thumb when markers arrive.
     */
    protected SeekBar playbackSeekBar;
    private final ViewGroup actionButtonsLayout;
    public final TextView addToWatchlistView;
    public final TextView removeFromWatchlistView;
    private final TextView moreView;
    private final View shadowView;
    private final View infoShadowView;
    private final Button closePlayerButton;
    private final Button episodesButton;
    private final ImageButton playFromBeginningButton;
    public final VerticalSeekBar volumeBar;
    public final TextView volumeIconView;
    /**
     * Set in the constructor only when the context is a live Activity, and fetched again each time
     * the volume icon reveals the bar.
     */
    public AudioManager audioManager;
    /** Volume shown when the binder last revealed the volume bar. */
    public int lastVolume;
    /**
     * True from an info button click until the info shadow, more, close, episodes or caption
     * handlers clear it; while true, the close, episodes and caption clicks close the info panel
     * instead of doing their own action.
     */
    private boolean infoVisible;

    public MaximizedVodPlaybackOverlay(Context context) {
        // Until a different listener is set, every forwarded click reaches the logging no-op
        // MaximizedVodClicksListener.emptyListener.
        super(context, null, -1, R.layout.maximized_vod_playback_overlay, MaximizedVodClicksListener.emptyListener);
        headerTitleView = (TextView) findViewById(
                R.id.maximizedVODPlaybackOverlay_contentMetadataHeaderTitleTextView);
        headerTitleView.setTypeface(mediumTypeface);
        titleView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataTitleTextView);
        titleView.setTypeface(mediumTypeface);
        subTitleView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataSubTitleTextView);
        subTitleView.setTypeface(mediumTypeface);
        longDescView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataLongDesc);
        longDescView.setTypeface(mediumTypeface);
        infoButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_infoButton);
        infoButton.setTypeface(iconTypeface);
        // Every handler casts the current listener; a listener that does not implement
        // MaximizedVodClicksListener makes the cast throw ClassCastException.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MaximizedVodClicksListener) getClicksListener()).onInfoClicked2();
                 Button episodeButton = (Button) MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
                 Button closeButton = (Button)MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
                 MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
                boolean isInfo = true;
                // While the info panel is shown the episodes and close buttons are dimmed to half
                // alpha; the handlers that close it restore full alpha.
                episodeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                closeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                infoVisible = true;
            }
        });
        playbackProgressView = (TextView) findViewById(
                R.id.maximizedVODPlaybackOverlay_contentPlaybackProgressTextView);
        playbackProgressView.setTypeface(mediumTypeface);
        SeekBar seekBarView = (SeekBar) findViewById(
                R.id.maximizedVODPlaybackOverlay_contentPlaybackSeekBar);

        CommonUtils.fixedSizeIncreaseUIElementClickArea(seekBarView);
        // Registering a listener makes the seek bar clickable; the handler itself does nothing.
        seekBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                return;
            }
        });

        seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Previous user-set progress, starting at 0 for each overlay; it is reported with the
            // new value and then replaced. Dragging to 30 and then to 45 reports (30, 0, max) and
            // then (45, 30, max).
            int lastProgress =  0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.incrementProgressBy(progress/seekBar.getMax());
                // Programmatic changes, such as those from setPlaybackProgress or setViewValues,
                // are not forwarded and do not move lastProgress.
                if (fromUser) {
                    ((MaximizedVodClicksListener) getClicksListener()).onSeekBarProgressChanged2(progress,lastProgress, seekBar.getMax());
                    lastProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ((MaximizedVodClicksListener) getClicksListener()).onSeekBarStartTrackingTouch2(seekBar.getProgress(),seekBar.getMax());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((MaximizedVodClicksListener) getClicksListener())
                        .onSeekBarStopTrackingTouch2(seekBar.getProgress(),seekBar.getMax());
            }
        });

        playbackSeekBar = seekBarView;
        actionButtonsLayout = (ViewGroup) findViewById(
                R.id.maximizedVODPlaybackOverlay_contentMetadataActionButtonsLayout);
        TextView ad2WLview = (TextView) findViewById(
                R.id.maximizedVODPlaybackOverlay_contentMetadataAddToWatchListTextView);
        ad2WLview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MaximizedVodClicksListener) getClicksListener()).onAddToWatchlistClicked(titleView.getText().toString());
            }
        });
        ad2WLview.setTypeface(mediumTypeface);
        addToWatchlistView=ad2WLview;
        TextView removeWLview = (TextView) findViewById(
                R.id.maximizedVODPlaybackOverlay_contentMetadataRemoveFromWatchListTextView);
        removeWLview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MaximizedVodClicksListener) getClicksListener()).onAddToWatchlistClicked(titleView.getText().toString());
            }
        });
        removeWLview.setTypeface(mediumTypeface);
        removeFromWatchlistView=removeWLview;

        Typeface threedotTypeface = FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace();
        String threeDotIconCode = getResources().getString(R.string.icon_circle_with_three_dots);
        // Converts the dimension from pixels back to density-independent units, truncating the
        // fraction: 72 px at density 3.0 gives 24.
        int moreButtonFontIconDrawableSize = (int) (getResources().getDimension(
                R.dimen.maximizedVOD_LivePlaybackOverlay_moreButtonFontIconDrawableSize)
                / getResources().getDisplayMetrics().density);
        FontIconDrawable threedotFontIconDrawable = new FontIconDrawable(
                getContext(), threeDotIconCode,
                threedotTypeface, moreButtonFontIconDrawableSize);
        TextView morePopUpview=(TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataMoreTextView);
        // The icon is placed to the left of the text, sized by the drawable's own intrinsic
        // bounds.
        morePopUpview.setCompoundDrawablesWithIntrinsicBounds(threedotFontIconDrawable, null, null,
                null);
        morePopUpview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MaximizedVodClicksListener) getClicksListener()).onMoreClicked();
                Button episodeButton = (Button) MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
                Button closeButton = (Button)MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
                MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
                // Opening the more content counts as leaving the info panel, so both buttons go
                // back to full alpha and the flag is cleared.
                boolean isInfo = false;
                episodeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                closeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                infoVisible = false;
            }
        });
        morePopUpview.setTypeface(mediumTypeface);
        moreView=morePopUpview;
        shadowView = findViewById(R.id.maximizedVODPlaybackOverlay_shadowView);
        View infoTempShadowView = findViewById(R.id.maximizedVODPlaybackOverlay_infoShadowView);
        infoTempShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MaximizedVodClicksListener) getClicksListener()).onCloseInfoClicked();
                Button episodeButton = (Button) MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
                Button closeButton = (Button)MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
                MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
                boolean isInfo = false;
                episodeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                closeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                infoVisible=false;
            }
        });
        infoShadowView = infoTempShadowView;

        final VerticalSeekBar volumeTempBar =(VerticalSeekBar) findViewById(
                R.id.volume_bar);
        // The cast throws ClassCastException unless the overlay was created with an Activity
        // context; a null or finishing Activity skips volume setup, leaving audioManager null and
        // the bar with no max or listener.
        Activity activity = (Activity) getContext();
        if (activity != null && !activity.isFinishing()) {

            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int
                    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Max is set before progress because a SeekBar clamps progress to its current max.
            volumeTempBar.setMax(maxVolume);
            volumeTempBar.setProgress(currentVolume);

            // Attached after the initial setProgress, so filling in the current volume does not
            // write it back to the stream. The listener reads volumeIconView, assigned further
            // down, so no progress change may reach it before then.
            volumeTempBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every change, whether from the user or from code, is applied to the music
                    // stream; flag 0 asks for no system volume UI or sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    // The glyph follows the volume read back from the stream rather than the bar's
                    // value: 0 shows the mute glyph, anything higher the volume glyph.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                        volumeIconView.setText(getResources().getString(R.string.icon_volume));
                    }else {
                        volumeIconView.setText(getResources().getString(R.string.icon_volume_mute));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    return;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    return;
                }
            });
        }
        volumeBar = volumeTempBar;

        final TextView volumeIconTempView = (TextView) findViewById(R.id.volume_icon);
        volumeIconTempView.setTypeface(iconTypeface);
        // The initial glyph follows the bar's progress; without an Activity this is the bar's own
        // initial progress rather than the stream volume.
        if (volumeBar.getProgress() > 0) {
            volumeIconTempView.setText(getResources().getString(R.string.icon_volume));
        } else {
            volumeIconTempView.setText(getResources().getString(R.string.icon_volume_mute));
        }
        volumeIconTempView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as hidden: a VISIBLE or INVISIBLE bar is hidden by the click, a
                // GONE bar is shown.
                if (volumeBar.getVisibility() == View.GONE) {
                    volumeBar.setVisibility(View.VISIBLE);

                    Activity activity = (Activity) getContext();
                    if (activity != null && !activity.isFinishing()) {
                        // Re-reads max and current volume on each reveal, so a volume changed
                        // elsewhere since the last reveal is shown on the bar.
                        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                        int
                                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int
                                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                        volumeBar.setMax(maxVolume);
                        volumeBar.setProgressAndThumb(currentVolume);
                        }


                } else {
                    volumeBar.setVisibility(View.GONE);
                }
            }
        });
        volumeIconView = volumeIconTempView;

        Button closePlayerTButton=(Button) findViewById(
                R.id.maximizedVODPlaybackOverlay_closePlayerButton);
        closePlayerTButton.setTypeface(iconTypeface);
        closePlayerTButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the info panel takes priority; only when it is hidden does this button
                // finish the Activity.
                if (infoVisible) {
                    ((MaximizedVodClicksListener) getClicksListener()).onCloseInfoClicked();
                    Button episodeButton = (Button) MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
                    Button closeButton = (Button) MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
                    MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
                    boolean isInfo = false;
                    episodeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                    closeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                    infoVisible = false;
                } else {
                    Activity activity = (Activity) getContext();
                    // A null or already-finishing Activity is not finished again.
                    if(activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        });
        closePlayerButton=closePlayerTButton;

        Button episodeButton=(Button) findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
        // The visible label reuses the episodes content-description string.
        episodeButton.setText(getResources().getString(R.string.player_playback_episodes_button_content_description));
        episodeButton.setTypeface(mediumTypeface);
        episodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the info panel hidden, this button reports onMoreClicked rather than a
                // callback of its own.
                if(infoVisible){
                    ((MaximizedVodClicksListener) getClicksListener()).onCloseInfoClicked();
                    Button episodeButton = (Button) MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
                    Button closeButton = (Button)MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
                    MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
                    boolean isInfo = false;
                    episodeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                    closeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                    infoVisible = false;
                } else {
                    ((MaximizedVodClicksListener) getClicksListener()).onMoreClicked();
                }
            }
        });
        episodesButton=episodeButton;


        ImageButton playfrombsB=(ImageButton) findViewById(R.id.maximizedVODPlaybackOverlay_playFromBeginningButton);
        playfrombsB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MaximizedVodClicksListener) getClicksListener()).onWatchFromBeginningClicked(playbackSeekBar.getMax());
            }
        });
        playFromBeginningButton=playfrombsB;
        infoVisible=false;
    }

    @Override
    protected void fillContentDetailedMetadataViews(List collection, PlaybackOverlayState state) {
        // Casting the state means every state handed to this method and to
        // fillPlaybackControlViews must be a MaximizedVodPlaybackState.
        MaximizedVodPlaybackState fbState = (MaximizedVodPlaybackState) state;
        collection.add(headerTitleView);
        collection.add(titleView);
        collection.add(subTitleView);
        collection.add(longDescView);
        collection.add(actionButtonsLayout);
        collection.add(infoShadowView);
        collection.add(closePlayerButton);
        collection.add(ccImageButton);
        // The episodes button joins the list only when episodesEnabled is true; ccImageButton is
        // inherited from PlaybackOverlay.
        if (fbState.episodesEnabled) {
            collection.add(episodesButton);
        }
    }

    @Override
   protected void fillContentMetadataViews(List collection, PlaybackOverlayState state) {
        // Unlike the other two fill methods this one does not cast the state, and it is the only
        // one of them that adds the seek bar.
        collection.add(headerTitleView);
        collection.add(titleView);
        collection.add(subTitleView);
        collection.add(playbackSeekBar);
        collection.add(shadowView);
    }

    @Override
    protected void fillPlaybackControlViews(List collection, PlaybackOverlayState state) {
        MaximizedVodPlaybackState fbState = (MaximizedVodPlaybackState) state;
        // The shadow view, close button and caption toggle also appear in other lists, so one view
        // can belong to several groups.
        collection.add(playPausePlaybackToggleImageButton);
        collection.add(infoButton);
        collection.add(shadowView);
        collection.add(closePlayerButton);
        collection.add(volumeIconView);
        collection.add(volumeBar);
        collection.add(playbackProgressView);
        collection.add(playFromBeginningButton);
        collection.add(ccImageButton);
        if (fbState.episodesEnabled) {
            collection.add(episodesButton);
        }
    }

    @Override
    protected void setViewValues(PlaybackOverlayState state) {
        // Dispatches to the typed overload below; a state of any other class throws
        // ClassCastException.
        setViewValues((MaximizedVodPlaybackState) state);
    }

    @Override
    protected Button findClosePlayerButtonInLayout() {
        return (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
    }

    @Override
    protected ToggleImageButton findPlayPausePlaybackToggleImageButtonInLayout() {
        return
                (ToggleImageButton) findViewById(R.id.maximizedVODPlaybackOverlay_playPausePlaybackToggleImageButton);
    }

    @Override
    protected ToggleImageButton findToggleCCImageButtonInLayout() {
        return (ToggleImageButton) findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
    }

    @Override
    protected ToggleImageButton findToggleMuteImageButtonInLayout() {
        // This layout has no mute toggle, cast device name or loading indicator, so these finders
        // return null.
        return null;
    }

    @Override
    protected TextView findCastDeviceNameTextView() {
        return null;
    }

    @Override
    protected ProgressBar findLoadingIndicatorInLayout() {
        return null;
    }

    @Override
    protected ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPlayState() {
        // The play state shows the large play drawable and reports onPlayClicked2; the pause state
        // below mirrors it with onPauseClicked2.
        return new ToggleImageButton.ToggleState(R.drawable.large_play_playback_button,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MaximizedVodClicksListener) getClicksListener()).onPlayClicked2();
                    }
                });
    }

    @Override
    protected ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPauseState() {
        return new ToggleImageButton.ToggleState(R.drawable.large_pause_playback_button,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MaximizedVodClicksListener) getClicksListener()).onPauseClicked2();
                    }
                });
    }

    @Override
    protected ImageView findBackgroundImageViewInLayout() {
        return (ImageView) findViewById(R.id.background_imageview);
    }

    @Override
    protected void setBackgroundImageVisibility(int visibility) {
        // Guards against a null background image view, in which case the call does nothing.
        if (backgroundImageView != null) {
            backgroundImageView.setVisibility(visibility);
        }
    }

    @Override
    public void initialize(PlaybackOverlay.PlaybackState playbackState) {
        // The base initialize runs first, then the info button and seek bar get the touch
        // listener.
        super.initialize(playbackState);
        setViewTouchListener(infoButton);
        setViewTouchListener(playbackSeekBar);
    }

    @Override
    protected void setVisibility(PlaybackOverlay.VisibilityState state) {
        super.setVisibility(state);
        // Whenever a state with playback controls is entered the volume bar is collapsed, so it
        // opens only from the volume icon; other states leave it as it was.
        if (state == PlaybackOverlay.VisibilityState.PLAYBACK_CONTROLS
                || state == PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS
                || state == PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_DETAILED_WITH_CONTROLS) {
            volumeBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected ToggleImageButton.ToggleState initializeToggleCCImageButtonStartState(){
        // The start state shows the captions-off drawable and its click asks to show captions; the
        // stop state shows captions-on and asks to hide them. Either click closes an open info
        // panel instead.
        return new ToggleImageButton.ToggleState(R.drawable.cc_off_button_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoVisible) {
                    ((MaximizedVodClicksListener) getClicksListener()).onCloseInfoClicked();
                    Button episodeButton = (Button) MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
                    Button closeButton = (Button)MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
                    MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
                    boolean isInfo = false;
                    episodeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                    closeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                    infoVisible = false;
                } else {
                    ((MaximizedVodClicksListener) getClicksListener()).onShowClosedCaption();
                }
            }
        }) ;
    }

    @Override
    protected ToggleImageButton.ToggleState initializeToggleCCImageButtonStopState(){
        return new ToggleImageButton.ToggleState(R.drawable.cc_on_button_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoVisible) {
                    ((MaximizedVodClicksListener) getClicksListener()).onCloseInfoClicked();
                    Button episodeButton = (Button) MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
                    Button closeButton = (Button)MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
                    MaximizedVodPlaybackOverlay.this.findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
                    boolean isInfo = false;
                    episodeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                    closeButton.setAlpha(isInfo ? 0.5f : 1.0f);
                    infoVisible = false;
                } else {
                    ((MaximizedVodClicksListener) getClicksListener()).onHideClosedCaption();
                }
            }
        })       ;
    }

    @Override
    protected ToggleImageButton.ToggleState initializeToggleMuteImageButtonMuteState() {
        // Both mute states are null, in line with the null mute finder above.
        return null;
    }

    @Override
    protected ToggleImageButton.ToggleState initializedToggleMuteImageButtonUnMuteState() {
        return null;
    }

    protected void setViewValues(MaximizedVodPlaybackState state) {
        // A null or empty header, title or progress text leaves the view's earlier text in place,
        // so one of these fields cannot be cleared by sending an empty string.
        setTextIfNotEmpty(headerTitleView, state.headerTitle);
        setTextIfNotEmpty(titleView, state.title);
        // Subtitle and long description are written unconditionally, so an empty value clears
        // them, unlike the header, title and progress text.
        subTitleView.setText(state.subTitle);
        longDescView.setText(state.longDescription);
        setTextIfNotEmpty(playbackProgressView, state.playbackProgressText);
        // The seek bar max is applied before markers are drawn, and the marker duration is derived
        // from the same seekBarMax.
        setContentPlaybackSeekBarValues(state);
        // Markers are drawn only for a non-null, non-empty list; otherwise the current progress
        // drawable and thumb are left as they are.
        if (state.markers != null && state.markers.size() > 0) {
            List<Long> markers = state.markers;
            // The product is formed in int before widening to long, so seekBarMax must stay at or
            // below 2,147,483; a max of 3600 gives 3,600,000.
            long duration = state.seekBarMax * 1000;
            Drawable drawable = playbackSeekBar.getProgressDrawable();
            Drawable thumb = ContextCompat.getDrawable(getContext(),
                    R.drawable.maximized_vod_playback_overlay_content_playback_seek_bar_thumb);
            int timeMarkerColor = ContextCompat.getColor(getContext(),
                    R.color.maximizedVODPlaybackOverlay_contentPlaybackProgressTextViewTextColor);
            // After the first marker update the progress drawable is itself a LayerDrawable, so
            // later calls take this branch and rebuild from the seek bar resource rather than
            // stacking another marker layer on the old one.
            if (drawable instanceof LayerDrawable) {
                LayerDrawable progressDrawableLayers = (LayerDrawable) ContextCompat.getDrawable(
                        this.getContext(),
                        R.drawable.maximized_vod_playback_overlay_content_playback_seek_bar);
                List<Drawable> layersList = new ArrayList<Drawable>();
                // The fresh resource is the bottom layer and the markers are drawn over it.
                layersList.add(progressDrawableLayers);
                layersList.add(new TimeMarkerDrawable(markers, duration, timeMarkerColor));

                Drawable[] array = new Drawable[layersList.size()];
                LayerDrawable x = new LayerDrawable(layersList.toArray(array));

                this.playbackSeekBar.setProgressDrawable(x);
            } else if (drawable == null) {
                // With no progress drawable the markers become the whole progress drawable.
                this.playbackSeekBar.setProgressDrawable(
                        new TimeMarkerDrawable(markers, duration, timeMarkerColor));
            } else {
                // Any other drawable is kept as the bottom layer under the markers.
                Drawable[] array = new Drawable[2];
                array[0] = drawable;
                array[1] = new TimeMarkerDrawable(markers, duration, timeMarkerColor);
                LayerDrawable layerDrawable = new LayerDrawable(array);

                this.playbackSeekBar.setProgressDrawable(layerDrawable);
            }

            // Thumb and offset are set again after the progress drawable is replaced.
            this.playbackSeekBar.setThumb(thumb);
            this.playbackSeekBar.setThumbOffset(this.getResources()
                    .getDimensionPixelOffset(R.dimen.maximizedVODPlaybackOverlay_playbackSeekBarThumbOffset));
        }

        setViewVisible(addToWatchlistView, state.addToWatchlistVisible);
        setViewVisible(removeFromWatchlistView, state.removeFromWatchlistVisible);
        setViewVisible(moreView, state.moreVisible);
        // The episodes button is hidden on every update, whatever episodesEnabled holds.
        setViewVisible(episodesButton,false);

        // The watchlist labels are written unconditionally, so an empty text clears them.
        addToWatchlistView.setText(state.addToWatchlistText);
        removeFromWatchlistView.setText(state.removeFromWatchlistText);
    }

    public static void setViewVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    private static void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private void setContentPlaybackSeekBarValues(MaximizedVodPlaybackState state) {
        int seekBarMax = state.seekBarMax;
        int seekBarProgress = state.seekBarProgress;
        // A progress above max leaves the bar unchanged: max 100 with progress 120 is skipped,
        // while 100 with 100 is applied. Max goes first because SeekBar clamps progress to the
        // current max.
        if (seekBarProgress <= seekBarMax) {
            this.playbackSeekBar.setMax(seekBarMax);
            this.playbackSeekBar.setProgress(seekBarProgress);
        }
    }

    public void setPlaybackProgress(int position, int duration) {
        // No check here; SeekBar clamps a position beyond the duration down to it.
        playbackSeekBar.setMax(duration);
        playbackSeekBar.setProgress(position);
    }
}
