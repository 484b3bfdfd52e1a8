package com.ixletor.ad;

import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;

/**
 * The information of an ad.
 */
@Exposed
public interface AdInfo {

    /**
     * The id of the ad.
     */
    String getId();

    /**
     * The url that must be opened when the ad is clicked.
     */
    String getClickThroughUrl();

    /**
     * Returns the {@link AdSessionInfo} associated to this ad.
     * @return The {@link AdSessionInfo} of the associated session.
     */
    AdSessionInfo getAdSessionInfo();

    /**
     * The placement of the ad inside the session.
     */
    AdPlacement getAdPlacement();

    /**
     * The title of the ad.
     */
    String getAdTitle();

    /**
     * The position of the ad in the session starting from 0.
     */
    int getPosition();

    /**
     * The advertiser's name.
     */
    String getAdvertiser();

    /**
     * The description of the ad.
     */
    String getDescription();

    /**
     * The time at which the ad has started,
     * with respect to the main content.
     */
    long getStartTime();

    /**
     * The time at which the ad has finished playing,
     * with respect to the main content.
     */
    long getEndTime();

    /**
     * The playback duration of the ad.
     */
    long getDuration();
}
