/*
 * Callback contract for player shutdown completion for a playback item and for player and DRM
 * agent plugins being registered or unregistered; PlaybackManagerListenerModel implements it to
 * pass each call on to many listeners.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

/**
 * Interface that defines notifications the {@link PlaybackManager} can send to its listeners.
 */
public interface PlaybackManagerListener {

    public void onPlayerShutdownCompleted(PlaybackItem playbackItem);

    public void onPlayerPluginRegistered(PlayerPluginInterface player);
    public void onPlayerPluginUnregistered(PlayerPluginInterface player);

    public void onDrmAgentPluginRegistered(DRMAgentPluginInterface drmAgent);
    public void onDrmAgentPluginUnregistered(DRMAgentPluginInterface drmAgent);

}
