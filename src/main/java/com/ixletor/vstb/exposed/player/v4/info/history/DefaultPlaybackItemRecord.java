/*
 * Immutable holder that groups a user id with a playback item, its progress record and its cue
 * point history. Values are stored as passed without null checks, and the item is not compared
 * with the items inside the two records.
 */
package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public class DefaultPlaybackItemRecord implements PlaybackItemRecord {

    private final String userId;
    private final PlaybackItem playbackItem;
    private final PlaybackHistoryRecord playbackRecord;
    private final PlaybackCuePointHistory playbackCuePointRecord;

    /**
     * Any argument may be null; the getters return each value unchanged.
     */
    public DefaultPlaybackItemRecord(String userId,
                                     PlaybackItem playbackItem,
                                     PlaybackHistoryRecord playbackRecord,
                                     PlaybackCuePointHistory playbackCuePointRecord) {
        this.userId = userId;
        this.playbackItem = playbackItem;
        this.playbackRecord = playbackRecord;
        this.playbackCuePointRecord = playbackCuePointRecord;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public PlaybackItem getPlaybackItem() {
        return this.playbackItem;
    }

    @Override
    public PlaybackHistoryRecord getPlaybackRecord() {
        return this.playbackRecord;
    }

    @Override
    public PlaybackCuePointHistory getPlaybackCuePointRecord() {
        return this.playbackCuePointRecord;
    }
}
