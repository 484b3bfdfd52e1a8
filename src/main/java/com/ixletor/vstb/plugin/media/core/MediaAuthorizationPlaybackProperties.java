/*
 * Adds no members; it only types the playback properties that an authorization object returns.
 */
package com.ixletor.vstb.plugin.media.core;

import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

public interface MediaAuthorizationPlaybackProperties extends MediaPlaybackProperties {
    
}
