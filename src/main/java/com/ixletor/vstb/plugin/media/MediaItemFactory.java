/*
 * Builds a PlaybackItem from a JSON object; implementations define the mapping.
 */
package com.ixletor.vstb.plugin.media;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import org.json.JSONObject;

public interface MediaItemFactory {

    public PlaybackItem getPlaybackItem(JSONObject jsonObject);
}
