package com.ixletor.ad;

import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Receives ad session and single-ad playback events. It is registered per provider type through
 * AdsPlugin.registerAdSessionPlaybackStateChangeListener, which only logs and drops it when the
 * plugin has no provider manager, as happens before loadPlugin, when no provider types are
 * configured, or after deregistration.
 */
@Exposed
public interface AdSessionPlaybackStateChangeListener {

    /**
     * Called when an ad session starts.
     */
    void onAdSessionStarted(AdSessionInfo adSessionInfo);

    /**
     * Called when an ad session is aborted.
     */
    void onAdSessionAborted(AdSessionInfo adSessionInfo);

    /**
     * Called when an ad session ends.
     * @param adSessionInfo provide all the information pertaining to the ads
     */
    void onAdSessionEnded(AdSessionInfo adSessionInfo);

    /**
     * Called when ad session progressed
     *
     * @param totalPlayedTimeInSession The time value of the played ad
     */
    void onAdSessionPlaybackProgress(int playedAdCount, int totalAdCount,
                                     long totalPlayedTimeInSession, AdSessionInfo adSessionInfo);

    /**
     * Called when an ad playback started
     */
    void onAdPlaybackStarted(AdInfo adInfo);

    /**
     * Called when an ad playback ended
     */
    void onAdPlaybackEnded(AdInfo adInfo);

    /**
     * Called when an ad playback error has occured
     */
    void onAdPlaybackError(AdInfo adInfo, ErrorInfo errorInfo);

    /**
     * Gets called when Ad Playback buffering gets underway. This information can
     * be used to show/hide any buffering spinner.
     */
    void onAdPlaybackBufferingStarted(AdInfo adInfo);

    /**
     * Gets called when Ad Playback buffering gets done. This information can
     * be used to show/hide any buffering spinner.
     */
    void onAdPlaybackBufferingFinished(AdInfo adInfo);

    /**
     * Gets called when Ad Playback progesses.
     * @param playedTime The time value of the played ad
     */
    void onAdPlaybackProgress(long playedTime, AdInfo adInfo);

    /**
     * Gets called when a ad playback has been paused
     */
    void onAdPlaybackPaused(AdInfo adInfo);

    /**
     * Gets called when the ad playback has been resumed
     */
    void onAdPlaybackResumed(AdInfo adInfo);

    /**
     * Gets called when an ad playback volume has been muted.
     */
    void onAdVolumeMuted(AdInfo adInfo);

    /**
     * Gets called when an ad playback volume has been unmuted.
     */
    void onAdVolumeUnmuted(AdInfo adInfo);

}
