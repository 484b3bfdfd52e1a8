/*
 * Kinds of media, with live and download variants of audio and video.
 */
package com.ixletor.vstb.exposed.model.media;

public enum MediaType {
	UNKNOWN ("UNKNOWN"),
	
	AUDIO ("AUDIO"),
	AUDIO_LIVE ("AUDIO_LIVE"),
	AUDIO_DOWNLOAD ("AUDIO_DOWNLOAD"),
	
	VIDEO ("VIDEO"),
	VIDEO_LIVE ("VIDEO_LIVE"),
	VIDEO_DOWNLOAD ("VIDEO_DOWNLOAD"),

	TEXT ("TEXT"),
	
	METADATA("METADATA");
	
	MediaType (String description) {
		this.mediaTypeDescription = description;
	}
	
	private final String mediaTypeDescription;

	/**
	 * Each description matches its constant's name, so this returns the same text as name().
	 */
	@Override
	public final String toString() {
		return mediaTypeDescription;
	}
}
