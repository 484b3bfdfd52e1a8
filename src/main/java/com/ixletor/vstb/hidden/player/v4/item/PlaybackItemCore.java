/*
 * Mutable holder for one playback item's state: playback properties, an explicit URL, a DRM agent
 * extension, an authorization object and an untyped agent context. Setters store values without
 * checks, and getters return them as stored, except that the playback URL falls back to the
 * authorization object's content URL.
 */
package com.ixletor.vstb.hidden.player.v4.item;

import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.PlaybackAgentExtension;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

public class PlaybackItemCore {

	private MediaPlaybackProperties mediaPlaybackProperties;
	private String playbackUrl;
	private PlaybackAgentExtension agentExtension;
	private MediaAuthorizationObject mediaAuthorizationObject;
	private Object agentContext;

	public MediaAuthorizationObject getMediaAuthorizationObject() {
		return mediaAuthorizationObject;
	}

	public void setMediaAuthorizationObject( MediaAuthorizationObject mediaAuthorizationObject ) {
		this.mediaAuthorizationObject = mediaAuthorizationObject;
	}

	/**
	 * An explicitly set URL always wins. Only when it is null and an authorization object is
	 * present is that object's content URL returned, so if both are null the result is null.
	 * Setting the URL back to null restores the fallback.
	 */
	public String getPlaybackUrl() {
		// if MAO is used
		if ( playbackUrl == null && mediaAuthorizationObject != null ) {
			return mediaAuthorizationObject.getContentUrl();
		} else {
			return playbackUrl;
		}
	}

	public void setPlaybackUrl( String playbackUrl ) {
		this.playbackUrl = playbackUrl;
	}

	public MediaPlaybackProperties getMediaPlaybackProperties() {
		return mediaPlaybackProperties;
	}

	public void setMediaPlaybackProperties( MediaPlaybackProperties mediaPlaybackProperties ) {
		this.mediaPlaybackProperties = mediaPlaybackProperties;
	}

	public Object getAgentContext() {
		return agentContext;
	}

	public void setAgentContext( Object agentContext ) {
		this.agentContext = agentContext;
	}
	
	public PlaybackAgentExtension getAgentExtension() {
		return agentExtension;
	}
	
	public void setAgentExtension( PlaybackAgentExtension agentExtension ) {
		this.agentExtension = agentExtension;
	}
}
