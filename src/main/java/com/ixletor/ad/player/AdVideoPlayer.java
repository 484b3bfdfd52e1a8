package com.ixletor.ad.player;

import android.view.View;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.annotation.Exposed;

/**
 * This interface defines the APIs to be implemented to provide an instance of
 * the video player to be used for ad playback implementation.
 * <p/>
 * The Ads provider will create the view hierarchy and provide the relevant
 * parent {@link ViewGroup} to attach the video player view.
 **/
@Exposed
public interface AdVideoPlayer
{
    /**
     * Called when the ads provider initializes the ad video player. Any
     * internal initialization of the ad video player can be performed here.
     **/

    public void prepare();

    /**
     * Called when ad video content is ready for playback.
     **/
    public void play();

    /**
     * Called when ad video content is paused.
     **/
    public void pause();

    /**
     * Set the ad video content uri to be played.
     * 
     * @param pUri
     *            Video content Uri.
     */
    public void setVideoPath(String pUri);

    /**
     * Implementation needs to return the current state of the ad video player
     * 
     */
    public AdVideoPlayer.State getState();

    /**
     * Add a callback listener to listen to various video player events raised
     * out of the implementation.
     * 
     * @param pCallback
     *            The ad video callback.
     */
    public void addAdEventCallback(AdVideoPlayer.AdEventCallback pCallback);

    /**
     * Remove the video player callback.
     */
    public void removeAdEventCallback();

    /**
     * This meta data class holds a UI context data provided by the Core / Ads
     * provider for the implementation to build its UI.
     * 
     */
    public class AdVideoUIContext
    {
        /** The Holder of the video view provided by the Core. **/
        public View adVideoView;

        /**
         * The custom UI holder provided by the Core to the Ad provider for
         * adding / replacing UI elements on top of the video view.
         **/
        public ViewGroup adVideoViewUIContainer;
    }

    /**
     * Callback to be registered by Ad provider with the implementation so that
     * the ad provider gets notified of various UI related events.
     * 
     */
    public interface AdEventCallback
    {
        /**
         * The ad implementation can signal the ad provider that the video UI
         * content context is ready for use.
         */
        public void onAdLoaded();

        /**
         * Indicate to the ad provider that the ad playback has been started.
         */
        public void onAdStarted();

        /**
         * Indicate to the ad provider that the ad playback has been paused.
         */
        public void onAdPaused();

        /**
         * Indicate to the ad provider that the ad playback has been resumed.
         */
        public void onAdResumed();

        /**
         * Indicate to the ad provider that ad playback has completed.
         */
        public void onAdCompleted();

        /**
         * Request the ad provider to pause the main content playback. This
         * method needs to be called before an ad video player displays an Ad.
         */
        public void onMainContentPauseRequested();

        /**
         * Request the ad provider to resume the main content playback. This
         * method needs to be called after an ad video player has completed
         * Ad(s).
         */
        public void onMainContentResumeRequested();

        /**
         * Indicate that an error was encountered during video playback.
         * 
         * @param errorMsgs
         *            The error message describing the cause.
         */
        public void onAdError(String errorMsgs);
    }

    /**
     * Enumeration defining various video player states.
     **/
    @Exposed
    public enum State
    {
        /**
         * Video player in idle state, not prepared and hence not ready for
         * playback.
         **/
        IDLE,

        /**
         * Video player is prepared and ready for playback.
         **/
        PREPARED,
        /**
         * Video ad started.
         **/
        STARTED,
        /**
         * Video ad buffering start.
         **/
        BUFFERING_START,
        /**
         * Video ad buffering ended.
         **/
        BUFFERING_END,

        /**
         * Ad playback paused.
         **/
        PAUSED,

        /**
         * Ad playback resumed.
         **/
        RESUMED,

        /**
         * Video player in stopped state.
         **/
        STOPPED,

        /**
         * Video player in an error state.
         **/
        ERROR,

        /**
         * Ad playback completed.
         **/
        PLAYBACK_COMPLETED;
    }
}
