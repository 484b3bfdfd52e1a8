package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * One downloaded audio track, as described in download events.
 */
public class ContentAudioParam {

	private final String bitrate;
	private final String languageCode;
	private final String uri;

	public ContentAudioParam(String bitrate, String languageCode, String uri) {
		this.bitrate = bitrate;
		this.languageCode = languageCode;
		this.uri = uri;
	}
}
