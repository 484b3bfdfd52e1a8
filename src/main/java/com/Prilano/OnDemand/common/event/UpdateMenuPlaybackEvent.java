/*
 * Immutable event naming one of two actions, AD_PLAYBACK or VOD_PLAYBACK, from its nested enum,
 * fixed at construction.
 */
package com.Prilano.OnDemand.common.event;

public class UpdateMenuPlaybackEvent {
    public enum Action {AD_PLAYBACK, VOD_PLAYBACK};
    private final Action action;

    public UpdateMenuPlaybackEvent(Action action){
        this.action = action;
    }

    public Action getAction(){
        return action;
    }
}
