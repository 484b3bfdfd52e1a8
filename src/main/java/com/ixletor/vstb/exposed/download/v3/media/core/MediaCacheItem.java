/*
 * Describes a cached media download. It joins cache item and media item data with an expiry flag,
 * cache state, the chosen tracks and the downloader plugin id.
 */
package com.ixletor.vstb.exposed.download.v3.media.core;

import com.ixletor.vstb.exposed.download.v3.core.CacheItem;
import com.ixletor.vstb.exposed.model.media.MediaItem;

import java.util.List;

public interface MediaCacheItem
        extends CacheItem, MediaItem
{
    boolean isExpired();

    MediaCacheItemState getMediaCacheState();

    MediaDownloadVideoTrack getVideoTrack();

    List<MediaDownloadAudioTrack> getAudioTracks();

    List<MediaDownloadVisualTextTrack> getVisualTextTracks();

    String getDownloaderPluginId();
}
