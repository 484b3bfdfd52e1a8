/*
 * Abstract base for a player overlay built on a LinearLayout. The constructor inflates a layout
 * and asks subclass hooks for the close, play/pause, closed-caption, mute, background, cast-name
 * and loading views. Each setState call writes view values and then rebuilds three groups: content
 * metadata, detailed metadata and playback controls. setVisibility shows or hides those groups
 * according to a VisibilityState and tells one static listener whether controls are visible. The
 * initialize overloads set up the toggle buttons. The closed-caption and mute states are
 * remembered, so that leaving casting can re-apply them. Touch, click and key listeners fall back
 * to default instances when they are set to null.
 */
package com.Prilano.OnDemand.common.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.common.casting.CastMetadataHelper;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.infras.view.loader.ToggleImageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * S is the state type taken by setState and the fill hooks. L is the click listener type, whose
 * default comes from the constructor.
 */
public abstract class PlaybackOverlay<S extends PlaybackOverlayState, L extends  PlaybackOverlayClicksListener> extends LinearLayout {

    /**
     * Used only in initialize(ClosedCaptionState), to decide whether the remembered caption state
     * comes from cast metadata.
     */
    private final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();
    public ImageURLProvider imageURLProvider;
    /**
     * Null until initialize(ClosedCaptionState) runs.
     * setPlaybackControlVisibilityForDeviceStreaming re-applies it to the caption button.
     */
    private ClosedCaptionState closedCaptionState;
    /**
     * Null until initialize(MuteState) runs. A null value takes the same path as MUTE when it is
     * re-applied, because it is neither NOT_VISIBLE nor UNMUTE.
     */
    private MuteState muteState;

    protected abstract ToggleImageButton.ToggleState initializeToggleCCImageButtonStartState();

    protected abstract ToggleImageButton.ToggleState initializeToggleCCImageButtonStopState();

    protected abstract ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPlayState();

    protected abstract ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPauseState();

    /**
     * Called by setState after the list has been cleared. Whatever the subclass adds is what
     * setVisibility shows or hides as content metadata.
     */
    protected abstract void fillContentMetadataViews(List<View> contentMetadataViews, S playbackOverlayState);

    /**
     * Called by setState after the list has been cleared. Its views form the controls group that
     * setVisibility toggles and that drives the listener's true value.
     */
    protected abstract void fillPlaybackControlViews(List<View> playbackControlViews, S playbackOverlayState);

    /**
     * playPausePlaybackToggleImageButton is used here without a null check, so the subclass's find
     * method must return a real button.
     */
    @SuppressWarnings("ConstantConditions")
    public void initialize(PlaybackState startPlaybackState) {
        initializePlayPausePlaybackToggleImageButton(startPlaybackState);
    }

    public void initialize(ClosedCaptionState startClosedCaptionState) {
        // While casting, the remembered state is read from cast metadata: true becomes VISIBLE and
        // false becomes NOT_VISIBLE. Otherwise the argument is stored as it is.
        if (castingCommon.isCasting()) {
            if(CastMetadataHelper.getCloseCaptionState()){
                closedCaptionState = ClosedCaptionState.VISIBLE;
            }else {
                closedCaptionState = ClosedCaptionState.NOT_VISIBLE;
            }
        } else {
            closedCaptionState = startClosedCaptionState;
        }

        initializeToggleCCImageButton(startClosedCaptionState);
    }

    /**
     * The enable flag only applies if the caption button exists. The binder's enum is mapped as
     * VISIBLE to VISIBLE and any other value, null included, to NOT_VISIBLE. It is then passed
     * through initialize, which re-reads cast metadata while casting.
     */
    public void updateEnableClosedCaptionButtonState(boolean enabled, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState) {
        if(ccImageButton != null) {
            ccImageButton.setEnabled(enabled);
        }
        initialize(closedCaptionState == PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE ? ClosedCaptionState.VISIBLE : ClosedCaptionState.NOT_VISIBLE);
    }

    public void initialize(MuteState startAudioMuteState) {
        this.muteState = startAudioMuteState;

        // NOT_VISIBLE is stored but leaves the mute button's states untouched.
        if(startAudioMuteState != MuteState.NOT_VISIBLE){
            ToggleImageButton.ToggleState muteStateState = initializeToggleMuteImageButtonMuteState();
            ToggleImageButton.ToggleState unMuteStateState = initializedToggleMuteImageButtonUnMuteState();

            if (muteImageButton != null) {
                // Starting from UNMUTE, the order is (mute, unmute). Starting from MUTE or null,
                // the order is reversed. This button uses AUTOMATICALLY, whereas the play/pause
                // and caption buttons use MANUALLY.
                if (startAudioMuteState == MuteState.UNMUTE) {
                    muteImageButton.setStates(muteStateState, unMuteStateState, ToggleImageButton.StateSwitchingMode.AUTOMATICALLY);
                } else {
                    muteImageButton.setStates(unMuteStateState, muteStateState, ToggleImageButton.StateSwitchingMode.AUTOMATICALLY);
                }
            }
        }
    }

    /**
     * Only the background image changes here. The caption and mute buttons keep their current
     * states.
     */
    public void setPlaybackControlVisibilityForCasting() {
        setBackgroundImageVisibility(View.VISIBLE);
    }

    /**
     * Re-applies the remembered caption and mute states, then hides the background image. If the
     * caption state was never initialized, null is passed and takes the same branch as VISIBLE.
     * initialize(muteState) also stores the same value back into muteState.
     */
    public void setPlaybackControlVisibilityForDeviceStreaming() {
        if(ccImageButton != null){
            initializeToggleCCImageButton(closedCaptionState);
        }
        if(muteImageButton!=null){
            initialize(muteState);
        }
        setBackgroundImageVisibility(View.GONE);
    }

    /**
     * PLAYING gives the order (pause, play); NOT_PLAYING or null gives (play, pause). The button
     * is used without a null check.
     */
    private void initializePlayPausePlaybackToggleImageButton(PlaybackState startPlaybackState) {
        ToggleImageButton.ToggleState playState = initializePlayPausePlaybackToggleImageButtonPlayState();
        ToggleImageButton.ToggleState pauseState = initializePlayPausePlaybackToggleImageButtonPauseState();

        if (startPlaybackState == PlaybackState.PLAYING) {
            playPausePlaybackToggleImageButton.setStates(pauseState, playState, ToggleImageButton.StateSwitchingMode.MANUALLY);
        } else {
            playPausePlaybackToggleImageButton.setStates(playState, pauseState, ToggleImageButton.StateSwitchingMode.MANUALLY);
        }
    }

    /**
     * Both state hooks run even when the button is missing. NOT_VISIBLE gives the order (start,
     * stop), while VISIBLE or null gives (stop, start).
     */
    private void initializeToggleCCImageButton(ClosedCaptionState startClosedCaptionState) {
        ToggleImageButton.ToggleState startState = initializeToggleCCImageButtonStartState();
        ToggleImageButton.ToggleState stopState = initializeToggleCCImageButtonStopState();
        if (ccImageButton != null) {
            if (startClosedCaptionState == ClosedCaptionState.NOT_VISIBLE) {
                ccImageButton.setStates(startState, stopState, ToggleImageButton.StateSwitchingMode.MANUALLY);
            } else {
                ccImageButton.setStates(stopState, startState, ToggleImageButton.StateSwitchingMode.MANUALLY);
            }
        }
    }

    protected abstract ToggleImageButton.ToggleState initializeToggleMuteImageButtonMuteState();

    protected abstract ToggleImageButton.ToggleState initializedToggleMuteImageButtonUnMuteState();

    /**
     * These are assigned once, in the constructor, from the find hooks. The caption, mute,
     * cast-name and loading views are null-checked before use, so a subclass may return null for
     * them. The play/pause and close buttons are used unchecked in initialize and setVisibility.
     */
    public final ToggleImageButton playPausePlaybackToggleImageButton;
    public ToggleImageButton ccImageButton;
    public final ToggleImageButton muteImageButton;

    public final ImageView backgroundImageView;

    protected final TextView castDeviceNameTextView;
    protected final ProgressBar loadingIndicator;
    protected final Button closePlayerButton;

    /**
     * All three are cleared and refilled on every setState. Views dropped from a list keep
     * whatever visibility they last had.
     */
    private final List<View> contentMetadataViews;
    private final List<View> contentDetailedMetadataViews;
    private final List<View> playbackControlViews;

    /**
     * Each listener pairs a fixed fallback with the current value, and each setter swaps null for
     * the fallback. Callers therefore never need null checks, except for clicks when the
     * constructor received null.
     */
    private final PlaybackOverlayTouchListener touchListenerEmptyImpl;
    private PlaybackOverlayTouchListener touchListener;

    private final L clicksListenerEmptyImpl;
    private L clicksListener;

    private final PlaybackOverlayKeysListener keysListenerEmptyImpl;
    private PlaybackOverlayKeysListener keysListener;

    /**
     * The layout is inflated with attachToRoot set to true before any find hook runs, so the hooks
     * can look up the inflated children. The hooks run before the subclass's own field
     * initializers, so they may rely only on the inflated layout.
     */
    public PlaybackOverlay(Context context, AttributeSet attrs, int defStyle, int layoutId, L clicksListener) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(layoutId, this, true);

        closePlayerButton = findClosePlayerButtonInLayout();

        playPausePlaybackToggleImageButton = findPlayPausePlaybackToggleImageButtonInLayout();

        ccImageButton = findToggleCCImageButtonInLayout();
        muteImageButton = findToggleMuteImageButtonInLayout();

        backgroundImageView = findBackgroundImageViewInLayout();
        castDeviceNameTextView = findCastDeviceNameTextView();
        loadingIndicator = findLoadingIndicatorInLayout();

        contentMetadataViews = new ArrayList<>();
        contentDetailedMetadataViews = new ArrayList<>();
        playbackControlViews = new ArrayList<>();

        touchListenerEmptyImpl = PlaybackOverlayTouchListener.EMPTY;
        touchListener = touchListenerEmptyImpl;

        // The click fallback is whatever the constructor was given rather than a shared EMPTY. If
        // the constructor receives null, setClicksListener(null) leaves the listener null.
        clicksListenerEmptyImpl = clicksListener;
        this.clicksListener = clicksListenerEmptyImpl;

        keysListenerEmptyImpl = PlaybackOverlayKeysListener.EMPTY;
        this.keysListener = keysListenerEmptyImpl;
    }

    protected abstract Button findClosePlayerButtonInLayout();

    protected abstract ToggleImageButton findPlayPausePlaybackToggleImageButtonInLayout();

    protected abstract ToggleImageButton findToggleCCImageButtonInLayout();

    protected abstract ToggleImageButton findToggleMuteImageButtonInLayout();

    protected abstract ImageView findBackgroundImageViewInLayout();

    protected abstract TextView findCastDeviceNameTextView();

    protected abstract ProgressBar findLoadingIndicatorInLayout();

    protected abstract void setBackgroundImageVisibility(int visibility);

    /**
     * Does nothing without a text view. For example, "Living Room" is shown as "Casting to Living
     * Room".
     */
    public void setCastDeviceName(String castDeviceName){
        if(castDeviceNameTextView != null){
            castDeviceNameTextView.setText("Casting to " + castDeviceName);
        }
    }

    public void setCastDeviceVisibility(int visibility) {
        if(castDeviceNameTextView != null){
            castDeviceNameTextView.setVisibility(visibility);
        }
    }

    /**
     * The loading indicator and the play/pause button are kept opposite: VISIBLE on the indicator
     * makes the button GONE, and INVISIBLE or GONE makes it VISIBLE. Without an indicator, the
     * button is left alone.
     */
    public void setCastAnimationVisibility(int visibility) {
        if(loadingIndicator != null){
            loadingIndicator.setVisibility(visibility);
            if(playPausePlaybackToggleImageButton!=null){
                playPausePlaybackToggleImageButton.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }
    }

    //region listeners
    public void setTouchListener(PlaybackOverlayTouchListener touchListener) {
        this.touchListener = (touchListener == null) ? touchListenerEmptyImpl : touchListener;
    }

    protected PlaybackOverlayTouchListener getTouchListener() {
        return touchListener;
    }

    /**
     * Reads touchListener when the event arrives, so a later setTouchListener also covers views
     * that were registered earlier. Returning false leaves the event unconsumed, so the view's own
     * handling still runs. Actions other than DOWN and UP, such as MOVE or CANCEL, call neither
     * callback.
     */
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchListener.onItemTouched();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchListener.onItemTouchReleased();
            }
            return false;
        }
    };

    /**
     * Can be called for any number of views; they all share the single handler above.
     */
    public void setViewTouchListener(View view){
        view.setOnTouchListener(onTouchListener);
    }

    public void setClicksListener(L clicksListener) {
        this.clicksListener = (clicksListener == null) ? clicksListenerEmptyImpl : clicksListener;
    }

    public L getClicksListener() { return clicksListener; }

    public void setKeysListener(PlaybackOverlayKeysListener keysListener) {
        this.keysListener = (keysListener == null) ? keysListenerEmptyImpl : keysListener;
    }
    //endregion

    public void setState(S playbackOverlayState) {
        // View values are written before the lists are rebuilt. No visibility is applied here, so
        // a later setVisibility call is what acts on the refreshed groups.
        setViewValues(playbackOverlayState);

        contentMetadataViews.clear();
        fillContentMetadataViews(contentMetadataViews, playbackOverlayState);

        playbackControlViews.clear();
        fillPlaybackControlViews(playbackControlViews, playbackOverlayState);

        contentDetailedMetadataViews.clear();
        fillContentDetailedMetadataViews(contentDetailedMetadataViews, playbackOverlayState);
    }

    protected abstract void setViewValues(S playbackOverlayState);

    protected abstract void fillContentDetailedMetadataViews(List<View> contentDetailedMetadataViews, S playbackOverlayState);

    /**
     * Each constant selects one case of setVisibility. Only PLAYBACK_CONTROLS and the two
     * WITH_CONTROLS values report true to the overlay listener.
     */
    public enum VisibilityState {
        NONE,
        PLAYBACK_WITH_PLAY_BUTTON,
        PLAYBACK_METADATA_WITH_PLAY_BUTTON,
        PLAYBACK_METADATA,
        PLAYBACK_METADATA_DETAILED,
        PLAYBACK_CONTROLS,
        PLAYBACK_METADATA_WITH_CONTROLS,
        PLAYBACK_METADATA_DETAILED_WITH_CONTROLS
    }

    public enum PlaybackState {
        NOT_PLAYING, PLAYING
    }

    public enum ClosedCaptionState {
        VISIBLE, NOT_VISIBLE
    }

    public enum MuteState {
        MUTE, UNMUTE, NOT_VISIBLE
    }

    /**
     * An empty list is a no-op.
     */
    private void setViewsVisibility(List<View> views, int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Static, so one listener is shared by every overlay. Every non-default case of setVisibility
     * calls it; until setOverlayListener sets one it is EMPTY, as the touch and keys listeners are.
     */
    private static IVisibility overlayListener = IVisibility.EMPTY;

    /**
     * A null argument throws NullPointerException at the switch. Cases other than the two
     * PLAY_BUTTON ones change only the three groups, so views outside them keep their previous
     * visibility.
     */
    protected void setVisibility(VisibilityState visibilityState) {
        switch (visibilityState) {
            case NONE:
                setViewsVisibility(contentDetailedMetadataViews, GONE);
                setViewsVisibility(playbackControlViews, GONE);
                setViewsVisibility(contentMetadataViews, GONE);

                // NONE and PLAYBACK_WITH_PLAY_BUTTON both hide all three groups first.
                overlayListener.onOverlayDetected(false);

                break;
            case PLAYBACK_WITH_PLAY_BUTTON:
                setViewsVisibility(contentDetailedMetadataViews, GONE);
                setViewsVisibility(playbackControlViews, GONE);
                setViewsVisibility(contentMetadataViews, GONE);

                overlayListener.onOverlayDetected(false);

                // These buttons are shown after the groups are hidden, so they end up visible even
                // if a fill hook put them in a hidden group.
                playPausePlaybackToggleImageButton.setVisibility(View.VISIBLE);
                closePlayerButton.setVisibility(View.VISIBLE);

                break;
            case PLAYBACK_METADATA_WITH_PLAY_BUTTON:
                setViewsVisibility(contentDetailedMetadataViews, GONE);
                setViewsVisibility(playbackControlViews, GONE);

                overlayListener.onOverlayDetected(false);

                setViewsVisibility(contentMetadataViews, View.VISIBLE);

                playPausePlaybackToggleImageButton.setVisibility(View.VISIBLE);

                break;
            case PLAYBACK_METADATA:
                setViewsVisibility(contentDetailedMetadataViews, GONE);
                setViewsVisibility(playbackControlViews, GONE);

                overlayListener.onOverlayDetected(false);

                setViewsVisibility(contentMetadataViews, View.VISIBLE);
                break;
            case PLAYBACK_METADATA_DETAILED:
                setViewsVisibility(contentMetadataViews, GONE);
                setViewsVisibility(playbackControlViews, GONE);

                overlayListener.onOverlayDetected(false);

                setViewsVisibility(contentDetailedMetadataViews, View.VISIBLE);
                break;
            case PLAYBACK_CONTROLS:
                setViewsVisibility(contentDetailedMetadataViews, GONE);
                setViewsVisibility(contentMetadataViews, GONE);
                setViewsVisibility(playbackControlViews, View.VISIBLE);
                overlayListener.onOverlayDetected(true);
                break;
            case PLAYBACK_METADATA_WITH_CONTROLS:
                // In this case the listener is called before the views change; the other cases
                // call it between or after the changes.
                overlayListener.onOverlayDetected(true);
                setViewsVisibility(contentDetailedMetadataViews, GONE);
                setViewsVisibility(contentMetadataViews, View.VISIBLE);
                setViewsVisibility(playbackControlViews, View.VISIBLE);
                break;
            case PLAYBACK_METADATA_DETAILED_WITH_CONTROLS:
                setViewsVisibility(contentMetadataViews, GONE);
                setViewsVisibility(playbackControlViews, View.VISIBLE);
                setViewsVisibility(contentDetailedMetadataViews, View.VISIBLE);

                overlayListener.onOverlayDetected(true);
                break;
            // Every current constant has its own case, so this branch only matters if new
            // constants are added.
            default:
                break;
        }
    }

    /**
     * The three handlers return the listener's answer unchanged. With the default key listener,
     * that answer is false.
     */
    protected boolean handleOnUpKeyPressed() {
        return keysListener.onUpKeyPressed();
    }

    protected boolean handleOnDownKeyPressed() {
        return keysListener.onDownKeyPressed();
    }

    protected boolean handleOnBackKeyPressed() {
        return keysListener.onBackKeyPressed();
    }

    /**
     * Replaces the listener for every overlay. A null argument is stored as it is, with no EMPTY
     * fallback.
     */
    public static void setOverlayListener(IVisibility listener) {
        overlayListener = listener;
    }

    public interface IVisibility {
        /**
         * Default that ignores the visibility flag.
         */
        IVisibility EMPTY = isVisible -> { };

        void onOverlayDetected(boolean isVisible);
    }

    /**
     * Steps the button through its states by delegating to the button's own advance.
     */
    public void togglePlayPausePlaybackButtonState() {
        playPausePlaybackToggleImageButton.advance();
    }

    public void togglePlayPausePlaybackButtonState(int index) {
        // Jump straight to the given state and show its image
        playPausePlaybackToggleImageButton.currentIndex = index;
        playPausePlaybackToggleImageButton.setImageResource(
                playPausePlaybackToggleImageButton.states[playPausePlaybackToggleImageButton.currentIndex].iconRes);
    }
}
