/*
 * Decides whether an item may keep playing after the network status changes, using the library's
 * runtime streaming flags, and never asks for a refresh action.
 */
package com.ixletor.vstb.exposed.player.v4.selector.impl;

import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerRefreshActionSelector;

public class DefaultPlaybackControllerRefreshActionSelector implements PlaybackControllerRefreshActionSelector {
	@Override
	public boolean allowPlaybackOverNetwork(PlaybackItem item, NetworkStatus newNetworkStatus) {
		boolean canStreamOverNetwork = true;

		// Items from the local file system may always play, whatever the network status.
		if (item.getMediaSource() != MediaSource.LOCAL_FILE_SYSTEM) {
			// Cell and Wi-Fi access follow their own runtime flags, no network blocks playback,
			// and any other status leaves the default of true.
			if (newNetworkStatus == NetworkStatus.CELL_NETWORK_ACCESS) {
				canStreamOverNetwork = LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.ALLOW_3G_STREAMING);
			} else if (newNetworkStatus == NetworkStatus.WIFI_NETWORK_ACCESS) {
				canStreamOverNetwork = LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.ALLOW_WIFI_STREAMING);
			} else if (newNetworkStatus == NetworkStatus.NO_NETWORK_ACCESS) {
				canStreamOverNetwork = false;
			}
		}

		return canStreamOverNetwork;
	}

	@Override
	public PlaybackRefreshAction shouldPerformRefreshAction(PlaybackItem item, NetworkStatus newNetworkStatus) {
		// No refresh action is chosen for any item or network status.
		return PlaybackRefreshAction.NONE;
	}
}
