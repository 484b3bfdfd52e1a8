/*
 * An immutable value holder for a playback bookmark. The constructor stores the playback item,
 * resume time, ad check time and watched flag, and each getter returns its field unchanged.
 */
package com.ixletor.vstb.service.database;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public class DefaultPlaybackBookmarkRecord implements PlaybackBookmarkRecord {

    /**
     * Kept by reference without copying or a null check, so callers get back exactly the item they
     * passed in.
     */
    private final PlaybackItem playbackItem;
    private final long resumeTime;
    private final long adCheckTime;
    private final boolean hasWatched;

    public DefaultPlaybackBookmarkRecord(PlaybackItem playbackItem, long resumeTime, long adCheckTime,
            boolean hasWatched) {
        this.playbackItem = playbackItem;
        this.resumeTime = resumeTime;
        this.adCheckTime = adCheckTime;
        this.hasWatched = hasWatched;
    }

    @Override
    public PlaybackItem getPlaybackItem() {
        return playbackItem;
    }

    @Override
    public long getAdCheckTime() {
        return adCheckTime;
    }

    @Override
    public long getResumeTime() {
        return resumeTime;
    }

    @Override
    public boolean getHasWatched() {
        return hasWatched;
    }
}
