package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;

import java.util.List;

/**
 * This interface contains the response to a {@link CategoryListingAction}.
 */
public interface CategoryListingActionResponse extends NetworkRequestActionResponse {

	/**
	 * Retrieve the associated list of catalog item.
	 * 
	 * @return The associated list of catalog item.
	 */
	public List<CatalogItem> getCatalogItems();
}
