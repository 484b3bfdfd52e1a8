package com.ixletor.vstb.exposed.player.v4.selector;

import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * Interface that allows for selection of an action to perform when the
 * internet connection has changed.
 * 
 * 
 * 
 */
public interface PlaybackControllerRefreshActionSelector {
	/**
	 * Simple interface meant to translate the
	 * {@link com.ixletor.vstb.exposed.LibraryConfiguration.RuntimeKey#ALLOW_3G_STREAMING} and
	 * {@link com.ixletor.vstb.exposed.LibraryConfiguration.RuntimeKey#ALLOW_WIFI_STREAMING} flags into a
	 * simple "should playback occur".
	 * 
	 * @param item
	 *            The current item of the player.
	 * @param newNetworkStatus
	 *            The new network status.
	 * @return True, if the player can continue with the current network
	 *         setting, false otherwise.
	 */
	public boolean allowPlaybackOverNetwork(PlaybackItem item, NetworkStatus newNetworkStatus);

	/**
	 * Selects the action to perform for the given item and network status.
	 * 
	 * @param item
	 *            The current item that the player is playing.
	 * @param newNetworkStatus
	 *            The new {@link NetworkStatus} of the connection.
	 * @return The {@link PlaybackRefreshAction} you wish to perform as a
	 *         result.
	 */
	public PlaybackRefreshAction shouldPerformRefreshAction(PlaybackItem item, NetworkStatus newNetworkStatus);
}
