package com.Prilano.OnDemand.common.comscore.abstraction;

import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;
import com.comscore.streaming.AdType;
import com.comscore.streaming.ContentType;

import java.util.HashMap;

/**
 * Gateway to the ComScore streaming SDK. Callers still see the SDK's ContentType and AdType enums
 * through playVideoContent and playVideoAdvertisement, so this interface is not free of SDK types.
 */
public interface ComScoreGateway {
    /**
     * Initializes ComScore
     */
    void init();

    /**
     *
     * @return true if ComScore is enabled
     */
    boolean isComScoreEnabled();

    /**
     * Called to let comscore know that app has entered background
     * @param enterBackgroundEvent
     */
    void reportAppBackground(EnterBackgroundEvent enterBackgroundEvent);

    /**
     * Called to let ComScore know that app has entered foreground
     * @param enterForegroundEvent
     */
    void reportAppForeground(EnterForegroundEvent enterForegroundEvent);

    /**
     * Called to let ComScore know that video content is about to play
     * @param metaData
     * @param contentType
     */
    void playVideoContent(HashMap<String, String> metaData, ContentType contentType);

    /**
     * Called to let ComScore know that video ad is about to play
     * @param metaData
     * @param adType
     */
    void playVideoAdvertisement(HashMap<String, String> metaData, AdType adType);

    /**
     * Stop ComScore from capturing current video
     */
    void stop();

    /**
     *
     * Called to let ComScore know that playback is ready
     */
    void reportPlaybackPrepared();
}
