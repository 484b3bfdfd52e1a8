package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * Object that stores the information for a playback item
 */
public interface PlaybackItemRecord {

    /**
     * @return the user id associated with the PlaybackItem
     */
    String getUserId();

    /**
     * @return the associated PlaybackItem
     */
    PlaybackItem getPlaybackItem();

    /**
     * @return {@link PlaybackHistoryRecord} object of the associated PlaybackItem
     */
    PlaybackHistoryRecord getPlaybackRecord();

    /**
     * @return {@link PlaybackCuePointHistory} object of the associated PlaybackItem
     */
    PlaybackCuePointHistory getPlaybackCuePointRecord();
}
