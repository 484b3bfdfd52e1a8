package com.Prilano.OnDemand.common.playback.libraries.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.playback.player.PauseResumePlaybackPlayer;

/**
 * An ad player that inserts ad breaks into the content: it is set up on the ad and content
 * layouts, then asked to play the break of a placement at a content position.
 */
public interface DynamicAdInsertionPlayer extends PauseResumePlaybackPlayer {

    /**
     * Where an ad break sits in the content.
     */
    enum Placement {
        PRE_ROLL,
        MID_ROLL,
        POST_ROLL
    }

    void init(Activity activity, FrameLayout adLayout, FrameLayout adVideoRenderingView);

    void start(Placement placement, long playheadSeconds);

    void launchAdLinkUrl();

    void stop();

    void abort();

    boolean isInitialized();
}
