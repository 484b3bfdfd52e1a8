/*
 * Builds a video player screen as a RelativeLayout: content video, ad video, their overlays, an
 * end card, loading indicators and an error panel, all inflated from one layout and found by id.
 * It switches between content and ads by sizing one video container to match its parent and
 * shrinking the other to one pixel, rather than removing either. Showing and hiding the overlays
 * goes through two handler objects, which start as EMPTY placeholders and are replaced each time a
 * caller supplies an overlay. The isAdsPlaying flag stops the content overlay from appearing
 * during ads. The error panel takes precedence: showing it hides the loading visuals and the
 * overlay, and showPlaybackOverlay can leave a visible error in place.
 */
package com.Prilano.OnDemand.common.view.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.CurrentlyPlayedChannelTracker;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayVisibilityHandlerImpl;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.util.HdmiDetector;
import com.Prilano.util.SessionState;

public class PlayerView extends RelativeLayout {

    /**
     * Fetched from the shared dependency provider while fields are initialised; it loads both the
     * loader animation resource and the content image URLs.
     */
    private final ImageLoader imageViewLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    private final ImageView contentNetworkLogoImageView;

    private TextView warningIconTextView;
    private TextView errorMessageTextView;
    private TextView playbackErrorButton;
    private TextView closePlayerButton;
    /**
     * Replaced, not mutated, by every setPlaybackOverlay call, so methods that call it always act
     * on the most recently supplied overlay.
     */
    private PlaybackOverlayVisibilityHandler playbackOverlayVisibilityHandler;
    /**
     * Assigned only by setEndCardView; dismissEndCard, showEndCard and hideEndCard all call it, so
     * those methods rely on setEndCardView having run first.
     */
    private EndCardListener endCardListener;
    private final FrameLayout playbackViewContainer;
    private final FrameLayout playbackOverlayContainer;
    private final FrameLayout endCardContainer;
    private final ImageView contentImageView;
    private final View contentImageViewOverlay;
    private final FrameLayout adPlaybackViewContainer;
    private final FrameLayout adViewRenderingViewContainer;
    private final FrameLayout adPlaybackOverlayContainer;
    private AdPlaybackOverlayVisibilityHandler adPlaybackOverlayVisibilityHandler;
    private final ImageView playbackLoadingProgressBar;
    private final ImageView loadingProgressBarBuffer;
    private final FrameLayout playbackErrorViewContainer;
    private final View playbackLoadingCompletedView;
    private final View playbackLoadingCompletedViewHolder;
    /**
     * Read by showPlaybackOverlay to suppress the content overlay during ads; kept in step with
     * the overlay handler through setIsAdsPlaying. isBackKeyPressed is only stored and returned
     * through its accessors.
     */
    boolean isAdsPlaying;
    boolean isAdsPaused;
    boolean isBackKeyPressed;

    /**
     * The third argument serves two purposes: it goes to the superclass as the style argument and
     * is also inflated as the layout resource. Both public constructors pass R.layout.player_view
     * for it.
     */
    private PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching the inflated layout to this view must happen first, because every initializer
        // below looks up its child by id.
        layoutInflater.inflate(defStyle, this, true);
        playbackViewContainer = initializePlaybackViewContainer();
        playbackOverlayContainer = initializePlaybackOverlayContainer();
        endCardContainer = initializeEndCardContainer();
        // Both handlers start as EMPTY instead of null, so overlay calls made before
        // setPlaybackOverlay or setAdPlaybackOverlay have a target to call.
        playbackOverlayVisibilityHandler = PlaybackOverlayVisibilityHandlerImpl.EMPTY;
        contentImageView = initializeContentImageView();
        contentNetworkLogoImageView = initializeContentNetworkLogoImageView();
        contentImageViewOverlay = findViewById(R.id.playerView_contentImageView_overlay);
        adPlaybackViewContainer = initializeAdPlaybackViewContainer();
        adViewRenderingViewContainer = initializeAdViewRenderingViewContainer();
        adPlaybackOverlayContainer = initializeAdPlaybackOverlayContainer();
        adPlaybackOverlayVisibilityHandler = AdPlaybackOverlayVisibilityHandlerImpl.EMPTY;
        playbackLoadingProgressBar = initializePlaybackLoadingProgressBar();
        loadingProgressBarBuffer = initializePlaybackLoadingProgressBarBuffer();
        // The error container must be found before the next call, which adds the error view into
        // it and then looks up the error text views.
        playbackErrorViewContainer = initializePlaybackErrorViewContainer();
        createAndSetPlaybackErrorViewOnContainer(layoutInflater);
        playbackLoadingCompletedView = findViewById(R.id.playerView_loadingCompleted);
        playbackLoadingCompletedViewHolder = findViewById(R.id.playerView_loadingCompleted_holder);
    }

    /**
     * With visible true, the ad containers shrink to one pixel and the content container grows to
     * match its parent (-1 is MATCH_PARENT), then the overlay shows briefly with metadata and
     * controls. With false, the sizes swap and the overlay shows with a play button. The ad
     * rendering container is resized here as well, unlike in switchToAd and switchToPlayback.
     */
    public void showPlaybackView(boolean visible){
        if (visible) {
            adPlaybackViewContainer.getLayoutParams().width = 1;
            adPlaybackViewContainer.getLayoutParams().height = 1;
            adViewRenderingViewContainer.getLayoutParams().width = 1;
            adViewRenderingViewContainer.getLayoutParams().height = 1;
            playbackViewContainer.getLayoutParams().width = -1;
            playbackViewContainer.getLayoutParams().height = -1;
            playbackOverlayVisibilityHandler.showPlaybackOverlay(
                    PlaybackOverlayVisibilityHandler.ShowPolicy.TEMPORARILY,
                    PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS);
            setIsAdsPlaying(false);
        }
        if(!visible){
            adPlaybackViewContainer.getLayoutParams().width = -1;
            adPlaybackViewContainer.getLayoutParams().height = -1;
            adViewRenderingViewContainer.getLayoutParams().width = -1;
            adViewRenderingViewContainer.getLayoutParams().height = -1;
            playbackViewContainer.getLayoutParams().height = 1;
            playbackViewContainer.getLayoutParams().width = 1;
            // The ads-playing flag is set before the play-button state is requested, so the
            // handler already knows an ad is running when it receives that request.
            setIsAdsPlaying(true);
            playbackOverlayVisibilityHandler.showPlaybackOverlay(
                    PlaybackOverlayVisibilityHandler.ShowPolicy.TEMPORARILY,
                    PlaybackOverlay.VisibilityState.PLAYBACK_WITH_PLAY_BUTTON);
        }
    }

    /**
     * Uses the same loader animation as the main progress bar, but starts GONE;
     * showLoadingProgressBarBuffer reveals it.
     */
    private ImageView initializePlaybackLoadingProgressBarBuffer() {
        ImageView loadingProgressBarBuffer = findViewById(R.id.playerView_loadingProgressBarBuffer);
        imageViewLoader.loadResource(R.raw.piano_tile_loader).into(loadingProgressBarBuffer);
        loadingProgressBarBuffer.setVisibility(GONE);
        return loadingProgressBarBuffer;
    }

    private ImageView initializePlaybackLoadingProgressBar() {
        // The main progress bar is left visible, so the loader appears as soon as the view is
        // built.
        ImageView playbackLoadingProgressBar = findViewById(R.id.playerView_loadingProgressBar);
        imageViewLoader.loadResource(R.raw.piano_tile_loader).into(playbackLoadingProgressBar);
        return playbackLoadingProgressBar;
    }

    private FrameLayout initializePlaybackViewContainer() {
        return findViewById(R.id.contentVideoView);
    }

    private FrameLayout initializeAdPlaybackViewContainer() {
        return findViewById(R.id.adVideoHolder);
    }

    private FrameLayout initializeAdViewRenderingViewContainer() {
        return findViewById(R.id.adVideoRenderingView);
    }

    private FrameLayout initializePlaybackOverlayContainer() {
        return findViewById(R.id.playerView_playbackOverlayContainer);
    }

    private ImageView initializeContentImageView() {
        return findViewById(R.id.playerView_contentImageView);
    }

    private ImageView initializeContentNetworkLogoImageView() {
        return findViewById(R.id.playerView_contentNetworkLogoImageView);
    }

    private FrameLayout initializeEndCardContainer() {
        FrameLayout endCardContainer = findViewById(R.id.playerView_endCardContainer);
        // A tap anywhere on the end card container dismisses it through the end card listener.
        endCardContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissEndCard();
            }
        });

        return endCardContainer;
    }

    public void dismissEndCard() { endCardListener.onEndCardViewDismissed(); }

    private FrameLayout initializeAdPlaybackOverlayContainer() {
        return findViewById(R.id.playerView_adPlaybackOverlayContainer);
    }

    private FrameLayout initializePlaybackErrorViewContainer() {
        return findViewById(R.id.playerView_playbackErrorViewContainer);
    }

    public PlayerView(Context context) {
        this(context, null, R.layout.player_view);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.player_view);
    }

    /**
     * Each provider contributes only its base URL, and each URL is loaded asynchronously into its
     * image view; no other part of the providers is used.
     */
    public void setContentImages(ImageURLProvider contentImageUrlProvider, final ImageURLProvider networkLogoUrlProvider) {
        final String contentImageUrl = contentImageUrlProvider.provideBaseURL();
        final String networkLogoUrl = networkLogoUrlProvider.provideBaseURL();

        imageViewLoader.loadUrl(contentImageUrl).into(contentImageView);
        imageViewLoader.loadUrl(networkLogoUrl).into(contentNetworkLogoImageView);

    }

    /**
     * Any earlier overlay is removed first, so the container holds only one overlay. A new
     * visibility handler is built around the new overlay, and a null listener is replaced by the
     * EMPTY listener.
     */
    public void setPlaybackOverlay(PlaybackOverlay playbackOverlay,
                                   PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener
                                       playbackOverlayVisibilityListener) {
        playbackOverlayContainer.removeAllViews();
        playbackOverlayContainer.addView(playbackOverlay);
        playbackOverlayVisibilityHandler = new PlaybackOverlayVisibilityHandlerImpl(
                playbackOverlayContainer, playbackOverlay);
        playbackOverlayVisibilityHandler.setVisibilityListener(
                playbackOverlayVisibilityListener == null ?
                        PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener.EMPTY : playbackOverlayVisibilityListener
        );
    }

    public void setEndCardView(View endCardView, EndCardListener listener) {
        endCardListener = listener;
        endCardContainer.removeAllViews();
        endCardContainer.addView(endCardView);

    }

    /**
     * Same replacement scheme as setPlaybackOverlay. The overlay is set to GONE before it is
     * added, so it stays hidden until showAdPlaybackOverlay is called.
     */
    public void setAdPlaybackOverlay(AdPlaybackOverlay adPlaybackOverlay,
                                     PlaybackOverlayVisibilityHandler.
                                         PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener) {
        adPlaybackOverlayContainer.removeAllViews();
        adPlaybackOverlay.setVisibility(View.GONE);
        adPlaybackOverlayContainer.addView(adPlaybackOverlay);
        adPlaybackOverlayVisibilityHandler = new AdPlaybackOverlayVisibilityHandlerImpl(
                adPlaybackOverlayContainer, adPlaybackOverlay);
        adPlaybackOverlayVisibilityHandler.setVisibilityListener(
                playbackOverlayVisibilityListener == null ?
                        PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener.EMPTY : playbackOverlayVisibilityListener);
    }

    private void createAndSetPlaybackErrorViewOnContainer(LayoutInflater layoutInflater) {
        // Inflated with a null root, so the root's layout_ attributes from the XML are not
        // applied, and the view is then added to the container with default parameters.
        final View playbackErrorView = layoutInflater.inflate(R.layout.player_error_view, null);
        playbackErrorViewContainer.removeAllViews();
        playbackErrorViewContainer.addView(playbackErrorView);
        // These lookups go through this whole view tree, which finds them only because the error
        // view was added on the line above.
        warningIconTextView = (TextView) findViewById(R.id.playback_warningIconTextView);
        errorMessageTextView = (TextView) findViewById(R.id.playback_errorMessage);
        playbackErrorButton = (TextView) findViewById(R.id.playback_errorButton);
        closePlayerButton = (TextView) findViewById(R.id.playback_closePlayerButton);
        // Message text and the action button use the Medium face; the warning icon and the close
        // button use the Iconstyle face, so their text is drawn as icons.
        errorMessageTextView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        playbackErrorButton.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        warningIconTextView.setTypeface(FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace());
        closePlayerButton.setTypeface(FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace());
    }

    /**
     * Used only for dark-dialog errors: the loader and content images come back and the error
     * panel hides before the listener is told, so any retry starts from the loading state.
     */
    private void handleErrorButtonClicked(PlaybackErrorListener playbackErrorListener) {
        showPlaybackLoadingProgressBarAndContentImages();
        hidePlaybackErrorView();
        playbackErrorListener.onErrorButtonClicked();
    }

    public void showPlaybackLoadingProgressBarAndContentImages() {
        playbackLoadingProgressBar.setVisibility(VISIBLE);
        contentNetworkLogoImageView.setVisibility(VISIBLE);
        contentImageView.setVisibility(VISIBLE);
        contentImageViewOverlay.setVisibility(VISIBLE);
    }

    /**
     * Also hides the buffer loader, so after this no loading indicator or content artwork is on
     * screen.
     */
    public void hidePlaybackLoadingProgressBarAndContentImages() {
        hidePlaybackLoadingProgressBar();
        hideLoadingProgressBarBuffer();
        contentNetworkLogoImageView.setVisibility(View.GONE);
        contentImageView.setVisibility(View.GONE);
        contentImageViewOverlay.setVisibility(View.GONE);
    }

    public void hidePlaybackLoadingProgressBar() {
        playbackLoadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Error handling happens before the ads check. For example, with an error visible,
     * OVERRIDE_ANY_ERROR and an ad playing, the error is hidden but no overlay is shown. With
     * RETAIN_ERROR the call returns and changes nothing.
     */
    public void showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy showPolicy,
                                    PlaybackOverlay.VisibilityState visibilityState, PlaybackErrorPolicy errorPolicy) {
        if (isErrorViewShown()) {
            if (shouldRetainErrorView(errorPolicy)) {
                return;
            }
            hidePlaybackErrorView();
        }
        if (!isAdsPlaying) {
            // The play-button metadata state hides the network logo. No other state changes it
            // here.
            if (visibilityState == PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_PLAY_BUTTON) {
                contentNetworkLogoImageView.setVisibility(View.GONE);
            }
            playbackOverlayVisibilityHandler.showPlaybackOverlay(showPolicy, visibilityState);
        }
    }

    private boolean isErrorViewShown() {
        return playbackErrorViewContainer.getVisibility() == VISIBLE;
    }

    private boolean shouldRetainErrorView(PlaybackErrorPolicy policy) {
        return policy == PlaybackErrorPolicy.RETAIN_ERROR;
    }

    /**
     * Returns true only when this call actually revealed the end card. The content overlay is
     * hidden first so the two do not overlap.
     */
    public boolean showEndCard() {
        boolean endCardIsNotCurrentlyShown = !isEndCardShown();

        if (endCardIsNotCurrentlyShown) {
            hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY);
            endCardContainer.setVisibility(VISIBLE);
            endCardListener.endCardIsShown();
        }

        return endCardIsNotCurrentlyShown;
    }

    public boolean isEndCardShown() {
        // Counts as shown when the container is visible and also when it has no children. For
        // example, before setEndCardView adds a view the child count is 0, so showEndCard returns
        // false and does not notify the listener.
        return (endCardContainer.getChildCount() == 0) || (endCardContainer.getVisibility() == VISIBLE);
    }

    /**
     * Notifies the listener every time, even when the end card was already hidden.
     */
    public void hideEndCard() {
        endCardContainer.setVisibility(GONE);
        endCardListener.endCardIsHidden();
    }

    public void setPlaybackControlsVisibilityForCasting() {
        // Any error panel is cleared before the handler rearranges the controls for casting; the
        // same order applies to device streaming below.
        hidePlaybackErrorView();
        playbackOverlayVisibilityHandler.setPlaybackControlsVisibilityForCasting();
    }

    public void setPlaybackControlsVisibilityForDeviceStreaming() {
        hidePlaybackErrorView();
        playbackOverlayVisibilityHandler.setPlaybackControlsVisibilityForDeviceStreaming();
    }

    public boolean hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy hidePolicy) {
        return playbackOverlayVisibilityHandler.hidePlaybackOverlay(hidePolicy);
    }

    /**
     * Clears the error panel first so the ad overlay is not drawn beneath it.
     */
    public void showAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.ShowPolicy showPolicy) {
        hidePlaybackErrorView();
        adPlaybackOverlayVisibilityHandler.showAdPlaybackOverlay(showPolicy);
    }

    public boolean hideAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.HidePolicy hidePolicy) {
        return adPlaybackOverlayVisibilityHandler.hideAdPlaybackOverlay(hidePolicy);
    }

    /**
     * Only the content and ad holder containers are resized; the ad rendering container and
     * isAdsPlaying are left unchanged.
     */
    public void switchToAd() {
        playbackViewContainer.getLayoutParams().height = 1;
        playbackViewContainer.getLayoutParams().width = 1;
        playbackOverlayContainer.setVisibility(View.GONE);
        adPlaybackViewContainer.getLayoutParams().height = -1;
        adPlaybackViewContainer.getLayoutParams().width = -1;
        adPlaybackOverlayContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses switchToAd, then shows the content overlay briefly with metadata and controls.
     * isAdsPlaying is not changed here.
     */
    public void switchToPlayback() {
        adPlaybackOverlayContainer.setVisibility(View.GONE);
        adPlaybackViewContainer.getLayoutParams().height = 1;
        adPlaybackViewContainer.getLayoutParams().width = 1;
        playbackOverlayContainer.setVisibility(View.VISIBLE);
        playbackViewContainer.getLayoutParams().height = -1;
        playbackViewContainer.getLayoutParams().width = -1;
        playbackOverlayVisibilityHandler.showPlaybackOverlay(
                PlaybackOverlayVisibilityHandler.ShowPolicy.TEMPORARILY,
                PlaybackOverlay.VisibilityState.PLAYBACK_METADATA_WITH_CONTROLS);
    }

    /**
     * When the flag is set, the message is parsed as HTML and links in it become tappable;
     * otherwise it is shown as plain text. Either way the retry button is emptied, hidden and
     * loses its listener, so only the close button remains.
     */
    public void showPlaybackErrorView(String errorMessage, boolean isNPvrEncryptErrorScenario) {
        if(isNPvrEncryptErrorScenario){
            errorMessageTextView.setText(Html.fromHtml(errorMessage));
            errorMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            errorMessageTextView.setText(errorMessage);
        }
        hidePlaybackLoadingProgressBarAndContentImages();
        // Hiding with user interaction disabled keeps the overlay from reappearing behind the
        // error.
        playbackOverlayVisibilityHandler.hidePlaybackOverlay(
                PlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY_USER_INTERACTION_DISABLED);
        playbackErrorButton.setText("");
        playbackErrorButton.setVisibility(GONE);
        playbackErrorButton.setOnClickListener(null);
        closePlayerButton.setVisibility(VISIBLE);
        // Closing the player finishes the hosting activity, unless it is already finishing.
        closePlayerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = (Activity) getContext();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        playbackErrorViewContainer.setVisibility(VISIBLE);
    }

    /**
     * The message is always parsed as HTML. API 24 and later use the flagged fromHtml overload and
     * older versions use the single-argument one. The action button gets the label and takes
     * focus.
     */
    public void showPlaybackErrorView(String errorMessage, final String buttonLabel,
                                      final PlaybackErrorListener playbackErrorListener, final boolean darkDialog) {
        hidePlaybackLoadingProgressBarAndContentImages();
        playbackOverlayVisibilityHandler.hidePlaybackOverlay(
                PlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY_USER_INTERACTION_DISABLED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            errorMessageTextView.setText(Html.fromHtml(errorMessage, Html.FROM_HTML_MODE_LEGACY));
        } else {
            errorMessageTextView.setText(Html.fromHtml(errorMessage));
        }

        playbackErrorButton.setText(buttonLabel);
        playbackErrorButton.setVisibility(VISIBLE);
        playbackErrorButton.requestFocus();
        playbackErrorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no current live channel this is true; otherwise it is whatever the content
                // restriction validator returns for that channel.
                boolean isPremiumChannel = CurrentlyPlayedChannelTracker.getCurrentLiveChannel() != null ? CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().contentRestrictionValidator(CurrentlyPlayedChannelTracker.getCurrentLiveChannel()) : true;
                // The click is ignored while HDMI is connected, or while a session is active and
                // the channel is not premium. For example, with an active session and a validator
                // result of false, nothing happens.
                if ((HdmiDetector.isHdmiConnected()) || (SessionState.isActive() && !isPremiumChannel))
                    return;
                // For dark dialogs the loading state is restored before the listener runs.
                // Otherwise only the listener is called, and the error panel stays visible.
                if (darkDialog) {
                    handleErrorButtonClicked(playbackErrorListener);

                } else {
                    playbackErrorListener.onErrorButtonClicked();
                }

            }
        });
        closePlayerButton.setVisibility(VISIBLE);
        closePlayerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = (Activity) getContext();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        boolean isDisplayMirrored = CommonDependenciesProviderSupplier.PROVIDER.getDisplayCheckerGateway().isDisplayMirrored();

        // The panel is made visible unless the display is mirrored and the message contains
        // "1553". In that case the texts and buttons are still updated, but the container keeps
        // its previous visibility.
        if (!isDisplayMirrored || !errorMessage.contains("1553"))
            playbackErrorViewContainer.setVisibility(VISIBLE);
    }

    public void hidePlaybackErrorView() {
        playbackErrorViewContainer.setVisibility(GONE);
    }

    public FrameLayout getPlaybackView() {
        return playbackViewContainer;
    }

    public FrameLayout getAdPlaybackView() {
        return adPlaybackViewContainer;
    }

    public FrameLayout getAdViewRenderingView() {
        return adViewRenderingViewContainer;
    }

    /**
     * Hides the overlay immediately before removing it. The handler still refers to that overlay
     * until setPlaybackOverlay replaces it.
     */
    public void removePlaybackOverlay(View playbackOverlay) {
        playbackOverlayVisibilityHandler.hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY);
        playbackOverlayContainer.removeView(playbackOverlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Runs after the superclass call so the overlay is hidden immediately whenever the view
        // leaves the window.
        playbackOverlayVisibilityHandler.hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY);
    }

    /**
     * The alpha fade-in (100 ms) and the horizontal growth (4000 ms) start together, so the loader
     * is fully opaque almost at once and keeps widening for four seconds.
     */
    public void animateVideoLoading() {
        ObjectAnimator fade = ObjectAnimator.ofFloat(playbackLoadingProgressBar, "alpha", 0f, 1f);
        ObjectAnimator shrink = ObjectAnimator.ofFloat(playbackLoadingProgressBar, "scaleX", 0f, 1f);
        shrink.setDuration(4000);
        fade.setDuration(100);
        AnimatorSet set = new AnimatorSet();
        set.play(fade).with(shrink);
        set.start();
    }

    /**
     * When skipped, only the completion holder is hidden. When animated, the completion view
     * stretches vertically while the progress bar fades out (both 400 ms), then the holder fades
     * out over 1000 ms, about 1400 ms in total.
     */
    public void animateVideoStartup(boolean skipAnimation) {
        if (skipAnimation) {
            playbackLoadingCompletedViewHolder.setVisibility(GONE);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(playbackLoadingCompletedView, "scaleY", 0, 1);
            animator.setDuration(400);
            ObjectAnimator fade = ObjectAnimator.ofFloat(playbackLoadingCompletedViewHolder, "alpha", 1f, 0f);
            fade.setDuration(1000);
            ObjectAnimator fade2 = ObjectAnimator.ofFloat(playbackLoadingProgressBar, "alpha", 1f, 0f);
            fade2.setDuration(400);
            AnimatorSet set = new AnimatorSet();
            // The set listener shows the holder when the first animations start and hides it after
            // the last one ends. The holder's alpha stays at 0 afterwards, and the next run begins
            // again from 1.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playbackLoadingCompletedViewHolder.setVisibility(GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    playbackLoadingCompletedViewHolder.setVisibility(VISIBLE);
                }
            });
            // The progress bar ends this animation at alpha 0, and animateVideoLoading fades it
            // back from 0 to 1.
            set.play(animator).with(fade2).before(fade);
            set.start();
        }
    }

    public void showLoadingProgressBarBuffer() {
        // The content overlay is hidden immediately so the buffering loader is not covered.
        hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY);
        loadingProgressBarBuffer.setVisibility(VISIBLE);
    }

    public void hideLoadingProgressBarBuffer() {
        loadingProgressBarBuffer.setVisibility(GONE);
    }

    public boolean getIsAdsPlaying() {
        return isAdsPlaying;
    }

    /**
     * The handler is updated before the field, so both agree before showPlaybackOverlay next reads
     * the field.
     */
    public void setIsAdsPlaying(boolean isAdsPlaying) {
        playbackOverlayVisibilityHandler.setAdsPlaying(isAdsPlaying);
        this.isAdsPlaying = isAdsPlaying;
    }

    public boolean isAdsPaused() {
        return isAdsPaused;
    }

    /**
     * The handler is told about the pause and the isAdsPaused field is updated.
     */
    public void setAdsPaused(boolean adsPaused) {
        playbackOverlayVisibilityHandler.setAdsPaused(adsPaused);
        this.isAdsPaused = adsPaused;
        // Passes 0 to togglePlayPauseStates when paused and 1 when resumed.
        if (adsPaused) {
            playbackOverlayVisibilityHandler.togglePlayPauseStates(0);
        } else {
            playbackOverlayVisibilityHandler.togglePlayPauseStates(1);
        }
    }

    /**
     * Only RETAIN_ERROR is checked by showPlaybackOverlay. Any other value, including
     * OVERRIDE_ANY_ERROR, lets a visible error be hidden.
     */
    public enum PlaybackErrorPolicy {
        OVERRIDE_ANY_ERROR, RETAIN_ERROR
    }

    /**
     * This class calls onEndCardViewDismissed, endCardIsShown and endCardIsHidden. The play-button
     * and episodes callbacks are not called here.
     */
    public interface EndCardListener {
        void onEndCardPlayButtonPressed();

        void onEpisodesButtonPressed(GetVODTVSeriesDetailsRequestModel modelRequest);

        void onEndCardViewDismissed();

        void endCardIsHidden();

        void endCardIsShown();
    }

    public boolean isBackKeyPressed() {
        return isBackKeyPressed;
    }

    public void setIsBackKeyPressed(boolean isBackKeyPressed) {
        this.isBackKeyPressed = isBackKeyPressed;
    }
}
