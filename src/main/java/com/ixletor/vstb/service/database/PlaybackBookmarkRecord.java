/*
 * Read-only view of a saved playback bookmark: the item, its resume and ad check times, and a
 * watched flag.
 */
package com.ixletor.vstb.service.database;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public interface PlaybackBookmarkRecord {

    /**
     * @return the PlaybackItem
     */
    PlaybackItem getPlaybackItem();

    long getAdCheckTime();

    long getResumeTime();

    boolean getHasWatched();
}
