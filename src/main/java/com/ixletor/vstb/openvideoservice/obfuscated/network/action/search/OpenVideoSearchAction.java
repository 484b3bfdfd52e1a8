/*
 * Sends a catalog search for a term and turns the reply into matching categories and named groups
 * of content items for the listener. getActionSpecificParameters supplies the encoded term, the
 * limit and the search type. On success, handleSuccessfulJsonResponse walks the payload and passes
 * category blocks to parseCategoryResults and content blocks to parseContentResults, which parse
 * each item with CatalogObjectParser. Entries that fail to parse are skipped, so a partly
 * malformed reply still yields whatever could be read.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.search;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.SearchResultsGroup;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.SearchAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.SearchActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenVideoSearchAction extends AbstractOpenVideoNetworkRequestAction implements SearchAction {

	private String searchTerm;
	private int maxResults;
	private ActionResponseListener<SearchActionResponse> listener;

	public OpenVideoSearchAction(String searchTerm, int maxResults, ActionResponseListener<SearchActionResponse> listener) {
		super(202, "Search Catalog");

		this.searchTerm = searchTerm;
		this.maxResults = maxResults;
		this.listener = listener;
	}

	/**
	 * Each element is parsed in its own try, so one that throws is simply left out; for example,
	 * three entries with a bad second one give two categories.
	 */
	private ArrayList<CategoryItem> parseCategoryResults(final JSONArray jsonArray) {
		ArrayList<CategoryItem> categoryResults = new ArrayList<CategoryItem>();

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				CategoryItem currentCategory = CatalogObjectParser.getCategoryItem(jsonArray.getJSONObject(i));
				categoryResults.add(currentCategory);
				CoreManager.aLog().d("parseCategoryResults found: %s", currentCategory);
			} catch (Exception e) {
				CoreManager.aLog();
			}
		}

		return categoryResults;
	}

	/**
	 * Each element is a group with "name" and "groupedContents". A group missing either key is
	 * dropped whole, while a bad item inside a group is skipped and the rest of the group is kept.
	 */
	private ArrayList<SearchResultsGroup> parseContentResults(final JSONArray jsonArray) {
		ArrayList<SearchResultsGroup> searchResultsGroups = new ArrayList<SearchResultsGroup>();

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				final JSONObject searchResultsJson = jsonArray.getJSONObject(i);
				final JSONArray contentJsonArray = searchResultsJson.getJSONArray("groupedContents");
				final SearchResultsGroup currentGroupedResults = new SearchResultsGroup(searchResultsJson.getString("name"));
				for (int j = 0; j < contentJsonArray.length(); j++) {
					try {
						ContentItem currentContent = CatalogObjectParser.getContentItem(contentJsonArray.getJSONObject(j));
						currentGroupedResults.addCatalogItem(currentContent);
						CoreManager.aLog().d("parseContentResults for group %s found: %s", currentGroupedResults.getGroupName(), currentContent);
					} catch (Exception e) {
						CoreManager.aLog();
					}
				}
				// The group is added even when none of its items parsed, so an empty group can
				// appear.
				searchResultsGroups.add(currentGroupedResults);
			} catch (Exception e) {
				CoreManager.aLog();
			}
		}

		return searchResultsGroups;
	}

	@Override
	public void handleSuccessfulJsonResponse(OpenVideoObjectParser objectParser) {

		List<CategoryItem> categoryResults = new ArrayList<CategoryItem>();
		List<SearchResultsGroup> contentResults = new ArrayList<SearchResultsGroup>();

		try {
			final JSONArray responseContainer = objectParser.getPayload();
			for (int i = 0; i < responseContainer.length(); i++) {
				final JSONObject searchResultsContainer = responseContainer.getJSONObject(i);
				// A container with both keys is read only for its categories, and one with neither
				// key is ignored.
				if (searchResultsContainer.has("matchedCategories")) {
					categoryResults.addAll(parseCategoryResults(searchResultsContainer.getJSONArray("matchedCategories")));
				} else if (searchResultsContainer.has("matchedContents")) {
					contentResults.addAll(parseContentResults(searchResultsContainer.getJSONArray("matchedContents")));
				}
			}
		} catch (Exception e) {
			// Any failure in this outer walk stops it but keeps what was gathered, and the
			// response is still sent as a success with no error.
			CoreManager.aLog();
		}
		OpenVideoSearchActionResponse searchResponse = new OpenVideoSearchActionResponse(this, objectParser, null, categoryResults, contentResults);
		listener.onComplete(searchResponse);
	}

	@Override
	public void handleFailedJsonResponse(OpenVideoObjectParser objectParser, ErrorInfo error) {
		// The null lists become empty lists in the response.
		OpenVideoSearchActionResponse searchResponse = new OpenVideoSearchActionResponse(this, objectParser, error, null, null);
		listener.onComplete(searchResponse);
	}

	@Override
	public Map<String, String> getActionSpecificParameters() {
		Map<String, String> actionSpecificParameters = new HashMap<String, String>();
		String encodedSearchTerm = this.searchTerm;
		try {
			// Form-encodes the term as UTF-8; for example, "star wars" becomes "star+wars". If the
			// encoding is refused, the raw term is sent.
			encodedSearchTerm = URLEncoder.encode(encodedSearchTerm, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			CoreManager.aLog();
		}
		actionSpecificParameters.put("searchTerm", encodedSearchTerm);
		actionSpecificParameters.put("max", String.valueOf(this.maxResults));
		actionSpecificParameters.put("searchType", "catcon");
		return actionSpecificParameters;
	}
}
