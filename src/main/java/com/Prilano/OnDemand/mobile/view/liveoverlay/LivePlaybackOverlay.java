/*
 * A playback overlay for live content, built on PlaybackOverlay. It passes
 * R.layout.live_playback_overlay to the base constructor, looks up its own buttons and text views,
 * and forwards each click to whatever ClicksListener getClicksListener returns at the moment of
 * the click. It overrides the base hooks that supply the shared toggle controls and their states,
 * and the fill* hooks that list which views belong to the controls, metadata and detailed-metadata
 * modes. setViewValues copies a LivePlaybackOverlayState into the views. restartState is set from
 * outside and reaches the restart button only through updateRestartButtonVisibility, which
 * setVisibility calls for the three modes that show controls.
 */
package com.Prilano.OnDemand.mobile.view.liveoverlay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.view.loader.ToggleImageButton;

import java.util.List;

public final class LivePlaybackOverlay extends PlaybackOverlay {
   /**
    * Public and null until something assigns it. A null value is not equal to ENABLED, so the
    * restart button stays GONE until the state is set to ENABLED.
    */
   public PlaybackViewBinderAbs.RestartState restartState;
   private final Logger logger = Loggers.logger;
   /**
    * Taken from the shared dependency provider when the view is created, and used only to load the
    * background image in setBackgroundImageVisibility.
    */
   private ImageLoader imageViewLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
   /**
    * These field initializers run after the super constructor returns and before the constructor
    * body, so findViewById can already see the layout passed to super.
    */
   private final TextView metadataHeaderTitleTextView = (TextView) findViewById(R.id.livePlaybackOverlay_contentMetadataHeaderTitleTextView);
   private final TextView metadataTitleTextView = (TextView) findViewById(R.id.livePlaybackOverlay_contentMetadataTitleTextView);
   private final TextView metadataSubTitleTextView = (TextView) findViewById(R.id.livePlaybackOverlay_contentMetadataSubTitleTextView);
   private final TextView metadataLongDescTextView = (TextView) findViewById(R.id.livePlaybackOverlay_contentMetadataLongDesc);
   /**
    * Public, so code outside this class can reach the bar. Its max and progress come from
    * setContentPlaybackProgressBarValues, and it is listed only in the plain metadata mode.
    */
   public final ProgressBar playbackProgressBar = (ProgressBar) findViewById(R.id.livePlaybackOverlay_contentPlaybackProgressBar);
   private final ImageButton infoButton;
   private final ImageButton closeInfoButton;
   private final ImageButton restartButton;
   private final ImageButton maximizeButton;
   private final ViewGroup actionButtonsLayout;
   private final TextView addToWatchListTextView;
   private final TextView removeFromWatchListTextView;
   private final TextView moreTextView;
   private final View shadowView;
   private final View infoShadowView;

   /**
    * A hidden restart button is GONE, so it gives up its space in the layout.
    */
   public final void updateRestartButtonVisibility() {
      this.restartButton.setVisibility(this.restartState == PlaybackViewBinderAbs.RestartState.ENABLED ? View.VISIBLE : View.GONE);
   }

   /**
    * Reached only through the public one-argument constructor, which passes 0 for the byte.
    */
   private LivePlaybackOverlay(Context context, byte marker) {
      // The listener given here is only the starting one. Every handler below calls
      // getClicksListener when the click happens, so it reaches whichever listener is current
      // then.
      super(context, null, -1, R.layout.live_playback_overlay, ClicksListener.EMPTY);
      ImageButton button = (ImageButton) findViewById(R.id.livePlaybackOverlay_infoImageButton);
      // The listener in use must be a ClicksListener from this package, or this cast throws
      // ClassCastException when the button is clicked.
      button.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).onInfoClicked();
         }
      });
      // The local variable is reused for each lookup. Each field is assigned only after its click
      // listener is attached.
      this.infoButton = button;
      button = (ImageButton) findViewById(R.id.livePlaybackOverlay_closeInfoImageButton);
      button.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).onCloseInfoClicked();
         }
      });
      this.closeInfoButton = button;
      button = (ImageButton) findViewById(R.id.livePlaybackOverlay_restartPlaybackImageButton);
      button.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).onRestartClicked();
         }
      });
      this.restartButton = button;
      button = (ImageButton) findViewById(R.id.livePlaybackOverlay_maximizePlaybackViewImageButton);
      button.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).onMaximizePlaybackViewClicked();
         }
      });
      this.maximizeButton = button;
      this.actionButtonsLayout = (ViewGroup) findViewById(R.id.livePlaybackOverlay_contentMetadataActionButtonsLayout);
      TextView textView = (TextView) findViewById(R.id.livePlaybackOverlay_contentMetadataAddToWatchListTextView);
      // Live content has no watchlist action, so both watchlist labels only log when clicked and
      // never reach the ClicksListener.
      textView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            LivePlaybackOverlay.this.logger.debug("LivePlaybackOverlayTabletLandscape", "no add to watchlist functionality on live content");
         }
      });
      this.addToWatchListTextView = textView;
      textView = (TextView) findViewById(R.id.livePlaybackOverlay_contentMetadataRemoveFromWatchListTextView);
      // This is the remove label, but it logs the same "add" message as the add label, so the log
      // cannot tell the two clicks apart.
      textView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            LivePlaybackOverlay.this.logger.debug("LivePlaybackOverlayTabletLandscape", "no add to watchlist functionality on live content");
         }
      });
      this.removeFromWatchListTextView = textView;
      textView = (TextView) findViewById(R.id.livePlaybackOverlay_contentMetadataMoreTextView);
      textView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).onMoreClicked();
         }
      });
      this.moreTextView = textView;
      // shadowView is listed in both the controls and the metadata view lists, while
      // infoShadowView belongs to the detailed-metadata list.
      this.shadowView = findViewById(R.id.livePlaybackOverlay_shadowView);
      this.infoShadowView = findViewById(R.id.livePlaybackOverlay_infoShadowView);
   }

   public LivePlaybackOverlay(Context context) {
      this(context, (byte) 0);
   }

   /**
    * While casting, the maximize button is INVISIBLE: hidden, but it keeps its space, so the other
    * controls do not shift.
    */
   @Override
   public final void setPlaybackControlVisibilityForCasting() {
      super.setPlaybackControlVisibilityForCasting();
      this.maximizeButton.setVisibility(View.INVISIBLE);
   }

   /**
    * This restores the button that setPlaybackControlVisibilityForCasting hid.
    */
   @Override
   public final void setPlaybackControlVisibilityForDeviceStreaming() {
      super.setPlaybackControlVisibilityForDeviceStreaming();
      this.maximizeButton.setVisibility(View.VISIBLE);
   }

   @Override
   protected final Button findClosePlayerButtonInLayout() {
      // This layout supplies no close-player button, so the hook returns null.
      return null;
   }

   @Override
   protected final TextView findCastDeviceNameTextView() {
      // The cast-device label, loading indicator and background image are looked up by ids without
      // the livePlaybackOverlay_ prefix used by the other views.
      return (TextView) this.findViewById(R.id.casting_device_name);
   }

   @Override
   protected final ProgressBar findLoadingIndicatorInLayout() {
      return (ProgressBar) this.findViewById(R.id.loading_indicator);
   }

   @Override
   protected final ImageView findBackgroundImageViewInLayout() {
      return (ImageView) this.findViewById(R.id.background_imageview);
   }

   @Override
   protected final ToggleImageButton findPlayPausePlaybackToggleImageButtonInLayout() {
      return (ToggleImageButton) this.findViewById(R.id.livePlaybackOverlay_playPausePlaybackToggleImageButton);
   }

   @Override
   protected final ToggleImageButton findToggleCCImageButtonInLayout() {
      return (ToggleImageButton) this.findViewById(R.id.livePlaybackOverlay_ccImageButton);
   }

   @Override
   protected final ToggleImageButton findToggleMuteImageButtonInLayout() {
      return (ToggleImageButton) this.findViewById(R.id.livePlaybackOverlay_muteUnMutePlaybackToggleImageButton);
   }

   @Override
   protected final ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPlayState() {
      // The play state pairs the play drawable with onPlayClicked, and the pause state below pairs
      // the pause drawable with onPauseClicked. Each drawable is wired to the action it depicts.
      return new ToggleImageButton.ToggleState(R.drawable.large_play_playback_button, new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).onPlayClicked();
         }
      });
   }

   @Override
   protected final ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPauseState() {
      return new ToggleImageButton.ToggleState(R.drawable.large_pause_playback_button, new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).onPauseClicked();
         }
      });
   }

   @Override
   protected final ToggleImageButton.ToggleState initializeToggleCCImageButtonStartState() {
      // The start state shows the CC-off drawable and a click calls showClosedCaption. The stop
      // state shows CC-on and a click calls hideClosedCaption. The icon shows the current caption
      // state, and a click switches it.
      return new ToggleImageButton.ToggleState(R.drawable.cc_off_button_selector, new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).showClosedCaption();
         }
      });
   }

   @Override
   protected final ToggleImageButton.ToggleState initializeToggleCCImageButtonStopState() {
      return new ToggleImageButton.ToggleState(R.drawable.cc_on_button_selector, new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).hideClosedCaption();
         }
      });
   }

   @Override
   protected final ToggleImageButton.ToggleState initializeToggleMuteImageButtonMuteState() {
      // The mute state uses mute_on_grey with onMuteClicked, and the unmute state below uses
      // mute_off_grey with onUnMuteClicked.
      return new ToggleImageButton.ToggleState(R.drawable.mute_on_grey, new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).onMuteClicked();
         }
      });
   }

   @Override
   protected final ToggleImageButton.ToggleState initializedToggleMuteImageButtonUnMuteState() {
      return new ToggleImageButton.ToggleState(R.drawable.mute_off_grey, new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((ClicksListener) LivePlaybackOverlay.this.getClicksListener()).onUnMuteClicked();
         }
      });
   }

   @Override
   protected final void fillPlaybackControlViews(List viewsToFill, PlaybackOverlayState state) {
      // These seven views make up the controls mode. The restart button is listed here, and
      // setVisibility then applies restartState to it after the base class has run.
      viewsToFill.add(this.playPausePlaybackToggleImageButton);
      viewsToFill.add(this.infoButton);
      viewsToFill.add(this.restartButton);
      viewsToFill.add(this.ccImageButton);
      viewsToFill.add(this.maximizeButton);
      viewsToFill.add(this.shadowView);
      viewsToFill.add(this.muteImageButton);
   }

   @Override
   protected final void fillContentMetadataViews(List viewsToFill, PlaybackOverlayState state) {
      // The plain metadata mode shows the titles and the progress bar but not the long
      // description.
      viewsToFill.add(this.metadataHeaderTitleTextView);
      viewsToFill.add(this.metadataTitleTextView);
      viewsToFill.add(this.metadataSubTitleTextView);
      viewsToFill.add(this.playbackProgressBar);
      viewsToFill.add(this.shadowView);
   }

   @Override
   protected final void fillContentDetailedMetadataViews(List viewsToFill, PlaybackOverlayState state) {
      // The detailed mode adds the long description, the close-info button, the action-button row
      // and infoShadowView, and drops the progress bar.
      viewsToFill.add(this.metadataHeaderTitleTextView);
      viewsToFill.add(this.metadataTitleTextView);
      viewsToFill.add(this.metadataSubTitleTextView);
      viewsToFill.add(this.metadataLongDescTextView);
      viewsToFill.add(this.closeInfoButton);
      viewsToFill.add(this.actionButtonsLayout);
      viewsToFill.add(this.infoShadowView);
   }

   @Override
   protected final void setViewValues(PlaybackOverlayState state) {
      // The overload below is chosen at compile time from the cast type. Passing any other
      // PlaybackOverlayState subtype throws ClassCastException here.
      this.setViewValues((LivePlaybackOverlayState) state);
   }

   protected final void setViewValues(LivePlaybackOverlayState state) {
      // An empty header or title leaves the earlier value on screen, so a state with an empty
      // title does not blank a title shown before.
      setTextIfNotEmpty(this.metadataHeaderTitleTextView, state.headerTitle);
      setTextIfNotEmpty(this.metadataTitleTextView, state.title);
      // Subtitle and long description are set even when empty, so an empty value clears them,
      // unlike the header and title above.
      this.metadataSubTitleTextView.setText(state.subTitle);
      this.metadataLongDescTextView.setText(state.longDescription);
      // The provider is only stored here. The image is fetched later, when
      // setBackgroundImageVisibility makes the background VISIBLE.
      this.setContentImageURLProvider(state.imageURLProvider);
      this.setContentPlaybackProgressBarValues(state);
      // A false flag makes the label GONE, so the row closes up around it.
      setVisible(this.addToWatchListTextView, state.addToWatchListVisible);
      setVisible(this.removeFromWatchListTextView, state.removeFromWatchListVisible);
      setVisible(this.moreTextView, state.moreVisible);
      this.ccImageButton.setEnabled(state.ccEnabled);
      this.initialize(state.closedCaptionState);
   }

   private static void setTextIfNotEmpty(TextView view, String text) {
      // TextUtils.isEmpty is true for both null and "", so either one leaves the view unchanged.
      if(!TextUtils.isEmpty(text)) {
         view.setText(text);
      }

   }

   private static void setVisible(View view, boolean visible) {
      view.setVisibility(visible?View.VISIBLE:View.GONE);
   }

   private void setContentPlaybackProgressBarValues(LivePlaybackOverlayState state) {
      // Max is set before progress because ProgressBar clamps progress to the current max. For
      // example, with an old max of 100 and new values max 3600 and progress 1800, setting
      // progress first would clamp it to 100.
      this.playbackProgressBar.setMax(state.progressMax);
      this.playbackProgressBar.setProgress(state.progress);
   }

   protected final void setContentImageURLProvider(ImageURLProvider imageURLProvider) {
      // imageURLProvider is a base-class field. setBackgroundImageVisibility reads it when its
      // posted load runs.
      this.imageURLProvider = imageURLProvider;
   }

   @Override
   protected final void setBackgroundImageVisibility(int visibility) {
      this.backgroundImageView.setVisibility(visibility);
      // The info shadow always takes the same visibility as the background image.
      this.infoShadowView.setVisibility(visibility);
      if(visibility == View.VISIBLE) {
         // Only VISIBLE starts a load; INVISIBLE and GONE just hide the two views. The load is
         // posted to the image view's queue and reads imageURLProvider when it runs, so a provider
         // set after the post but before the run is the one used.
         this.backgroundImageView.post(new Runnable() {
            @Override
            public final void run() {
               LivePlaybackOverlay.this.imageViewLoader.loadUrl(LivePlaybackOverlay.this.imageURLProvider.provideBaseURL())
                     .into(LivePlaybackOverlay.this.backgroundImageView);
            }
         });
      }

   }

   @Override
   protected final void setVisibility(VisibilityState visibility) {
      super.setVisibility(visibility);
      // Only these three modes show the controls, so only they reapply restartState. Other modes
      // keep the restart button visibility the base class gave it.
      if(visibility == VisibilityState.PLAYBACK_CONTROLS || visibility == VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS || visibility == VisibilityState.PLAYBACK_METADATA_DETAILED_WITH_CONTROLS) {
         this.updateRestartButtonVisibility();
      }

   }

   @Override
   public final void initialize(PlaybackState state) {
      // The base initialization runs first. Then the info, restart, CC and mute controls get the
      // touch listener; the play/pause and maximize buttons do not.
      super.initialize(state);
      this.setViewTouchListener(this.infoButton);
      this.setViewTouchListener(this.restartButton);
      this.setViewTouchListener(this.ccImageButton);
      this.setViewTouchListener(this.muteImageButton);
   }
}
