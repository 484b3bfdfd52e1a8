package com.ixletor.vstb.exposed.player.v4.info;

import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

/**
 * Information about a player plugin.
 *
 */
public interface PluginInformation {

    /**
     *
     * Return The agent Name
     *
     * @return the agent name
     */
    public String getAgentName();

    /**
     *
     * Return The agent Version
     *
     * @return The player agent version
     */
    public String getAgentVersion();

    /**
     *
     * Return the player name
     *
     * @return The Player Name
     */
    public String getPlayerName();

    /**
     *
     * Return the player Version
     *
     * @return The player version
     */
    public String getPlayerVersion();

    /**
     *
     * Return the player render mode
     *
     * @return The render mode of the player
     */
    @PlayerInterface.RenderMode
    public int getPlayerRenderMode();

}
