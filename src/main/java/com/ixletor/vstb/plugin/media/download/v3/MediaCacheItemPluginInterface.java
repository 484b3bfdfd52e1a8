/*
 * Merges the public media cache item type with the plugin cache item interface, adding no members
 * of its own.
 */
package com.ixletor.vstb.plugin.media.download.v3;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;

public interface MediaCacheItemPluginInterface extends MediaCacheItem, CacheItemPluginInterface {
    
}
