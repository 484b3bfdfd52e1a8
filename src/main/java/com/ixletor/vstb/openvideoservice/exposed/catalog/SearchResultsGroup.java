package com.ixletor.vstb.openvideoservice.exposed.catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * A SearchResultsGroup is a result from a search operation.<br/>
 * It will contain a name and all matching items will be returned in a List<CatalogItem>.
 * 
 */
public class SearchResultsGroup {
	private String groupName;
	private List<CatalogItem> catalogItems;

	public SearchResultsGroup(String groupName) {
		this.groupName = groupName;
		// Starts empty. Items are added only through addCatalogItem.
		this.catalogItems = new ArrayList<CatalogItem>();
	}

	public String getGroupName() {
		return groupName;
	}

	public List<CatalogItem> getCatalogItems() {
		// A copy, so adding to or removing from it does not change the group.
		return new ArrayList<CatalogItem>(catalogItems);
	}

	public void addCatalogItem(CatalogItem catalogItem) {
		this.catalogItems.add(catalogItem);
	}
}
