package com.ixletor.ad;

import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;

import java.util.List;

/**
 * The information of an ad session.
 */
@Exposed
public interface AdSessionInfo {

    /**
     * Id of the session.
     * @return The session id.
     */
    String getId();

    /**
     * The session placement within the content.
     * @return the AdSessionPlacement of the {@link AdSessionInfo}
     */
    AdPlacement getAdSessionPlacement();

    /**
     * The ads included in the session.
     * @return The list of {@link AdInfo} of the {@link AdSessionInfo}
     */
    List<AdInfo> getAds();

    /**
     * The number of ads included in the session.
     */
    int getAdCount();

    /**
     * The playback duration of the session's ads.
     */
    long getDuration();


    /**
     * The time at which this session of ads has started,
     * with respect to the main content.
     */
    long getStartTime();

    /**
     * The time at which this session of ads has finished
     * playing, with respect to the main content.
     */
    long getEndTime();

    /**
     * The interface to control the playback of an ad in the this session
     * @return An instance of {@link AdPlaybackController}
     */
    AdPlaybackController getAdPlaybackController();
}
