/*
 * Binds a DownloadTask to playback: each request builds a playback item from the task's current
 * cache item, and dispose does nothing.
 */
package com.ixletor.vstb.exposed.download;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * Default implementation for {@link IDownloadPlaybackSession}
 */
public class DownloadPlaybackSession implements IDownloadPlaybackSession {

    private DownloadTask task;


    DownloadPlaybackSession(DownloadTask task) {
        this.task = task;
    }



    @Override
    public PlaybackItem makePlaybackItem () {
        // The cache item is read from the task at call time, so it reflects the latest state the
        // task received.
        return new PlaybackCacheItem( task.getCacheItem() );
    }


    @Override
    public void dispose () {

    }

}
