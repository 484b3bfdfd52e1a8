/*
 * Inflates the ad overlay layout into this LinearLayout and keeps the play/pause toggle, the info
 * button, the progress bar and two labels. initialize() must run after construction and before any
 * control behaviour is registered, clicked or focused, because it creates the two maps keyed by
 * Control ids. Button clicks and taps go to a clicks listener, and touch down and up on the
 * buttons go to a touch listener; both fall back to EMPTY implementations. performControlClick and
 * focusControl let a caller click or focus a button by its Control id, and updateAdMetadata and
 * updateAdProgress fill in the labels and progress.
 */
package com.Prilano.OnDemand.common.view.player.ad;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.view.player.AdPlaybackOverlayTouchListener;
import com.Prilano.infras.view.loader.ToggleImageButton;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

// Playback overlay for playing ads
public class AdPlaybackOverlay extends LinearLayout {

    /**
     * Integer ids used as the keys of the click and focus behaviour maps.
     */
    public static class Control {
        
        protected static AtomicInteger ID_GENERATOR = new AtomicInteger(0);
        
        /**
         * Each constant takes the next counter value during class initialisation, in declaration
         * order, so INFO_BUTTON is 0 and PLAY_PAUSE_PLAYBACK_BUTTON is 1.
         */
        public static final int
            INFO_BUTTON = ID_GENERATOR.getAndIncrement(),
            PLAY_PAUSE_PLAYBACK_BUTTON = ID_GENERATOR.getAndIncrement();
    }

    // References -----------------------------------------------------------------------------------------------------

    // Buttons
    private final ToggleImageButton playPausePlaybackToggleImageButton;
    protected final ImageButton playbackInfoImageButton;

    // Progress bar
    protected final ProgressBar playbackProgressBar;

    // Labels
    protected final TextView adIndexTextView;
    protected final TextView playbackProgressText;

    // Helper variables -----------------------------------------------------------------------------------------------

    private HashMap<Integer, Runnable> controlClickBehaviours;
    /**
     * Both maps are created in initialize() and stay null until it runs.
     */
    private HashMap<Integer, Runnable> controlFocusBehaviours;

    // Listeners ------------------------------------------------------------------------------------------------------

    private final AdPlaybackOverlayClicksListener clicksListenerEmptyImpl;
    /**
     * Never null: setClicksListener substitutes the EMPTY implementation for null.
     */
    protected AdPlaybackOverlayClicksListener clicksListener;

    private final AdPlaybackOverlayTouchListener touchListenerEmptyImpl;
    private AdPlaybackOverlayTouchListener touchListener;

    /**
     * Only ACTION_DOWN and ACTION_UP are reported, and other actions such as move or cancel are
     * not. Returning false leaves the event unconsumed, so the button's own click handling still
     * runs.
     */
    private final View.OnTouchListener onTouchListener = new OnTouchListener() {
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

    // -- Constructors -----------------------------------------------------------------------------------------------

    public AdPlaybackOverlay(Context context) {
        super(context, null, -1);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching the layout to this view must happen before the lookups below, since they
        // search this view's children.
        inflater.inflate(R.layout.ad_playback_overlay, this, true);
        playPausePlaybackToggleImageButton = findPlayPausePlaybackToggleImageButtonInLayout();
        playbackInfoImageButton = findPlaybackInfoImageButtonInLayout();
        playbackProgressBar = findPlaybackProgressBarInLayout();
        adIndexTextView = findAdIndexTextViewInLayout();
        playbackProgressText = findPlaybackProgressTextInLayout();
        // Listeners start as EMPTY so click and touch callbacks never need a null check.
        clicksListenerEmptyImpl = AdPlaybackOverlayClicksListener.EMPTY;
        clicksListener = clicksListenerEmptyImpl;
        touchListenerEmptyImpl = AdPlaybackOverlayTouchListener.EMPTY;
        touchListener = touchListenerEmptyImpl;
    }
    
    // -- Initialization ---------------------------------------------------------------------------------------------

    private ToggleImageButton findPlayPausePlaybackToggleImageButtonInLayout() {
        return (ToggleImageButton) findViewById(R.id.adPlaybackOverlay_playPausePlaybackToggleImageButton);
    }

    private ImageButton findPlaybackInfoImageButtonInLayout() {
        return (ImageButton) findViewById(R.id.adPlaybackOverlay_infoImageButton);
    }

    private ProgressBar findPlaybackProgressBarInLayout() {
        return (ProgressBar) findViewById(R.id.adPlaybackOverlay_contentPlaybackProgressBar);
    }

    private TextView findAdIndexTextViewInLayout() {
        return (TextView) findViewById(R.id.adPlaybackOverlay_adIndexTextView);
    }

    private TextView findPlaybackProgressTextInLayout() {
        return (TextView) findViewById(R.id.adPlaybackOverlay_contentPlaybackProgressTextView);
    }

    /**
     * Creates the behaviour maps before the buttons register into them; calling it again replaces
     * the maps and registers the defaults again.
     */
    public void initialize() {

        controlClickBehaviours = new HashMap<>();
        controlFocusBehaviours = new HashMap<>();

        // Initialize the buttons
        initializePlayPausePlaybackToggleImageButton();
        initializePlaybackInfoImageButton();
    }

    protected void initializePlayPausePlaybackToggleImageButton() {
        final ToggleImageButton.ToggleState playToggleState = initializePlayPausePlaybackToggleImageButtonPlayState();
        final ToggleImageButton.ToggleState pauseToggleState = initializePlayPausePlaybackToggleImageButtonPauseState();
        // The pause state is passed before the play state, and togglePlayPausePlaybackButtonState
        // switches between them through advance().
        playPausePlaybackToggleImageButton.setStates(pauseToggleState, playToggleState,
                ToggleImageButton.StateSwitchingMode.MANUALLY);
        playPausePlaybackToggleImageButton.setOnTouchListener(onTouchListener);

        // Default behaviours
        setControlClickBehaviour(Control.PLAY_PAUSE_PLAYBACK_BUTTON, new ControlClickRunnable(playPausePlaybackToggleImageButton));
        // Clicking through performClick lets the button handle it as a real click, and the focus
        // behaviour moves focus to the button.
        setControlFocusBehaviour(Control.PLAY_PAUSE_PLAYBACK_BUTTON, new ControlFocusRunnable(playPausePlaybackToggleImageButton));
    }

    /**
     * The click listener reads clicksListener at click time, so a listener set later through
     * setClicksListener still receives play clicks.
     */
    protected ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPlayState() {
        return new ToggleImageButton.ToggleState(R.drawable.playback_overlay_play_playback_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicksListener.onPlayClicked();
            }
        });
    }

    protected ToggleImageButton.ToggleState initializePlayPausePlaybackToggleImageButtonPauseState() {
        return new ToggleImageButton.ToggleState(R.drawable.playback_overlay_pause_playback_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicksListener.onPauseClicked();
            }
        });
    }

    /**
     * Registers the info button's click and focus behaviours, its key handling, its click
     * forwarding and the shared touch listener.
     */
    protected void initializePlaybackInfoImageButton() {
        // Default behaviours
        setControlClickBehaviour(Control.INFO_BUTTON, new ControlClickRunnable(playbackInfoImageButton));
        setControlFocusBehaviour(Control.INFO_BUTTON, new ControlFocusRunnable(playbackInfoImageButton));

        // Default key press behaviour - consume left key presses
        playbackInfoImageButton.setOnKeyListener(new ControlKeyListener() {
            @Override
            protected boolean handleKeyCode(int keyCode) {
                // Returning true consumes left D-pad presses, so the default focus move to the
                // left does not happen from this button.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true;
                }
                return super.handleKeyCode(keyCode);
            }
        });

        // Default listener behaviour
        playbackInfoImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clicksListener.onInfoClicked();
            }
        });

        playbackInfoImageButton.setOnTouchListener(onTouchListener);
    }

    // -- Operations: Listeners --------------------------------------------------------------------------------------

    public void setTouchListener(AdPlaybackOverlayTouchListener touchListener) {
        // Null resets to the EMPTY listener.
        this.touchListener = touchListener == null ? touchListenerEmptyImpl : touchListener;
    }

    public void setClicksListener(AdPlaybackOverlayClicksListener clicksListener) {
        this.clicksListener = clicksListener == null ? clicksListenerEmptyImpl : clicksListener;
    }

    // -- Operations: Metadata ---------------------------------------------------------------------------------------

    public void togglePlayPausePlaybackButtonState() {
        // Moves the toggle to its next state; the pause and play states are the two set in
        // initializePlayPausePlaybackToggleImageButton.
        this.playPausePlaybackToggleImageButton.advance();
    }

    /**
     * progressMax sets the scale that later updateAdProgress values are measured against; GONE
     * also frees the info button's layout space.
     */
    public void updateAdMetadata(String currentCountLabel, int progressMax, boolean infoOverlayEnabled) {
        adIndexTextView.setText(currentCountLabel);
        playbackProgressBar.setMax(progressMax);
        playbackInfoImageButton.setVisibility(infoOverlayEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * progressCurrent is shown against the maximum last set by updateAdMetadata.
     */
    public void updateAdProgress(int progressCurrent, String progressTimeLabel) {
        playbackProgressBar.setProgress(progressCurrent);
        playbackProgressText.setText(progressTimeLabel);
    }

    // -- Operations: Control Behaviours -----------------------------------------------------------------------------

    protected void setControlClickBehaviour(int control, ControlClickRunnable behaviour) {
        // A later put for the same control replaces the earlier behaviour; before initialize() the
        // map is null and this throws.
        controlClickBehaviours.put(control, behaviour);
    }

    protected void setControlFocusBehaviour(int control, ControlFocusRunnable behaviour) {
        controlFocusBehaviours.put(control, behaviour);
    }

    /**
     * A control id with no registered behaviour is ignored.
     */
    public void performControlClick(int control) {
        Runnable behaviour = controlClickBehaviours.get(control);
        if (behaviour != null) {
            behaviour.run();
        }
    }

    public void focusControl(int control) {
        Runnable behaviour = controlFocusBehaviours.get(control);
        if (behaviour != null) {
            behaviour.run();
        }
    }

    // -- Nested Helper Classes --------------------------------------------------------------------------------------

    class ControlKeyListener implements OnKeyListener {
        /**
         * Only key-down events go to handleKeyCode; key-up and other actions return false.
         */
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean handled = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                handled = handleKeyCode(keyCode);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {

            }
            return handled;
        }

        /**
         * The default handles nothing, so the key goes on to normal processing.
         */
        protected boolean handleKeyCode(int keyCode) {
            return false;
        }
    }
    
    /**
     * Runs a control's click by calling performClick on the view it was built with.
     */
    final class ControlClickRunnable implements Runnable {

        final View view;

        ControlClickRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.performClick();
        }
    }

    /**
     * Runs a control's focus by requesting focus for its view; whether the request succeeds is not
     * checked.
     */
    final class ControlFocusRunnable implements Runnable {

        final View view;

        ControlFocusRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestFocus();
        }
    }
}
