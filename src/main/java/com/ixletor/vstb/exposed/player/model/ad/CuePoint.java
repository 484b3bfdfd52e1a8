package com.ixletor.vstb.exposed.player.model.ad;

import org.json.JSONObject;

/**
 * <p>Represents an independent ad data item within a {@link AdSession}. A CuePoint can be hit, started, played and
 * finished, but can also be skipped and/or encounter errors.</p>
 */
public interface CuePoint {

    /**
     * Gets ad id.
     *
     * @return the id
     */
    String getId();

    /**
     * Gets ad type.
     *
     * @return the type
     */
    AdType getType();

    /**
     * Gets ad placement.
     *
     * @return the placement
     */
    AdPlacement getPlacement();

    /**
     * Gets the start time.
     *
     * @return the start time
     */
    long getStartTime();

    /**
     * Gets end time.
     *
     * @return the end time
     */
    long getEndTime();

    /**
     * Gets ad playback url.
     *
     * @return the playback url
     */
    String getAdPlaybackUrl();

    /**
     * Gets extended attributes.
     *
     * @return the extended attributes
     */
    JSONObject getExtendedAttributes();

    /**
     * Get duration of the ad.
     *
     * @return the duration of the ad in milliseconds
     */
    long getDuration();

    /**
     * Get the timestamp from which the stitched replacement is present.
     *
     * @return The timestamp (in ms) from which there is a stitched replacement (relative to 0)
     */
    long getStitchedReplacementStartTime();

    /**
     * Get the timestamp to which the stitched replacement is present.
     *
     * @return The timestamp (in ms) to which there is a stitched replacement (relative to 0)
     */
    long getStitchedReplacementEndTime();

    /**
     * Set playback url of the ad.
     *
     * @param url playback URL being set for the CuePoint, this MUST be a playable URL
     */
    void setAdPlaybackUrl(String url);

    /**
     * Set the timestamp from which a particular ad break replaces video
     *
     * @param startTime The timestamp (in ms) from which there is a stitched replacement (relative to 0)
     */
    void setStitchedReplacementStartTime(long startTime);

    /**
     * Set the timestamp to which a particular ad break replaces video
     *
     * @param endTime The timestamp (in ms) to which there is a stitched replacement (relative to 0)
     */
    void setStitchedReplacementEndTime(long endTime);

    /**
     * Gets Ad provider that this CuePoint is from (if it was received from the backend).
     *
     * @return the ad provider
     */
    String getAdProvider();

    /**
     * Gets original Ad url that this ad (represented by this CuePoint) and is playing.
     * This is the ORIGINAL Ad playback URL value that was provided to the library before and DRM protection
     * of the client / any transcoding is applied.
     *
     * @return the ad url
     */
    String getAdUrl();

    /**
     * Gets the actual (resolved) Ad url that this ad (represented by this CuePoint) is playing.
     * This is the playback URL value that was ACTUALLY provided to the library after any transformations were made such as
     * DRM protection / transcoding.
     * <p>
     * For Stitched CuePoints this will be the same as the original URL.
     *
     * @return the ad resolved url
     */
    String getAdResolvedUrl();

    /**
     * Gets Session specific hit count (number of times this CuePoint has been "hit"/activated in this AdSession).
     *
     * @return the session hit count
     */
    int getSessionHitCount();

    /**
     * Sets session hit count.
     *
     * @param hitCount the hit count
     */
    void setSessionHitCount(int hitCount);

    /**
     * Increment session hit count.
     *
     * @param increment the increment
     */
    void incrementSessionHitCount(int increment);

    /**
     * Gets Session specific view count (number of times this CuePoint has been "viewed" (consumed -- e.g. played / shown)
     * in this AdSession).
     *
     * @return the session view count
     */
    int getSessionViewCount();

    /**
     * Sets session view count.
     *
     * @param viewCount the view count
     */
    void setSessionViewCount(int viewCount);

    /**
     * Increment session view count.
     *
     * @param increment the increment
     */
    void incrementSessionViewCount(int increment);

    /**
     * Gets stored user specific hit count (number of times this CuePoint has been "hit"/activated in this AdSession across
     * play sessions).
     *
     * @return the user hit count
     */
    int getUserHitCount();

    /**
     * Sets user hit count.
     *
     * @param userHitCount the user hit count
     */
    void setUserHitCount(int userHitCount);

    /**
     * Increment user hit count.
     *
     * @param increment the increment
     */
    void incrementUserHitCount(int increment);

    /**
     * Gets stored user specific view count (number of times this CuePoint has been "viewed"/consumed (e.g. played / shown)
     * across play sessions).
     *
     * @return the user view count
     */
    int getUserViewCount();

    /**
     * Sets user view count.
     *
     * @param userViewCount the user view count
     */
    void setUserViewCount(int userViewCount);

    /**
     * Increment user view count.
     *
     * @param increment the increment
     */
    void incrementUserViewCount(int increment);
}
