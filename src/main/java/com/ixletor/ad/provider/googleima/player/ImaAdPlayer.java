package com.ixletor.ad.provider.googleima.player;

import android.view.ViewGroup;

/**
 * Contract for the player that shows IMA video ads. It covers playback control, attaching to a
 * host container, and playback callbacks.
 */
public interface ImaAdPlayer {

    /**
     * A callback mechanism to monitor video ad playback.
     */
    public static interface PlayerCallback {

        /**
         * Callback method which is invoked when video ad playback starts
         */
        void onPlay();

        /**
         * Callback method which is invoked when video ad playback is paused by
         * playback application
         */
        void onPause();

        /**
         * Callback method which is invoked when video ad playback is resumed
         */
        void onResume();


        /**
         * Callback method which is invoked when any error occurs during playback.
         *
         * @param errorMsg Error message
         */
        void onError(String errorMsg);


        /**
         * Callback method which is invoked when video playback is finished to its
         * completion
         */
        void onCompleted();
    }



    public boolean isAdPlaying();
    public void disablePlaybackControls();
    public void enablePlaybackControls();
    public void addPlayerCallback(PlayerCallback callback);
    public void removePlayerCallback(PlayerCallback callback);
    /**
     * Sets the container that addVideoView() attaches to, so call it before addVideoView().
     */
    public void setAnchorView(ViewGroup renderingView);
    public void setVideoPath(String path);
    public void addVideoView();
    public void removeVideoView();
    public void play();
    public void pause();
    public void stop();
    public void seekTo(int position);
    public int getCurrentPosition();
    public int getDuration();
}
