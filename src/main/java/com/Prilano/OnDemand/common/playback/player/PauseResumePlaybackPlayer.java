/*
 * Declares pause and resume, plus read-only player, DRM and bandwidth details that PlaybackPlayer
 * inherits.
 */
package com.Prilano.OnDemand.common.playback.player;

public interface PauseResumePlaybackPlayer {

    void pause();
    void resume();

    float getObservedConnectionBandwidth();
    String getPlayerName();
    String getPlayerVersion();
    String getDRMName();
    String getDRMVersion();
}
