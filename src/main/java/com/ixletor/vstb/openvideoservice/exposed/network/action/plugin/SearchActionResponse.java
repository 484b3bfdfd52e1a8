package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.SearchResultsGroup;

import java.util.List;

/**
 * This interface contains the response to a {@link SearchAction}.
 */
public interface SearchActionResponse extends NetworkRequestActionResponse {

	/**
	 * Retrieve the list of category items.
	 * 
	 * @return The list of category items.
	 */
	public List<CategoryItem> getCategoryResults();
	
	/**
	 * Retrieve the list of search results groups.
	 * 
	 * @return The list of search results groups.
	 */
	public List<SearchResultsGroup> getContentResults();
}
