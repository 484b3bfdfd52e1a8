package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;

/**
 * This interface contains the response to a {@link ContentItemDetailsAction}.
 */
public interface ContentItemDetailsActionResponse extends NetworkRequestActionResponse {

	/**
	 * Retrieve the associated ContentItem.
	 * 
	 * @return The associated ContentItem.
	 */
	public ContentItem getContentItem();
}
