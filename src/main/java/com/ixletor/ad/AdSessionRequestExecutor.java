package com.ixletor.ad;

import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.util.List;

/**
 * Requests from the ads library to the host to pause, resume and hide or show the main content
 * around ads. It is registered per provider type through
 * AdsPlugin.registerAdSessionRequestExecutor and dropped, only logged, when no provider manager
 * exists.
 */
@Exposed
public interface AdSessionRequestExecutor {

    /**
     * After an AD request is received, when the AD can be started,
     * the library will signals the caller to disable the rendering of the
     * Main content
     */
    void onMainContentVideoRenderingDisableRequested();

    /**
     * After an AD has ended, and rendering can be resume
     * the library will signals the caller to enable the rendering of the
     * Main content.
     */
    void onMainContentVideoRenderingEnableRequested();

    /**
     * After an AD has ended, and the main content can resume
     * the library will signals the caller to enable the resume of the
     * Main content.
     */
    void onMainContentResumeRequested();

    /**
     * After an AD request is received and and ad can be played
     * the library will signals the caller to pause the current
     * main content.
     */
    void onMainContentPauseRequested();

    /**
     * Called when an session event is reporting during ad playback
     * @param event The event description
     */
    void onAdSessionEventLoggingRequested(String event);

    /**
     * Called when an session error occurs during ad playback
     * @param error The error information
     */
    void onAdSessionErrorLoggingRequested(AdSessionInfo adSessionInfo,
                                          ErrorInfo error);

    /**
     * Called when a request for a new list CuePoints is requested
     * @param cuePoints A List of CuePoint
     */
    void onDisplayAdCuePointsRequested(List<Long> cuePoints);
}
