/*
 * Contract exposing a media item's name, MediaType and extra JSON attributes.
 */
package com.ixletor.vstb.exposed.model.media;

import org.json.JSONObject;

public interface MediaDescription {

	public String getName();

	public MediaType getMediaType();
	
	public JSONObject getExtendedAttributes();
}
