/*
 * Drives the full-screen VOD player overlay. The constructor looks up each view in the inflated
 * layout and styles it. It wires clicks, seek-bar drags and the system music-stream volume to
 * handlers that forward to the VodPlaybackClicksListener returned by getClicksListener(). A
 * VodPlaybackOverlayState is pushed in through setViewValues, which fills the texts, sets the
 * seek-bar range and position, draws chapter markers and sets visibilities, while the fill*Views
 * overrides hand the base overlay its groups of views. The isInfoShown flag is shared by several
 * handlers: the info button sets it, and while it is set the episodes, close and caption buttons
 * close the info panel instead of doing their usual action.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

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
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.view.playback2.TimeMarkerDrawable;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.view.loader.ToggleImageButton;

import java.util.ArrayList;
import java.util.List;

public final class MaximizedVodPlaybackOverlay extends PlaybackOverlay {
  private final Button episodesButton;
  /**
   * Opacity pair used on the episodes and close buttons: 1 while they are usable, 0.5 while the
   * info panel is open.
   */
  private final float enabledAlpha = 1;
  private final float disabledAlpha = 0.5f;
  private final Typeface mediumTypeface;
  private final Typeface iconTypeface;
  private final ImageLoader imageViewLoader;
  public final TextView addToWatchListTextView;
  public final TextView removeFromWatchListTextView;
  public final SeekBar playbackSeekBar;
  public final TextView playbackProgressTextView;
  public final SeekBar volumeSeekBar;
  public AudioManager audioManager;
  private final TextView longDescTextView;
  private final TextView headerTitleTextView;
  private final TextView titleTextView;
  private final TextView subtitleTextView;
  private final TextView moreTextView;
  private final ViewGroup actionButtonsLayout;
  private final View shadowView;
  private final View infoShadowView;
  private final TextView volumeIconTextView;
  private final Button closePlayerButton;
  private final Button infoButton;

  private final ImageButton watchFromBeginningButton;
  /**
   * True from an info-button tap until some handler closes the panel again; the episodes, close
   * and both caption-state handlers branch on it.
   */
  private boolean isInfoShown;

  public MaximizedVodPlaybackOverlay(Context context) {
    // Passes no attribute set and -1 as the default style, with EMPTY as the starting listener;
    // every handler casts getClicksListener() to VodPlaybackClicksListener, so any listener the
    // overlay uses must implement that interface.
    super(context, null, -1, R.layout.maximized_vod_playback_overlay, VodPlaybackClicksListener.EMPTY);
    mediumTypeface = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
    iconTypeface = FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace();
    imageViewLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    headerTitleTextView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataHeaderTitleTextView);
    headerTitleTextView.setTypeface(mediumTypeface);
    titleTextView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataTitleTextView);
    titleTextView.setTypeface(mediumTypeface);
    subtitleTextView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataSubTitleTextView);
    subtitleTextView.setTypeface(mediumTypeface);
    longDescTextView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataLongDesc);
    longDescTextView.setTypeface(mediumTypeface);
    playbackProgressTextView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentPlaybackProgressTextView);
    playbackProgressTextView.setTypeface(mediumTypeface);

    playbackSeekBar = (SeekBar) findViewById(R.id.maximizedVODPlaybackOverlay_contentPlaybackSeekBar);
      CommonUtils.fixedSizeIncreaseUIElementClickArea(playbackSeekBar);
      // Registering any click listener marks the seek bar clickable; the handler itself does
      // nothing.
      playbackSeekBar.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // no-op
          }
      });

      playbackSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

          // Last progress value set by the user, reported as fromProgress on the next user change;
          // it starts at 0 and programmatic setProgress calls never update it, so after
          // setViewValues moves the bar to 600 and the user last dragged to 120, a drag to 650
          // reports (650, 120, max).
          int lastProgress = 0;

          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
              // Adjusts the progress by progress / max before reporting it
              seekBar.incrementProgressBy(progress / seekBar.getMax());

              // Only user drags are forwarded; progress set from setViewValues does not reach the
              // listener.
              if (fromUser) {
                  ((VodPlaybackClicksListener) getClicksListener()).onSeekBarProgressChanged(progress, lastProgress, seekBar.getMax()); //send the latest progress
                  lastProgress = progress;
              }
          }

          // Start and stop of a drag report the bar's current progress and max, which are in
          // seconds because setContentPlaybackProgressBarValues uses durationSeconds as max.
          public void onStartTrackingTouch(SeekBar seekBar) {
              ((VodPlaybackClicksListener) getClicksListener()).onSeekBarStartTrackingTouch(seekBar.getProgress(), seekBar.getMax()); //send the latest progress
          }

          public void onStopTrackingTouch(SeekBar seekBar) {
              ((VodPlaybackClicksListener) getClicksListener()).onSeekBarStopTrackingTouch(seekBar.getProgress(), seekBar.getMax()); //send the latest progress
          }
      });
      infoButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_infoButton);
      infoButton.setTypeface(iconTypeface);
      infoButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ((VodPlaybackClicksListener) getClicksListener()).onInfoClicked();
              // Both ternaries evaluate to disabledAlpha, so the episodes and close buttons both
              // drop to 0.5 while the info panel is open.
              final Button episodesButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
              final Button closeButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
              findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
              //Already it's Hided, so show only
              episodesButton.setAlpha(true ? disabledAlpha : enabledAlpha);
              closeButton.setAlpha(!true ? enabledAlpha : disabledAlpha);
              isInfoShown = true;
          }
      });

      episodesButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
      episodesButton.setText(getResources().getString(R.string.player_playback_episodes_button_content_description));
      episodesButton.setTypeface(mediumTypeface);
      episodesButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Acts as a close-info button while the panel is open, otherwise as the more action.
              if(isInfoShown) {
                  //To Hide
                  ((VodPlaybackClicksListener) getClicksListener()).onCloseInfoClicked();
                  final Button episodesButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
                  final Button closeButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
                  findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
                  //Already it's shown, so, hide only
                  episodesButton.setAlpha(!true ? disabledAlpha : enabledAlpha);
                  closeButton.setAlpha(!!true ? enabledAlpha : disabledAlpha);
                  isInfoShown = false;
              } else {
                  //To show
                  ((VodPlaybackClicksListener) getClicksListener()).onMoreClicked();
              }
          }
      });

      actionButtonsLayout = (ViewGroup) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataActionButtonsLayout);

      addToWatchListTextView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataAddToWatchListTextView);
      addToWatchListTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ((VodPlaybackClicksListener) getClicksListener()).onAddToWatchlistClicked(titleTextView.getText().toString());
          }
      });
      addToWatchListTextView.setTypeface(mediumTypeface);

      removeFromWatchListTextView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataRemoveFromWatchListTextView);
      removeFromWatchListTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ((VodPlaybackClicksListener) getClicksListener()).onAddToWatchlistClicked (titleTextView.getText().toString());
          }
      });
      removeFromWatchListTextView.setTypeface(mediumTypeface);

      Context context1 = getContext();
      Typeface typeface = FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace();
      String text = getResources().getString(R.string.icon_circle_with_three_dots);
      // Converts the pixel dimension to a density-independent size, truncated to int; for example
      // 54 px at density 3.0 gives 18, which FontIconDrawable receives as the sp size.
      int textSizeInSp = (int) (getResources().getDimension(R.dimen.maximizedVOD_LivePlaybackOverlay_moreButtonFontIconDrawableSize) / getResources().getDisplayMetrics().density);
      FontIconDrawable iconDrawable = new FontIconDrawable(context1, text, typeface, textSizeInSp);

      moreTextView = (TextView) findViewById(R.id.maximizedVODPlaybackOverlay_contentMetadataMoreTextView);
      // The icon goes in the left compound-drawable slot, at its intrinsic size.
      moreTextView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
      moreTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              //call more
              ((VodPlaybackClicksListener) getClicksListener()).onMoreClicked();
              //now update buttons
              final Button episodesButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
              final Button closeButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
              findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
              // Both ternaries evaluate to enabledAlpha, and the info flag is cleared after
              // onMoreClicked.
              episodesButton.setAlpha( false ? disabledAlpha : enabledAlpha);
              closeButton.setAlpha( !false ? enabledAlpha : disabledAlpha);
              isInfoShown = false;
          }
      });
      moreTextView.setTypeface(mediumTypeface);

      shadowView = findViewById(R.id.maximizedVODPlaybackOverlay_shadowView);

      infoShadowView = findViewById(R.id.maximizedVODPlaybackOverlay_infoShadowView);
      // Tapping the shadow behind the info panel closes it the same way the close button does.
      infoShadowView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ((VodPlaybackClicksListener) getClicksListener()).onCloseInfoClicked();;
              final Button episodesButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
              final Button closeButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
              findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
              episodesButton.setAlpha(false ? disabledAlpha : enabledAlpha);
              closeButton.setAlpha( !false ? enabledAlpha : disabledAlpha);
              isInfoShown = false;
          }
      });
    volumeSeekBar = (SeekBar)findViewById(R.id.volume_bar);
    Activity topActivity;
    // Volume wiring happens only for a live, non-finishing Activity; otherwise audioManager stays
    // null, the bar gets no listener and keeps the layout's range.
    if((topActivity = (Activity)getContext()) != null && !topActivity.isFinishing()){
        audioManager = (AudioManager) topActivity.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Max and progress are set before the listener is installed, so construction triggers no
        // volume write and no icon update while volumeIconTextView is still unassigned.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flags 0 changes the volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                // The icon follows the volume read back from the system, not the requested
                // progress, so it matches whatever level the stream actually took.
                if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0){
                    volumeIconTextView.setText(getResources().getString(R.string.icon_volume));
                }
                else{
                    volumeIconTextView.setText(getResources().getString(R.string.icon_volume_mute));
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    volumeIconTextView = (TextView)findViewById(R.id.volume_icon);
      volumeIconTextView.setTypeface(iconTypeface);
      // Initial icon comes from the bar's progress, which is the current stream volume when the
      // wiring above ran.
      if(volumeSeekBar.getProgress() > 0) {
          volumeIconTextView.setText(getResources().getString(R.string.icon_volume));
      } else {
          volumeIconTextView.setText(getResources().getString(R.string.icon_volume_mute));
      }

    closePlayerButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
      closePlayerButton.setTypeface(iconTypeface);
      closePlayerButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // While info is shown, close only dismisses the panel; otherwise it finishes the
              // hosting Activity unless it is already finishing.
              if(isInfoShown) {
                  //To Hide
                  ((VodPlaybackClicksListener) getClicksListener()).onCloseInfoClicked();
                  final Button episodesButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
                  final Button closeButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
                  findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
                  //Already it's shown, so, hide only
                  episodesButton.setAlpha(false ? disabledAlpha : enabledAlpha);
                  closeButton.setAlpha(!false ? enabledAlpha : disabledAlpha);
                  isInfoShown = false;
              } else {
                  //To close
                  Activity topActivity;
                  if((topActivity = (Activity)getContext()) != null && !topActivity.isFinishing()){
                      topActivity.finish();
                  }
              }
          }
      });

      watchFromBeginningButton = (ImageButton) findViewById(R.id.maximizedVODPlaybackOverlay_watchFromBeginningImageButton);
      watchFromBeginningButton.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              ((VodPlaybackClicksListener) getClicksListener()).onWatchFromBeginningClicked(playbackSeekBar.getMax());
          }
      });
    // The overlay starts with the info panel closed.
    isInfoShown = false;
  }

  @Override
  protected ToggleImageButton.ToggleState initializeToggleCCImageButtonStartState() {
    // Off state: shows cc_off_button_selector and asks the listener to show captions, unless the
    // info panel is open, in which case the tap only closes the panel.
    return new ToggleImageButton.ToggleState(R.drawable.cc_off_button_selector, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          if(isInfoShown) {
              //To Hide
              ((VodPlaybackClicksListener) getClicksListener()).onCloseInfoClicked();
              final Button episodesButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
              final Button closeButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
              findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
              //Already it's shown, so, hide only
              episodesButton.setAlpha(false ? disabledAlpha : enabledAlpha);
              closeButton.setAlpha(!false ? enabledAlpha : disabledAlpha);
              isInfoShown = false;
          } else {
              ((VodPlaybackClicksListener) getClicksListener()).showClosedCaption();
          }
      }
    });
  }

  @Override
  protected ToggleImageButton.ToggleState initializeToggleCCImageButtonStopState() {
    // On state: shows cc_on_button_selector and asks the listener to hide captions, with the same
    // close-info branch as the off state.
    return new ToggleImageButton.ToggleState(R.drawable.cc_on_button_selector, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          if(isInfoShown) {
              //To Hide
              ((VodPlaybackClicksListener) getClicksListener()).onCloseInfoClicked();
              final Button episodesButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
              final Button closeButton = (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
              findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
              //Already it's shown, so, hide only
              episodesButton.setAlpha(false ? disabledAlpha : enabledAlpha);
              closeButton.setAlpha(!false ? enabledAlpha : disabledAlpha);
              isInfoShown = false;
          } else {
              ((VodPlaybackClicksListener) getClicksListener()).hideClosedCaption();
          }
      }
    });
  }

  @Override
  protected ToggleImageButton findToggleMuteImageButtonInLayout() {
    // Returns null because this overlay supplies no mute toggle; cast-device text, loading
    // indicator and mute toggle states below are likewise null.
    return null;
  }

  @Override
  protected TextView findCastDeviceNameTextView() {
    return null;
  }

  @Override
  protected ImageView findBackgroundImageViewInLayout() {
    return (ImageView) findViewById(R.id.background_imageview);
  }

  @Override
  protected ProgressBar findLoadingIndicatorInLayout() {
    return null;
  }

  @Override
  protected void setBackgroundImageVisibility(int visible) {
    // backgroundImageView comes from findBackgroundImageViewInLayout, which yields null when the
    // layout lacks background_imageview, hence the guard.
    if(backgroundImageView != null) {
      backgroundImageView.setVisibility(visible);
    }
  }

  @Override
  protected void fillContentMetadataViews(List contentMetadataViewsList, PlaybackOverlayState playbackOverlayState) {
    // Compact metadata group handed to the base overlay; shadowView is also added to the control
    // group, so it belongs to both.
    contentMetadataViewsList.add(headerTitleTextView);
    contentMetadataViewsList.add(titleTextView);
    contentMetadataViewsList.add(subtitleTextView);
    contentMetadataViewsList.add(playbackProgressTextView);
    contentMetadataViewsList.add(playbackSeekBar);
    contentMetadataViewsList.add(shadowView);

  }

  @Override
  protected void fillPlaybackControlViews(List playbackControlViewsList,
                                          PlaybackOverlayState playbackOverlayState) {
    VodPlaybackOverlayState vodPlaybackOverlayState = (VodPlaybackOverlayState) playbackOverlayState;
    // Control group; the cast needs a VodPlaybackOverlayState, and the episodes button is included
    // only when episodesVisible is true.
    playbackControlViewsList.add(playPausePlaybackToggleImageButton);
    playbackControlViewsList.add(infoButton);
    playbackControlViewsList.add(closePlayerButton);
    playbackControlViewsList.add(volumeSeekBar);
    playbackControlViewsList.add(volumeIconTextView);
    playbackControlViewsList.add(watchFromBeginningButton);
    playbackControlViewsList.add(ccImageButton);
    if(vodPlaybackOverlayState.episodesVisible) {
      playbackControlViewsList.add(episodesButton);
    }
    playbackControlViewsList.add(shadowView);
  }

  @Override
  protected void fillContentDetailedMetadataViews(List contentDetailedMetadataViewsList, PlaybackOverlayState playbackOverlayState) {
    VodPlaybackOverlayState vodPlaybackOverlayState = (VodPlaybackOverlayState) playbackOverlayState;
    // Detailed info group, adding the long description, action buttons and info shadow; the close
    // and caption buttons appear here as well as in the control group.
    contentDetailedMetadataViewsList.add(headerTitleTextView);
    contentDetailedMetadataViewsList.add(titleTextView);
    contentDetailedMetadataViewsList.add(subtitleTextView);
    contentDetailedMetadataViewsList.add(longDescTextView);
    contentDetailedMetadataViewsList.add(actionButtonsLayout);
    contentDetailedMetadataViewsList.add(infoShadowView);
    contentDetailedMetadataViewsList.add(closePlayerButton);
    contentDetailedMetadataViewsList.add(ccImageButton);
    if(vodPlaybackOverlayState.episodesVisible) {
      contentDetailedMetadataViewsList.add(episodesButton);
    }
  }

  @Override
  protected ToggleImageButton findToggleCCImageButtonInLayout() {
    return (ToggleImageButton) findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
  }

  @Override
  protected Button findClosePlayerButtonInLayout() {
    return (Button) findViewById(R.id.maximizedVODPlaybackOverlay_closePlayerButton);
  }

  @Override
  protected ToggleImageButton.ToggleState initializedToggleMuteImageButtonUnMuteState() {
    return null;
  }

  @Override
  protected ToggleImageButton findPlayPausePlaybackToggleImageButtonInLayout() {
    return (ToggleImageButton) findViewById(R.id.maximizedVODPlaybackOverlay_playPausePlaybackToggleImageButton);
  }

  @Override
  protected ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPlayState() {
    return new ToggleImageButton.ToggleState(R.drawable.large_play_playback_button, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((VodPlaybackClicksListener) getClicksListener()).onPlayClicked();
      }
    });
  }

  @Override
  protected ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPauseState() {
    return new ToggleImageButton.ToggleState(R.drawable.large_pause_playback_button, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((VodPlaybackClicksListener) getClicksListener()).onPauseClicked();
      }
    });
  }

  @Override
  protected void setViewValues(PlaybackOverlayState playbackOverlayState) {
    // Bridges the base-class signature to the typed overload; any other state type throws
    // ClassCastException.
    setViewValues((VodPlaybackOverlayState) playbackOverlayState);
  }

  @Override
  protected ToggleImageButton.ToggleState initializeToggleMuteImageButtonMuteState() {
    return null;
  }

  protected void setViewValues(VodPlaybackOverlayState vodPlaybackOverlayState){
    // Null or empty header, title and progress values leave the view's previous text in place
    // rather than clearing it.
    setTextIfPresent(headerTitleTextView, vodPlaybackOverlayState.headerTitle);
    setTextIfPresent(titleTextView, vodPlaybackOverlayState.title);
    // Subtitle and long description are set even when empty, so an empty value clears them.
    subtitleTextView.setText(vodPlaybackOverlayState.subtitle);
    longDescTextView.setText(vodPlaybackOverlayState.longDescription);
    setTextIfPresent(playbackProgressTextView, vodPlaybackOverlayState.progressText);

    // Range and position are set before the markers so the bar already carries this content's
    // duration.
    setContentPlaybackProgressBarValues(vodPlaybackOverlayState);

    // Markers are redrawn only for a non-null, non-empty list; otherwise the current progress
    // drawable is left untouched.
    if (vodPlaybackOverlayState.chapterMarkers != null && vodPlaybackOverlayState.chapterMarkers.size() > 0) {
      List<Long> chapterMarkers = vodPlaybackOverlayState.chapterMarkers;

      // Seconds to milliseconds for TimeMarkerDrawable, e.g. 5400 s becomes 5,400,000.
      long duration = vodPlaybackOverlayState.durationSeconds * 1000;

      Drawable progressDrawable = playbackSeekBar.getProgressDrawable();
      Drawable thumb = ContextCompat.getDrawable(
          getContext(), R.drawable.maximized_vod_playback_overlay_content_playback_seek_bar_thumb);
      int textColor = ContextCompat.getColor(getContext(), R.color.maximizedVODPlaybackOverlay_contentPlaybackProgressTextViewTextColor);

      if (progressDrawable instanceof LayerDrawable) {
        // Starts from a fresh copy of the seek-bar drawable resource instead of the current
        // LayerDrawable, so repeated calls replace earlier markers rather than stacking new layers
        // on them.
        LayerDrawable originalProgressDrawable = (LayerDrawable) ContextCompat
            .getDrawable(getContext(), R.drawable.maximized_vod_playback_overlay_content_playback_seek_bar);

        // Get Original progress Drawable and add markers to the progress Drawable
        List<Drawable> drawables = new ArrayList<Drawable>();
        drawables.add(originalProgressDrawable);

        TimeMarkerDrawable timeMarkerDrawable =
            new TimeMarkerDrawable(chapterMarkers, duration, textColor);
        drawables.add(timeMarkerDrawable);

        LayerDrawable layerDrawable = new LayerDrawable(drawables.toArray(new Drawable[drawables.size()]));
        playbackSeekBar.setProgressDrawable(layerDrawable);
        playbackSeekBar.setThumb(thumb);

      } else if (progressDrawable == null) {
        TimeMarkerDrawable timeMarkerDrawable =
            new TimeMarkerDrawable(chapterMarkers, duration, textColor);
        playbackSeekBar.setProgressDrawable(timeMarkerDrawable);
      } else {
        TimeMarkerDrawable timeMarkerDrawable =
            new TimeMarkerDrawable(chapterMarkers, duration, textColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{progressDrawable, timeMarkerDrawable});
        playbackSeekBar.setProgressDrawable(layerDrawable);
      }

      playbackSeekBar.setThumb(thumb);
      // Thumb and offset are applied after the progress drawable is swapped, on every marker path.
      playbackSeekBar.setThumbOffset(getResources().getDimensionPixelOffset(R.dimen.maximizedVODPlaybackOverlay_playbackSeekBarThumbOffset));
    }

    setViewVisible(addToWatchListTextView, vodPlaybackOverlayState.addToWatchListVisible);
    setViewVisible(removeFromWatchListTextView, vodPlaybackOverlayState.removeFromWatchListVisible);
    setViewVisible(moreTextView, vodPlaybackOverlayState.moreVisible);
    // Always hidden here regardless of state; episodesVisible only decides whether the button
    // joins the view groups.
    setViewVisible(episodesButton, false);

    // Labels are applied after visibility, so hidden watch-list views still get their text.
    addToWatchListTextView.setText(vodPlaybackOverlayState.addToWatchListLabel);
    removeFromWatchListTextView.setText(vodPlaybackOverlayState.removeFromWatchListLabel);

    ccImageButton.setEnabled(vodPlaybackOverlayState.ccEnabled);

    initialize(vodPlaybackOverlayState.closedCaptionState);
  }

  public static void setViewVisible(View view, boolean visible) {
    // GONE rather than INVISIBLE, so hidden views take no layout space.
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private static void setTextIfPresent(TextView textView, String text) {
    // TextUtils.isEmpty is true for both null and "", so either leaves the current text.
    if(!TextUtils.isEmpty(text)) {
      textView.setText(text);
    }
  }

  private void setContentPlaybackProgressBarValues(
      VodPlaybackOverlayState vodPlaybackOverlayState) {
    int duration = vodPlaybackOverlayState.durationSeconds;
    int position = vodPlaybackOverlayState.positionSeconds;
    // A position past the duration leaves the bar unchanged; for duration 3600 and position 3700
    // nothing is set. Max is set before progress so a new position above the old max is not
    // clamped to it.
    if(position <= duration) {
      playbackSeekBar.setMax(duration);
      playbackSeekBar.setProgress(position);
    }
  }

  @Override
  public void initialize(PlaybackState playbackState) {
    // The base initialization runs first, then touch listeners go on the info button, seek bar and
    // caption button.
    super.initialize(playbackState);
    setViewTouchListener(infoButton);
    setViewTouchListener(playbackSeekBar);
    setViewTouchListener(ccImageButton);
  }


}
