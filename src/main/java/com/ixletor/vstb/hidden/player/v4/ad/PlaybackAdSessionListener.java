package com.ixletor.vstb.hidden.player.v4.ad;

public interface PlaybackAdSessionListener {

    /**
     * Inform this listener that the ad session is starting.
     */
    void onAdSessionStarting();

    /**
     * Inform this listener that the ad session has completed.
     */
    void onAdSessionCompleted();

    /**
     * Inform this listener that the ad session was aborted.
     */
    void onAdSessionAborted();
}
