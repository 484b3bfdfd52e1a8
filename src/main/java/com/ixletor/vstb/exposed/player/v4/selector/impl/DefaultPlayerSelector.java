/*
 * Picks plugins for a playback item. Cached items are matched to the plugin whose id equals the
 * downloader plugin id of their cache item; other items get a DRM agent whose media containers are
 * compatible with the item's, or the player chosen by a preference for non-native players.
 */
package com.ixletor.vstb.exposed.player.v4.selector.impl;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.selector.PlayerSelector;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.Map;

public class DefaultPlayerSelector implements PlayerSelector
{
    @Override
    public DRMAgentPluginInterface selectDRMAgent(PlaybackItem item, Map<String, DRMAgentPluginInterface> installedPlugins)
    {
        DRMAgentPluginInterface selectedPlugin = null;

        // The first matching agent in the map's iteration order wins; null is returned when none
        // matches.
        for (DRMAgentPluginInterface plugin : installedPlugins.values()) {
            if (matchesDrmAgent(item, plugin)) {
                selectedPlugin = plugin;
                break;
            }
        }
        
        CoreManager.aLog();
        new StringBuilder("Selected Plugin:").append(selectedPlugin);
        
        return selectedPlugin;
    }

    @Override
    public PlayerPluginInterface selectPlayer(PlaybackItem item, Map<String, PlayerPluginInterface> installedPlugins)
    {
        PlayerPluginInterface selectedPlugin = null;
        
        for (PlayerPluginInterface player : installedPlugins.values()) {
            // For a cached item, a player whose id equals the downloader plugin id is returned at
            // once, ahead of any earlier choice.
            if (item instanceof PlaybackCacheItem && TextUtils.equals(((PlaybackCacheItem)item).getMediaCacheItem().getDownloaderPluginId(), player.getId())) {
                return player;
            }
            
            // A native player is only chosen when no other player was found before it
            if (player.isNativePlayer() && selectedPlugin != null) {
                continue;
            }
            // Each non-native player replaces the earlier choice, so for players ordered native A,
            // B, C the result is C; a native player is returned only when no non-native player is
            // installed.
            selectedPlugin = player;
        }
        
        return selectedPlugin;
    }

    private boolean matchesDrmAgent(PlaybackItem item, DRMAgentPluginInterface drmAgentPlugin)
    {
        // A null item or plugin never matches.
        if (item == null || drmAgentPlugin == null) {
            return false;
        }
        if (item instanceof PlaybackCacheItem) { // If playing from cache
            PlaybackCacheItem cacheItem = (PlaybackCacheItem)item;
            return TextUtils.equals(cacheItem.getMediaCacheItem().getDownloaderPluginId(), drmAgentPlugin.getId());
        }
        return item.getMediaContainerDescriptor().isMediaFormatCompatible(drmAgentPlugin.getSupportedMediaContainers());
    }
}
