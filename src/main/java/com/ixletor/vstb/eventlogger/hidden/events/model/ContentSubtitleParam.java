package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * One downloaded subtitle track, as described in download events.
 */
public class ContentSubtitleParam {

	private final String languageCode;
	private final String uri;

	public ContentSubtitleParam(String languageCode, String uri) {
		this.languageCode = languageCode;
		this.uri = uri;
	}
}
