/*
 * Live-stream playback overlay: it inflates the live layout, supplies the base class with its
 * buttons, toggle states and view groups, and fills a title, a progress bar and a background image
 * from a LivePlaybackState. Each click handler asks getClicksListener() at click time, so
 * whichever listener is current then receives the event. setViewValues casts the state it gets to
 * LivePlaybackState, so callers must pass that type. The background image URL comes from the
 * provider stored by the last setViewValues call and is read only when the posted load runs.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.view.loader.ToggleImageButton;

import java.util.List;

public final class LivePlaybackOverlay extends PlaybackOverlay
{

    /**
     * The superclass constructor runs first, then the two field initializers at the bottom of the
     * class, then the rest of this body, so titleView and imageLoader are already set when the
     * maximize button is looked up.
     */
    private LivePlaybackOverlay(Context context, byte ignored)
    {
        super(context, null, -1, com.Prilano.OnDemand.R.layout.live_playback_overlay, PlaybackClicksListener.EMPTY);
        ImageButton imagebutton = (ImageButton)findViewById(com.Prilano.OnDemand.R.id.livePlaybackOverlay_maximizePlaybackViewImageButton);
        imagebutton.setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
                ((PlaybackClicksListener)getClicksListener()).onMaximizePlaybackClicked();
            }
        });
        // maximizeButton, progressBar and shadowView are final and assigned only here; initialize
        // and the fill methods call into them.
        maximizeButton = imagebutton;
        progressBar = (ProgressBar)findViewById(com.Prilano.OnDemand.R.id.livePlaybackOverlay_contentPlaybackProgressBar);
        shadowView = findViewById(com.Prilano.OnDemand.R.id.livePlaybackOverlay_shadowView);
    }

    public LivePlaybackOverlay(Context context)
    {
        // The byte argument only selects the private constructor; its value is ignored.
        this(context, (byte)0);
    }

    public final void setPlaybackControlVisibilityForCasting()
    {
        super.setPlaybackControlVisibilityForCasting();
        // INVISIBLE keeps the button's space while casting, so the other controls do not move.
        maximizeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the maximize button again after casting mode made it invisible.
     */
    public final void setPlaybackControlVisibilityForDeviceStreaming()
    {
        super.setPlaybackControlVisibilityForDeviceStreaming();
        maximizeButton.setVisibility(View.VISIBLE);
    }

    /**
     * The live layout has no close button, so null is returned instead of a view.
     */
    protected final Button findClosePlayerButtonInLayout()
    {
        return null;
    }

    protected final ToggleImageButton findPlayPausePlaybackToggleImageButtonInLayout()
    {
        return (ToggleImageButton)findViewById(com.Prilano.OnDemand.R.id.livePlaybackOverlay_playPausePlaybackToggleImageButton);
    }

    protected final ToggleImageButton findToggleCCImageButtonInLayout()
    {
        return (ToggleImageButton)findViewById(com.Prilano.OnDemand.R.id.livePlaybackOverlay_ccImageButton);
    }

    protected final ToggleImageButton findToggleMuteImageButtonInLayout()
    {
        return (ToggleImageButton)findViewById(com.Prilano.OnDemand.R.id.livePlaybackOverlay_muteUnMutePlaybackToggleImageButton);
    }

    protected final TextView findCastDeviceNameTextView()
    {
        return (TextView)findViewById(com.Prilano.OnDemand.R.id.casting_device_name);
    }

    protected final ProgressBar findLoadingIndicatorInLayout()
    {
        return (ProgressBar)findViewById(com.Prilano.OnDemand.R.id.loading_indicator);
    }

    protected final ImageView findBackgroundImageViewInLayout()
    {
        return (ImageView)findViewById(com.Prilano.OnDemand.R.id.background_imageview);
    }

    /**
     * Each ToggleState pairs the drawable that is shown with the handler that runs when it is
     * tapped: while the play image is shown, a tap calls onPlayClicked, and the pause state below
     * calls onPauseClicked.
     */
    protected final ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPlayState()
    {
        return new ToggleImageButton.ToggleState(com.Prilano.OnDemand.R.drawable.large_play_playback_button, new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
                ((PlaybackClicksListener)getClicksListener()).onPlayClicked();
            }
        });
    }

    protected final ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPauseState()
    {
        return new ToggleImageButton.ToggleState(com.Prilano.OnDemand.R.drawable.large_pause_playback_button, new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
                ((PlaybackClicksListener)getClicksListener()).onPauseClicked();
            }
        });
    }

    /**
     * The start state shows the caption-off image and a tap turns captions on; the stop state
     * below shows the caption-on image and a tap turns them off.
     */
    protected final ToggleImageButton.ToggleState initializeToggleCCImageButtonStartState()
    {
        return new ToggleImageButton.ToggleState(com.Prilano.OnDemand.R.drawable.cc_off_button_selector, new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
                ((PlaybackClicksListener)getClicksListener()).showClosedCaption();
            }
        });
    }

    protected final ToggleImageButton.ToggleState initializeToggleCCImageButtonStopState()
    {
        return new ToggleImageButton.ToggleState(com.Prilano.OnDemand.R.drawable.cc_on_button_selector, new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
                ((PlaybackClicksListener)getClicksListener()).hideClosedCaption();
            }
        });
    }

    /**
     * The mute state shows mute_on_grey and calls onMuteClicked; the unmute state below pairs
     * mute_off_grey with onUnMuteClicked.
     */
    protected final ToggleImageButton.ToggleState initializeToggleMuteImageButtonMuteState()
    {
        return new ToggleImageButton.ToggleState(com.Prilano.OnDemand.R.drawable.mute_on_grey, new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
                ((PlaybackClicksListener)getClicksListener()).onMuteClicked();
            }
        });
    }

    protected final ToggleImageButton.ToggleState initializedToggleMuteImageButtonUnMuteState()
    {
        return new ToggleImageButton.ToggleState(com.Prilano.OnDemand.R.drawable.mute_off_grey, new android.view.View.OnClickListener() {

            public final void onClick(View view)
            {
                ((PlaybackClicksListener)getClicksListener()).onUnMuteClicked();
            }
        });
    }

    /**
     * After the base setup, the touch listener is attached to the maximize, caption and mute
     * buttons; the play/pause button is not among them.
     */
    public final void initialize(PlaybackOverlay.PlaybackState playbackState)
    {
        super.initialize(playbackState);
        setViewTouchListener(maximizeButton);
        setViewTouchListener(ccImageButton);
        setViewTouchListener(muteImageButton);
    }

    /**
     * Collects the views that make up the control group; the state argument is not read.
     * shadowView is added here and to the metadata list as well.
     */
    protected final void fillPlaybackControlViews(List list, PlaybackOverlayState playbackOverlayState)
    {
        list.add(playPausePlaybackToggleImageButton);
        list.add(maximizeButton);
        list.add(muteImageButton);
        list.add(ccImageButton);
        list.add(shadowView);
    }

    /**
     * Narrows the base-type call to the LivePlaybackState overload; any other PlaybackOverlayState
     * subtype causes a ClassCastException.
     */
    protected final void setViewValues(PlaybackOverlayState playbackOverlayState)
    {
        setViewValues((LivePlaybackState)playbackOverlayState);
    }

    protected final void fillContentMetadataViews(List list, PlaybackOverlayState playbackOverlayState)
    {
        list.add(titleView);
        list.add(progressBar);
        list.add(shadowView);
    }

    /**
     * The live overlay has no detailed metadata views, so the list is left unchanged.
     */
    protected final void fillContentDetailedMetadataViews(List list, PlaybackOverlayState playbackOverlayState)
    {
    }

    protected final void setBackgroundImageVisibility(int visibility)
    {
        backgroundImageView.setVisibility(visibility);
        // The image is loaded only when the view becomes VISIBLE.
        if (visibility == View.VISIBLE)
        {
            // Posting defers the load to the view's message queue, so the URL provider is read
            // when the runnable runs, not when visibility changes; a provider stored by
            // setViewValues in between is the one used.
            backgroundImageView.post(new Runnable() {

                public final void run()
                {
                    imageLoader.loadUrl(imageURLProvider.provideBaseURL()).into(backgroundImageView);
                }
            });
        }
    }

    protected final void setViewValues(LivePlaybackState livePlaybackState)
    {
        String title = livePlaybackState.title;
        // A null or empty title leaves the previous text on screen instead of clearing it.
        if (!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
        }
        setContentPlaybackProgressBarValues(livePlaybackState);
        setContentImageURLProvider(livePlaybackState.imageURLProvider);
        ccImageButton.setEnabled(livePlaybackState.ccEnabled);
        initialize(livePlaybackState.closedCaptionState);
    }

    private void setContentPlaybackProgressBarValues(LivePlaybackState livePlaybackState)
    {
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100, a new max of 3600 and progress 1800, setting progress first would
        // store 100.
        progressBar.setMax(livePlaybackState.maxValue);
        progressBar.setProgress(livePlaybackState.progressValue);
    }

    private void setContentImageURLProvider(ImageURLProvider imageurlprovider)
    {
        // Only stores the provider; this class loads the image only in
        // setBackgroundImageVisibility.
        imageURLProvider = imageurlprovider;
    }

    /**
     * Both fields are filled in during construction, so CommonDependenciesProviderSupplier.PROVIDER must already be
     * set up and the layout already inflated.
     */
    private ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    private final ImageButton maximizeButton;
    /**
     * Public, unlike the other views, so code outside the class can reach the progress bar
     * directly.
     */
    public final ProgressBar progressBar;
    private final View shadowView;
    private final TextView titleView = (TextView)findViewById(com.Prilano.OnDemand.R.id.livePlaybackOverlay_contentMetadataTitleTextView);
}
