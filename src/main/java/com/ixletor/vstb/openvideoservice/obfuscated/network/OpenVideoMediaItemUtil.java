package com.ixletor.vstb.openvideoservice.obfuscated.network;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.download.v3.media.item.MediaDownloadOpenVideoCatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.player.v4.item.PlaybackOpenVideoCatalogItem;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginInterface;

/**
 * This contains utilities to determine whether a {@link MediaItem} is an
 * instance of a content item.
 */
public class OpenVideoMediaItemUtil {

  /**
   * Extracts the content item for a media item. If the media item is not a content
   * item or it refers to a different media item, the result of this method will be null;
   * 
   * @param mediaItem
   *          The media item to extract the content item from.
   * @return The content item for the provided media item. If the media item is not a
   *                   content item, this method will return null.
   */
  public static ContentItem getContentItem(MediaItem mediaItem) {
    // Stays null for a null item, an item of another plugin, or an item of none of the types
    // below, so callers must handle a null result.
    ContentItem requestedContentItem = null;
    
    if(mediaItem == null) {
      // media item is null
      CoreManager.aLog();
    } else if(!"OPENVIDEO_SERVICE".equals(mediaItem.getPluginId())){
      // media item belongs to another plugin
      CoreManager.aLog();
    } else {
     // The order of these checks decides which cast is used when an item implements more than one
     // of these types.
     if(mediaItem instanceof PlaybackOpenVideoCatalogItem) {
       requestedContentItem = ((PlaybackOpenVideoCatalogItem)mediaItem).getContentItem();
     } else if(mediaItem instanceof MediaDownloadOpenVideoCatalogItem) {
       requestedContentItem = ((MediaDownloadOpenVideoCatalogItem)mediaItem).getContentItem();
     } else if(mediaItem instanceof MediaCacheItemPluginInterface) {
       // A cached item only exposes its id, so a new content item is built from that id with a
       // fixed type.
       requestedContentItem = new ContentItem(mediaItem.getId(), 3);
     } else if(mediaItem instanceof PlaybackCacheItem) {
       MediaCacheItem mediaCacheItem = ((PlaybackCacheItem)mediaItem).getMediaCacheItem();
       
       // The outer plugin check covers the playback wrapper, not the cached item it wraps, so the
       // cached item's own plugin id is checked as well; a cached item of another plugin leaves
       // the result null.
       if(mediaCacheItem.getPluginId().equals("OPENVIDEO_SERVICE")) {
         requestedContentItem = new ContentItem(mediaCacheItem.getId(), 3);
       }
     }
    }

    return requestedContentItem;
  }

  /**
   * Checks the provided {@link MediaItem} and determines whether this media item is configured by
   * default on the OpenVideo Service Server.
   * 
   * @param mediaItem
   *          The {@link MediaItem} to inspect.
   * @return <code>true</code> if the {@link MediaItem} is configured by default on the
   *         OpenVideo Service Server; <code>false</code> otherwise.
   */
  public static boolean isConfiguredByServerDefaults(MediaItem mediaItem) {
    // Any other item type, including null, reports false, because instanceof is false for null.
    boolean isConfiguredByServerDefaults = false;
    
    if(mediaItem instanceof PlaybackOpenVideoCatalogItem) {
      isConfiguredByServerDefaults = ((PlaybackOpenVideoCatalogItem)mediaItem).isConfiguredByServerDefaults(); 
    } else if(mediaItem instanceof MediaDownloadOpenVideoCatalogItem) {
      isConfiguredByServerDefaults = ((MediaDownloadOpenVideoCatalogItem)mediaItem).isConfiguredByServerDefaults();
    }
    
    return isConfiguredByServerDefaults;
  }
}
