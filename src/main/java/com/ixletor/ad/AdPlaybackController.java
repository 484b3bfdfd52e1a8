package com.ixletor.ad;

import com.ixletor.core.config.exposed.annotation.Exposed;

/**
 * Controller for the playback of an ad
 */
@Exposed
public interface AdPlaybackController {

    /**
     * {@link AdPlaybackController#getAdState()} will return FINISHED if the ad ended up being skipped.
     * (i.e: skipped by the user)
     */
    @Exposed
    enum AdState {
        /**
         * Initial state prior to STARTED
         */
        NOT_RUNNING,

        /**
         * The ad is playback or ready to be playback.
         */
        STARTED,

        /**
         * The ad is paused.
         */
        PAUSED,

        /**
         * The ad has ended or skipped and is not ready to be playback.
         */
        FINISHED
    }

    /**
     * Constant for ad minimum volume
     */
    float AD_VOLUME_MIN = 0.0f;

    /**
     * Constant for ad maximum volume
     */
    float AD_VOLUME_MAX = 1.0f;

    /**
     * Pauses the playback of the ad.
     * The surrounding ads are unaffected.
     */
    void pause();

    /**
     * Resume the playback of the ad.
     * The surrounding ads are unaffected.
     */
    void resume();

    /**
     * Stops the playback of the current ad, if any.
     */
    void stop();

    /**
     * Skip the current ad, if any, and play the next one.
     */
    void skipCurrentAd();

    /**
     * Mute the playback of the ad. You might want to permit the
     * ad volume to be turned on/off without having to restart the ad.
     * Any subsequent ad will not be muted.
     */
    void mute();

    /**
     * Unmute the playback of the ad.
     */
    void unmute();

    /**
     * Query the state of the current active ad
     * @return {@link AdState}.
     */
    AdState getAdState();
}
