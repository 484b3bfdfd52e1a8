/*
 * Tells the playback overlay to show, show its info view, or hide.
 */
package com.Prilano.OnDemand.common.event;

public class PlaybackOverlayCommandEvent {

    private final Action action;

    public PlaybackOverlayCommandEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        SHOW,
        SHOW_INFO,
        HIDE
    }
}
