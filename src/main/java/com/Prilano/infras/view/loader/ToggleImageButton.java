/*
 * An image button that alternates between two states, each with its own icon and click listener.
 * setStates has to be called before the first click, since it stores the states, shows the first
 * icon and installs the click handler. A click runs the current state's listener and then, in
 * AUTOMATICALLY mode, moves on to the other state; in MANUALLY mode the caller moves it with
 * advance.
 */
package com.Prilano.infras.view.loader;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;

public class ToggleImageButton extends AppCompatImageButton {
    public int currentIndex;
    public ToggleState[] states;

    private StateSwitchingMode switchingMode;

    public ToggleImageButton(Context context) {
        super(context);
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setStates(ToggleState firstState, ToggleState secondState, StateSwitchingMode switchingMode) {
        states = new ToggleState[] {firstState, secondState};
        this.switchingMode = switchingMode;

        // Reset so that calling setStates again always starts from the first state.
        currentIndex = 0;

        setBackgroundResource(android.R.color.transparent);
        setImageResource(states[currentIndex].iconRes);
        setOnClickListener(clickListener);
    }

    public final void advance() {
        // Wraps around with modulo: with two states, index 1 advances to 0.
        currentIndex = (currentIndex + 1) % states.length;
        setImageResource(states[currentIndex].iconRes);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The listener runs before advancing, so it sees the state that was shown when the
            // user clicked; a state created with a null listener throws here.
            states[currentIndex].listener.onClick(v);
            if (switchingMode == StateSwitchingMode.AUTOMATICALLY) {
                advance();
            }
        }
    };

    /**
     * The different modes that the toggle button can have.
     */
    public enum StateSwitchingMode {
        /** The state will be chosen by the application that uses the toggle button. **/
        MANUALLY,
        /** The state will be advanced upon click on the toggle button. **/
        AUTOMATICALLY
    }

    /**
     * Holds the state for a toggle button.
     */
    public static final class ToggleState {
        public final int iconRes;
        /**
         * Package-private; the button's click handler calls it.
         */
        final View.OnClickListener listener;

        public ToggleState(int iconRes, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.listener = listener;
        }
    }

}
