/*
 * Copies the DRM agent's and player plugin's ids and versions, plus the player's render mode, into
 * fields once at construction. The getters return those copies and do not query the plugins again.
 */
package com.ixletor.vstb.hidden.player.v4.info;

import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

public class DefaultPluginInformation implements PluginInformation
{
    private String agentName;
    private String agentVersion;

    private String playerName;
    private String playerVersion;

    /**
     * Annotated with PlayerInterface.RenderMode so only values of that annotation's set are
     * expected here.
     */
    @PlayerInterface.RenderMode
    private int playerRenderMode;

    /**
     * All three arguments are dereferenced here, so a null argument throws NullPointerException.
     */
    public DefaultPluginInformation(DRMAgentPluginInterface drmapi, PlayerPluginInterface ppi, PlayerInterface pi)
    {
        this.agentName = drmapi.getId();
        this.agentVersion = drmapi.getVersion();

        this.playerName = ppi.getId();
        this.playerVersion = ppi.getVersion();

        this.playerRenderMode = pi.getRenderMode();
    }

    @Override
    public String getAgentName()
    {
        return agentName;
    }

    @Override
    public String getAgentVersion()
    {
        return agentVersion;
    }

    @Override
    public String getPlayerName()
    {
        return playerName;
    }

    @Override
    public String getPlayerVersion()
    {
        return playerVersion;
    }

    @Override
    public int getPlayerRenderMode()
    {
        return playerRenderMode;
    }

    
}
