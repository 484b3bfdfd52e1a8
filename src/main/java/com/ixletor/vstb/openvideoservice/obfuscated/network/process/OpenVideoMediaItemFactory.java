/*
 * Turns a playback item JSON object into a PlaybackOpenVideoCatalogItem, but only when its
 * "pluginId" is "OPENVIDEO_SERVICE" and its "type" is "playbackOpenVideoCatalogItem"; any other
 * object gives null.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.openvideoservice.exposed.player.v4.item.PlaybackOpenVideoCatalogItem;
import com.ixletor.vstb.plugin.media.MediaItemFactory;

import org.json.JSONObject;

/** Creates {@link PlaybackItem} objects by evaluating the plugin id and type of the given JSONObject.
 */
public class OpenVideoMediaItemFactory implements MediaItemFactory {
    @Override
    public PlaybackItem getPlaybackItem(JSONObject playbackItemJsonObject) {
        // Missing keys read as empty strings, so the equality checks below fail and the method
        // returns null instead of throwing.
        String pluginId = playbackItemJsonObject.optString("pluginId", "");
        String type     = playbackItemJsonObject.optString("type"    , "");

        if (pluginId.equals("OPENVIDEO_SERVICE") &&
            type.equals("playbackOpenVideoCatalogItem")) {
            return new PlaybackOpenVideoCatalogItem(playbackItemJsonObject);
        }

        // Null means the object is not one this factory builds.
        return null;
    }
}
