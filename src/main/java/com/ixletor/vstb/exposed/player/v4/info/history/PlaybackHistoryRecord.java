package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import org.json.JSONObject;

/**
 * Represents an object that stores the user history for a PlaybackItem
 */
public interface PlaybackHistoryRecord {

    /**
     * @return the associated PlaybackItem
     */
    PlaybackItem getPlaybackItem();

    /**
     * @return the time on the stream that the last ad check was performed
     */
    long getAdCheckTime();

    /**
     * @return the resume time of the stream
     */
    long getResumeTime();

    /**
     * @return the time furthest watched on the stream
     */
    long getFurthestWatchedTime();

    /**
     * @return true if the user has finished watching
     */
    boolean hasWatched();

    /**
     * Creates a JSONObject representation of this object.
     *
     * @return the PlaybackHistoryRecord in JSON format
     */
    JSONObject toJSONObject();

}
