/*
 * Reports the playback overlay's new visibility state, including a separate shown-while-loading
 * state.
 */
package com.Prilano.OnDemand.common.event;

public class PlaybackOverlayVisibilityEvent {

    private final Action action;

    public PlaybackOverlayVisibilityEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        SHOWN,
        INFO_SHOWN,
        HIDDEN,
        SHOWN_LOADING,
    }
}
