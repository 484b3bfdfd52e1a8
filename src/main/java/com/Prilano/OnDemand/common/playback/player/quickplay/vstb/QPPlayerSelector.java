/*
 * Chooses the DRM agent and player plugin by the fixed ids given at construction, looking each up
 * in the map the library supplies. The playback item is not consulted.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.selector.PlayerSelector;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.Map;

public class QPPlayerSelector implements PlayerSelector {

    private final String drmAgentId;
    private final String playerId;

    public QPPlayerSelector(String drmAgentId, String playerId) {
        this.drmAgentId = drmAgentId;
        this.playerId = playerId;
    }

    @Override
    public DRMAgentPluginInterface selectDRMAgent(PlaybackItem playbackItem, Map<String, DRMAgentPluginInterface> drmAgentPluginInterfaceMap) {
        // A null drmAgentId selects no agent. An id missing from the map also gives null, through
        // Map.get.
        return drmAgentId != null ? drmAgentPluginInterfaceMap.get(drmAgentId) : null;
    }

    @Override
    public PlayerPluginInterface selectPlayer(PlaybackItem playbackItem, Map<String, PlayerPluginInterface> playerPluginInterfaceMap) {
        // Returns null when playerId is not a key in the map.
        return playerPluginInterfaceMap.get(playerId);
    }
}
