/*
 * Read-only view of a DRM agent service request, giving the Android context, the agent callback
 * handler, the playback item, the player plugin interface and a flag for requesting a license
 * early.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import android.content.Context;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceCallbackHandler;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

public interface DRMAgentServiceRequest
{
    public abstract Context getContext();

    public abstract DRMAgentServiceCallbackHandler getDRMAgentCallbackService();

    public abstract PlaybackItem getPlaybackItem();

    public abstract PlayerPluginInterface getPlayerPluginInterface();

    public abstract boolean getShouldPreRequestLicense();
}
