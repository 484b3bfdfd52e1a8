package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;

/**
 * This interface contains the response to a {@link CategoryItemDetailsAction}.
 */
public interface CategoryItemDetailsActionResponse extends NetworkRequestActionResponse {

	/**
	 * Retrieve the associated CatalogItem.
	 *
	 * @return The associated CatalogItem.
	 */
	public CatalogItem getCatalogItem();
}
