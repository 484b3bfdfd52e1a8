/*
 * Runs the full-screen overlay on top of live playback. It inflates its layout, styles the text
 * and icon views, and sends each button tap to the listener from getClicksListener(), cast to
 * PlaybackClicksListener2. It also fills the view lists that PlaybackOverlay uses for each of its
 * visibility states. The static infoShown flag links the buttons: the info button sets it and dims
 * the guide and close buttons, and while it is set, the guide, close and caption buttons close the
 * info panel instead of doing their usual action. Content values arrive through setViewValues as a
 * MaximizedLivePlaybackOverlayState, and the volume bar reads and writes the system music stream
 * directly.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.Prilano.OnDemand.mobile.view.VerticalSeekBar;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ToggleImageButton;

import java.util.List;

public final class MaximizedLivePlaybackOverlay extends PlaybackOverlay {

	/**
	 * Read only by updateRestartButton: the restart button shows when this is ENABLED and is
	 * hidden for any other value, including null, so set it before the controls become visible.
	 */
	public PlaybackViewBinderAbs.RestartState restartState;
	/**
	 * Static, so a listener passed to setSwipeListener is shared by every instance of this
	 * overlay.
	 */
	private static SwipeListener swipeListener;
	// Whether the info panel is open; while open, the guide and close buttons are dimmed.
	public static boolean infoShown;

	/**
	 * Views for the detailed metadata state; the same list is built whichever state is passed.
	 */
	@Override
	protected final void fillContentDetailedMetadataViews(
			final List contentDetailedMetadataViews, final PlaybackOverlayState playbackOverlayState) {
		contentDetailedMetadataViews.add(headerTitleTextView);
		contentDetailedMetadataViews.add(titleTextView);
		contentDetailedMetadataViews.add(subtitleTextView);
		contentDetailedMetadataViews.add(longDescTextView);
		contentDetailedMetadataViews.add(actionButtonsLayout);
		contentDetailedMetadataViews.add(infoShadowView);
		contentDetailedMetadataViews.add(closePlayerButton);
		contentDetailedMetadataViews.add(ccImageButton);
		contentDetailedMetadataViews.add(leftSwipeIndicator);
		contentDetailedMetadataViews.add(rightSwipeIndicator);

	}

	/**
	 * The brief metadata state shows only the titles, the progress bar and the shadow, with no
	 * buttons.
	 */
	@Override
	protected final void fillContentMetadataViews(final List contentMetadataViews,
	                                              final PlaybackOverlayState playbackOverlayState) {
		contentMetadataViews.add(headerTitleTextView);
		contentMetadataViews.add(titleTextView);
		contentMetadataViews.add(subtitleTextView);
		contentMetadataViews.add(progressBar);
		contentMetadataViews.add(shadowView);
	}

	/**
	 * playPausePlaybackToggleImageButton and ccImageButton are not declared here; they are
	 * inherited from PlaybackOverlay. shadowView, closePlayerButton and ccImageButton also appear
	 * in the metadata lists above.
	 */
	@Override
	protected final void fillPlaybackControlViews(final List playbackControlViews,
	                                              final PlaybackOverlayState playbackOverlayState) {
		playbackControlViews.add(playPausePlaybackToggleImageButton);
		playbackControlViews.add(infoButton);
		playbackControlViews.add(restartButton);
		playbackControlViews.add(shadowView);
		playbackControlViews.add(closePlayerButton);
		playbackControlViews.add(volumeIcon);
		playbackControlViews.add(volumeBar);
		playbackControlViews.add(ccImageButton);

	}

	private final Logger logger = Loggers.logger;
	/**
	 * Alpha values for the guide and close buttons: full while the info panel is closed, half
	 * while it is open.
	 */
	private final float fullOpacity = 1.0f;
	private final float dimOpacity = 0.5f;
	/**
	 * Field initializers run before the constructor body, so both typefaces are ready when the
	 * constructor applies them.
	 */
	private Typeface mediumTypeface = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
	private Typeface iconTypeface = FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace();

	private final TextView headerTitleTextView;
	private final TextView titleTextView;
	private final TextView subtitleTextView;
	private final TextView longDescTextView;
	private final Button infoButton;
	private final ImageButton restartButton;
	public final ProgressBar progressBar;

	private final ViewGroup actionButtonsLayout;
	private final TextView addToWatchListTextView;
	private final TextView removeFromWatchListTextView;
	private final TextView moreTextView;
	private final View shadowView;
	private final View infoShadowView;
	private final Button guideButton;
	private final Button closePlayerButton;
	public AudioManager audioManager;
	public final VerticalSeekBar volumeBar;
	public final TextView volumeIcon;
	private final ImageView leftSwipeIndicator;
	private final ImageView rightSwipeIndicator;

	private final EventBus eventBus;

	public int overlayMode;

	public interface SwipeListener {
	}

	/**
	 * The initial listener is PlaybackClicksListener2.EMPTY. Every click handler casts
	 * getClicksListener() to PlaybackClicksListener2, so any listener installed later must
	 * implement that interface, or taps throw ClassCastException.
	 */
	public MaximizedLivePlaybackOverlay(final Context context) {
		super(context, null, -1, R.layout.maximized_live_playback_overlay, PlaybackClicksListener2.EMPTY);
		eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

		// Inflating with attachToRoot true makes the layout's children descendants of this view,
		// which the findViewById calls below rely on.
		LayoutInflater.from(context).inflate(R.layout.maximized_live_playback_overlay, this /*parent*/,
		                                     true /*attachToRoot*/);

		headerTitleTextView = (TextView) findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataHeaderTitleTextView);
		headerTitleTextView.setTypeface(mediumTypeface);
		titleTextView = (TextView) findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataTitleTextView);
		titleTextView.setTypeface(mediumTypeface);

		subtitleTextView = (TextView) findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataSubTitleTextView);
		subtitleTextView.setTypeface(mediumTypeface);

		longDescTextView = (TextView) findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataLongDesc);
		longDescTextView.setTypeface(mediumTypeface);

		infoButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_infoButton);

		infoButton.setTypeface(iconTypeface);
		// Opens the info panel. The guide and close buttons are looked up again by id and dimmed,
		// and infoShown is set so that later taps on guide, close or captions close the panel
		// first.
		infoButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				((PlaybackClicksListener2) getClicksListener()).onInfo();
				final Button guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
				final Button closePlayer = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
				findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);
				guideButton.setAlpha(dimOpacity);
				closePlayer.setAlpha(dimOpacity);
				infoShown = true;
			}
		});

		restartButton = (ImageButton) findViewById(R.id.maximizedLivePlaybackOverlay_restartPlaybackImageButton);
		restartButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				((PlaybackClicksListener2) getClicksListener()).onRestart();

			}
		});

		progressBar = (ProgressBar) findViewById(R.id.maximizedLivePlaybackOverlay_contentPlaybackProgressBar);
		actionButtonsLayout = (ViewGroup) findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataActionButtonsLayout);

		addToWatchListTextView = (TextView) findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataAddToWatchListTextView);
		// Only logs a debug message; tapping this view starts no watchlist action for live
		// content.
		addToWatchListTextView.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				logger.debug("MaximizedLivePlaybackOverlayHandsetLandscape",
				             "no add to watchlist functionality on live content");

			}
		});
		addToWatchListTextView.setTypeface(mediumTypeface);

		removeFromWatchListTextView = (TextView) findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataRemoveFromWatchListTextView);
		// Like the add view above, this only logs and takes no action.
		removeFromWatchListTextView.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				logger.debug("MaximizedLivePlaybackOverlayHandsetLandscape",
				             "no add to watchlist functionality on live content");

			}
		});
		removeFromWatchListTextView.setTypeface(mediumTypeface);

		String iconText = getResources().getString(R.string.icon_circle_with_three_dots);
		Typeface typeFace = FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace();

		// Converts the dimension from pixels by dividing by screen density. For example, 72 px at
		// density 3.0 gives 24; the int cast truncates, so 50 px at 3.0 gives 16.
		final float densityInDevice = getResources().getDisplayMetrics().density;
		final float heightInPixels = getResources().getDimension(R.dimen.maximizedVOD_LivePlaybackOverlay_moreButtonFontIconDrawableSize);
		final int heightinScaledPixels = (int) (heightInPixels / densityInDevice);

		FontIconDrawable fontIconDrawable = new FontIconDrawable(getContext(), iconText, typeFace, heightinScaledPixels);
		moreTextView = (TextView) findViewById(R.id.maximizedLivePlaybackOverlay_contentMetadataMoreTextView);
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(fontIconDrawable, null, null, null);

		// Besides reporting onMore, this counts as leaving the info state: full opacity is
		// restored and infoShown is cleared.
		moreTextView.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				((PlaybackClicksListener2) getClicksListener()).onMore();
				final Button guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
				final Button closePlayer = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
				findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);
				guideButton.setAlpha(fullOpacity);
				closePlayer.setAlpha(fullOpacity);
				infoShown = false;

			}
		});
		moreTextView.setTypeface(mediumTypeface);

		shadowView = findViewById(R.id.maximizedLivePlaybackOverlay_shadowView);
		infoShadowView = findViewById(R.id.maximizedLivePlaybackOverlay_infoShadowView);
		// Tapping the shadow behind the info panel closes the panel and undoes the dimming that
		// the info button applied.
		infoShadowView.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				((PlaybackClicksListener2) getClicksListener()).onCloseInfo();
				final Button guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
				final Button closePlayer = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
				findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);
				guideButton.setAlpha(fullOpacity);
				closePlayer.setAlpha(fullOpacity);
				infoShown = false;

			}
		});

		guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
		guideButton.setTypeface(mediumTypeface);

		// While info is shown, the first tap only closes the panel. Otherwise listeners receive
		// the MINIMIZE resize event, then the guide-pressed event, and finally playback is paused
		// through the clicks listener.
		guideButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				if (infoShown) {
					((PlaybackClicksListener2) getClicksListener()).onCloseInfo();
					final Button guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
					final Button closePlayer = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
					findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);
					guideButton.setAlpha(fullOpacity);
					closePlayer.setAlpha(fullOpacity);
					infoShown = false;
				} else {
					eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(
							PlaybackViewResizeEvent.Action.MINIMIZE));
					eventBus.notifyListeners(PlaybackGuidePressedEvent.class, new PlaybackGuidePressedEvent());
					((PlaybackClicksListener2) getClicksListener()).onPause();
				}
			}
		});

		closePlayerButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
		closePlayerButton.setTypeface(iconTypeface);
		// While info is shown, this tap only closes the panel. Otherwise the hosting Activity is
		// finished, unless it is already finishing.
		closePlayerButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				if (infoShown) {
					((PlaybackClicksListener2) getClicksListener()).onCloseInfo();
					final Button guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
					final Button closePlayer = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
					findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);
					guideButton.setAlpha(fullOpacity);
					closePlayer.setAlpha(fullOpacity);
					infoShown = false;
				} else {
					// The cast requires the constructor's context to be an Activity itself; any
					// other Context type throws ClassCastException.
					final Activity actContext = (Activity) getContext();
					if (actContext != null && !actContext.isFinishing()) {
						actContext.finish();
					}
				}
			}
		});

		volumeBar = (VerticalSeekBar) findViewById(R.id.volume_bar);
		// The same Activity cast runs during construction. If the Activity is already finishing,
		// audioManager stays null, no seek listener is attached, and the bar keeps its layout
		// defaults.
		final Activity actContext = (Activity) getContext();
		if (actContext != null && !actContext.isFinishing()) {
			audioManager = (AudioManager) actContext.getSystemService(Context.AUDIO_SERVICE);
			final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Syncs the bar with the music stream. For example, max 15 and current 7 give a bar at
			// 7 of 15. setProgress runs before the listener is attached, so this first sync is not
			// written back to the stream.
			volumeBar.setMax(maxVolume);
			volumeBar.setProgress(currentVolume);
			volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(final SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(final SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
					// The icon is chosen from the volume read back from the system rather than
					// from progress: any value above 0 shows the volume glyph, and 0 shows the
					// mute glyph.
					if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
						volumeIcon.setText(getResources().getString(R.string.icon_volume));
					} else {
						volumeIcon.setText(getResources().getString(R.string.icon_volume_mute));
					}
				}
			});
		}
		volumeIcon = (TextView) findViewById(R.id.volume_icon);
		volumeIcon.setTypeface(iconTypeface);

		// The starting icon follows the bar's progress. If the listener was never set up, this is
		// the layout's default progress.
		if (volumeBar.getProgress() > 0) {
			volumeIcon.setText(getResources().getString(R.string.icon_volume));
		} else {
			volumeIcon.setText(getResources().getString(R.string.icon_volume_mute));
		}
		// Toggles the volume bar. Each time the bar opens it re-reads the stream's maximum and
		// current volume, so changes made elsewhere, such as with hardware keys, are shown. Any
		// visibility other than GONE, including INVISIBLE, hides the bar.
		volumeIcon.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View v) {
				if (volumeBar.getVisibility() == View.GONE) {
					volumeBar.setVisibility(View.VISIBLE);
					final Activity actContext = (Activity) getContext();
					if (actContext != null && !actContext.isFinishing()) {
						audioManager = (AudioManager) actContext.getSystemService(Context.AUDIO_SERVICE);
						final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						volumeBar.setMax(maxVolume);
						volumeBar.setProgressAndThumb(currentVolume);
					}
				} else {
					volumeBar.setVisibility(View.GONE);
				}
			}
		});

		leftSwipeIndicator = (ImageView) findViewById(R.id.maximizedLivePlaybackOverlay_leftSwipeIndicator);
		// The left indicator is turned 180 degrees; the right one keeps its laid-out orientation.
		leftSwipeIndicator.setRotation(180);
		rightSwipeIndicator = (ImageView) findViewById(R.id.maximizedLivePlaybackOverlay_rightSwipeIndicator);

		// infoShown is static and may still be true from an earlier overlay, so each new overlay
		// starts with the info panel closed.
		infoShown = false;
	}

	public static void setSwipeListener(final SwipeListener swipeListener) {
		MaximizedLivePlaybackOverlay.swipeListener = swipeListener;
	}

	/**
	 * Runs the base initialization first, then adds touch listeners to the info and restart
	 * buttons.
	 */
	@Override
	public final void initialize(final PlaybackState playbackState) {
		super.initialize(playbackState);
		setViewTouchListener(infoButton);
		setViewTouchListener(restartButton);

	}

	/**
	 * Returns null because the close button is wired in the constructor through the
	 * closePlayerButton field rather than handed to the base class.
	 */
	@Override
	protected final Button findClosePlayerButtonInLayout() {
		return null;
	}

	@Override
	protected final ToggleImageButton findPlayPausePlaybackToggleImageButtonInLayout() {
		return (ToggleImageButton) findViewById(R.id.maximizedLivePlaybackOverlay_playPausePlaybackToggleImageButton);
	}

	@Override
	protected final ToggleImageButton findToggleMuteImageButtonInLayout() {
		return null;
	} // no mute button present in the layout

	@Override
	protected final ToggleImageButton findToggleCCImageButtonInLayout() {
		return (ToggleImageButton) findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);
	}

	/**
	 * No cast device name view or loading indicator is used in this overlay, so both lookups
	 * return null.
	 */
	@Override
	protected final TextView findCastDeviceNameTextView() {
		return null;
	}

	@Override
	protected final ProgressBar findLoadingIndicatorInLayout() {
		return null;
	}

	/**
	 * Play state of the toggle: shows the large play drawable and reports onPlay.
	 */
	@Override
	protected final ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPlayState() {
		return new ToggleImageButton.ToggleState(R.drawable.large_play_playback_button, new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				((PlaybackClicksListener2) getClicksListener()).onPlay();
			}
		});
	}

	/**
	 * Pause state of the toggle: shows the large pause drawable and reports onPause.
	 */
	@Override
	protected final ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPauseState() {
		return new ToggleImageButton.ToggleState(R.drawable.large_pause_playback_button, new OnClickListener() {
			@Override
			public final void onClick(final View view) {
				((PlaybackClicksListener2) getClicksListener()).onPause();
			}
		});
	}

	@Override
	protected final ImageView findBackgroundImageViewInLayout() {
		return (ImageView) findViewById(R.id.background_imageview);
	}

	/**
	 * Caption-off state. While info is shown, a tap closes the panel and leaves captions alone;
	 * otherwise it asks the listener to show captions.
	 */
	@Override
	protected final ToggleImageButton.ToggleState initializeToggleCCImageButtonStartState() {
		return new ToggleImageButton.ToggleState(R.drawable.cc_off_button_selector, new OnClickListener() {

			@Override
			public final void onClick(final View v) {
				if (infoShown) {
					((PlaybackClicksListener2) getClicksListener()).onCloseInfo();
					final Button guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
					final Button closePlayer = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
					findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);
					guideButton.setAlpha(fullOpacity);
					closePlayer.setAlpha(fullOpacity);
					infoShown = false;
				} else {
					((PlaybackClicksListener2) getClicksListener()).onShowClosedCaption();
				}

			}
		});
	}

	/**
	 * Caption-on state, following the same rule: close info first, otherwise hide captions.
	 */
	@Override
	protected final ToggleImageButton.ToggleState initializeToggleCCImageButtonStopState() {
		return new ToggleImageButton.ToggleState(R.drawable.cc_on_button_selector, new OnClickListener() {
			@Override
			public final void onClick(final View v) {
				if (infoShown) {
					((PlaybackClicksListener2) getClicksListener()).onCloseInfo();
					final Button guideButton = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_guideButton);
					final Button closePlayer = (Button) findViewById(R.id.maximizedLivePlaybackOverlay_closePlayerButton);
					findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);
					guideButton.setAlpha(fullOpacity);
					closePlayer.setAlpha(fullOpacity);
					infoShown = false;
				} else {
					((PlaybackClicksListener2) getClicksListener()).onHideClosedCaption();
				}

			}
		});
	}

	@Override
	protected final void setBackgroundImageVisibility(final int visibility) {
		// findViewById returns null when the id is missing from the layout, so the background view
		// may be absent.
		if (backgroundImageView != null) {
			backgroundImageView.setVisibility(visibility);
		}
	}

	/**
	 * The mute states still supply drawables and callbacks, although
	 * findToggleMuteImageButtonInLayout returns null.
	 */
	@Override
	protected final ToggleImageButton.ToggleState initializeToggleMuteImageButtonMuteState() {
		return new ToggleImageButton.ToggleState(R.drawable.mute_on_grey, new OnClickListener() {
			@Override
			public final void onClick(final View v) {
				((PlaybackClicksListener2) getClicksListener()).onMute();
			}
		});
	}

	@Override
	protected final ToggleImageButton.ToggleState initializedToggleMuteImageButtonUnMuteState() {
		return new ToggleImageButton.ToggleState(R.drawable.mute_off_grey, new OnClickListener() {
			@Override
			public final void onClick(final View v) {
				((PlaybackClicksListener2) getClicksListener()).onUnMute();
			}
		});
	}

	@Override
	protected final void setViewValues(final PlaybackOverlayState playbackState) {
		// Passing any PlaybackOverlayState that is not a MaximizedLivePlaybackOverlayState throws
		// ClassCastException here.
		setViewValues((MaximizedLivePlaybackOverlayState) playbackState);
	}

	@Override
	protected final void setVisibility(final VisibilityState visibility) {
		super.setVisibility(visibility);
		// Whenever controls appear, in any of these three states, the restart button is
		// re-evaluated from restartState and the volume bar is collapsed so that it starts hidden.
		if (visibility == PlaybackOverlay.VisibilityState.PLAYBACK_CONTROLS
				|| visibility == PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS
				|| visibility == PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_DETAILED_WITH_CONTROLS) {
			updateRestartButton();
			volumeBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Empty header and title fields leave the previous text in place. The watchlist and more views are shown
	 * or hidden on every call.
	 */
	protected final void setViewValues(final MaximizedLivePlaybackOverlayState playbackState) {
		setTextIfNotEmpty(headerTitleTextView, playbackState.headerTitle);
		setTextIfNotEmpty(titleTextView, playbackState.title);
		// Subtitle and long description are always overwritten, so an empty value clears the
		// previous text.
		subtitleTextView.setText(playbackState.subtitle);
		longDescTextView.setText(playbackState.longDescription);
		setContentPlaybackProgressBarValues(playbackState);
		setViewShown(addToWatchListTextView, playbackState.addToWatchList);
		setViewShown(removeFromWatchListTextView, playbackState.removeFromWatchList);
		setViewShown(moreTextView, playbackState.moreButton);
	}

	private static void setViewShown(final View view, final boolean isVisible) {
		view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * TextUtils.isEmpty is true for both null and the empty string, so neither replaces the
	 * existing text.
	 */
	private static void setTextIfNotEmpty(final TextView textView, final String text) {
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
	}

	private void setContentPlaybackProgressBarValues(final MaximizedLivePlaybackOverlayState playbackState) {
		// Max is set before progress because ProgressBar clamps progress to the current max. For
		// example, progress 80 against a new max of 100 would be cut to 50 if the old max of 50
		// were still in place.
		progressBar.setMax(playbackState.progressMax);
		progressBar.setProgress(playbackState.progress);
	}

	/**
	 * Call this after changing restartState; setVisibility also calls it whenever controls appear.
	 */
	public final void updateRestartButton() {
		restartButton.setVisibility(restartState == PlaybackViewBinderAbs.RestartState.ENABLED ? View.VISIBLE
		                                                                                       : View.GONE);
	}
}
