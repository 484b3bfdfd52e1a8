/*
 * Chooses a DRM agent plugin and a player plugin for a playback item from maps of installed
 * plugins.
 */
package com.ixletor.vstb.exposed.player.v4.selector;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.Map;

public interface PlayerSelector
{
    public DRMAgentPluginInterface selectDRMAgent(PlaybackItem item, Map<String, DRMAgentPluginInterface> installedPlugins);

    public PlayerPluginInterface selectPlayer(PlaybackItem item, Map<String, PlayerPluginInterface> installedPlugins);
}
