package com.ixletor.vstb.exposed.download;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * Represents a playback session for a {@link IDownloadTask}
 */
public interface IDownloadPlaybackSession {
    /**
     * Generates a new {@link PlaybackItem} for playing the downloaded content. Subsequent calls to this method might return another
     * instance of {@link PlaybackItem}
     */
    PlaybackItem makePlaybackItem ();


    /**
     * Ends the session. DownloadPlaybackSession holds nothing to release, so its dispose does
     * nothing.
     */
    void dispose ();
}
