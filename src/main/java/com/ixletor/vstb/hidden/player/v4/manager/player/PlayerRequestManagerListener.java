/*
 * Callback contract through which a player request manager reports its own shutdown and the
 * lifecycle of a PlayerRequest: association with a PlayerInterface or failure to associate,
 * disassociation with an error, preparation of the player, and arrival of a MediaPlaylist
 * descriptor.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

public abstract interface PlayerRequestManagerListener
{
  public abstract void onShutdown();
  
  public abstract void onPlayerAssociated(PlayerRequest paramPlayerRequest, PlayerInterface paramPlayerInterface);
  
  public abstract void onPlayerAssociationFailed(PlayerRequest paramPlayerRequest, VSTBErrorInfo paramVSTBErrorInfo);
  
  /**
   * Reports loss of an existing association, with the error describing why, unlike the failure
   * callback above, which covers an association that never happened.
   */
  public abstract void onPlayerDisassociated(PlayerRequest paramPlayerRequest, VSTBErrorInfo paramVSTBErrorInfo);
  
  public abstract void onPlayerPrepared(PlayerRequest paramPlayerRequest, PlayerInterface paramPlayerInterface);
  
  public abstract void onMediaDescriptorAvailable(PlayerRequest paramPlayerRequest, MediaPlaylist paramMediaPlaylist);
}
