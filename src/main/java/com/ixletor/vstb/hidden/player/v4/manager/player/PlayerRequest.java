/*
 * Bundles the playback item, a view group and an Android context that each player request
 * supplies.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public interface PlayerRequest {

	PlaybackItem getPlaybackItem();

	ViewGroup getPreparingViewGroup();

	Context getContext();

}
