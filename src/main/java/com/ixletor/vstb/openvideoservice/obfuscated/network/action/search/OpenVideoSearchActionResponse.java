/*
 * Carries the results of one catalog search and copies them on the way in and on the way out.
 * Neither the caller's lists nor a returned list can change what it holds.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.search;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.SearchResultsGroup;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.SearchActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.ArrayList;
import java.util.List;

public class OpenVideoSearchActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements SearchActionResponse {

	private List<CategoryItem> categoryResults;
	private List<SearchResultsGroup> contentResults;

	public OpenVideoSearchActionResponse(AbstractOpenVideoNetworkRequestAction request, OpenVideoObjectParser objectParser, ErrorInfo error,
			List<CategoryItem> categoryResults, List<SearchResultsGroup> contentResults) {
		super(request, objectParser, error);

		// Both lists are created before the null checks, so the getters return empty lists and
		// never null.
		this.categoryResults = new ArrayList<CategoryItem>();
		this.contentResults = new ArrayList<SearchResultsGroup>();
		// Failed responses carry no results
		if (categoryResults != null) {
			this.categoryResults.addAll(categoryResults);
		}
		if (contentResults != null) {
			this.contentResults.addAll(contentResults);
		}
	}

	@Override
	public List<CategoryItem> getCategoryResults() {
		// The copy is shallow: the list is new, but the CategoryItem objects are the ones held
		// here.
		return new ArrayList<CategoryItem>(categoryResults);
	}

	@Override
	public List<SearchResultsGroup> getContentResults() {
		// The copy is shallow here too: the SearchResultsGroup objects are shared with this
		// response.
		return new ArrayList<SearchResultsGroup>(contentResults);
	}
}
