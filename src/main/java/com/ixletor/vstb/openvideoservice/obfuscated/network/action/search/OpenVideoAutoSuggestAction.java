/*
 * Asks the server for search-term suggestions, capped by a maximum count, and gives them to the
 * listener passed in at construction. The superclass sends the request with the parameters from
 * getActionSpecificParameters and then calls one of the two handlers. Each handler wraps its
 * outcome in an OpenVideoAutoSuggestActionResponse.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.search;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.AutoSuggestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.AutoSuggestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenVideoAutoSuggestAction extends AbstractOpenVideoNetworkRequestAction implements AutoSuggestAction {

	private int maxResults;
	private ActionResponseListener<AutoSuggestActionResponse> listener;

	public OpenVideoAutoSuggestAction(int maxResults, ActionResponseListener<AutoSuggestActionResponse> listener) {
		super(204, "Search Auto Suggest");

		this.maxResults = maxResults;
		this.listener = listener;
	}

	@Override
	public void handleSuccessfulJsonResponse(OpenVideoObjectParser objectParser) {

		// "autocomplete" must hold an array of arrays, and only the first string of each inner
		// array is used; for example [["star","x"],["stargate"]] gives ["star","stargate"].
		List<String> suggestedTerms = new ArrayList<String>();
		try {
			JSONObject payloadObject = objectParser.getPayloadJsonObject();
			JSONArray suggestedTermJsonArray = payloadObject.getJSONArray("autocomplete");
			for (int i = 0; i < suggestedTermJsonArray.length(); i++) {
				JSONArray suggestedTermElement = suggestedTermJsonArray.getJSONArray(i);
				suggestedTerms.add(suggestedTermElement.getString(0));
			}
		} catch (JSONException e) {
			// On a malformed payload, parsing stops and the terms read so far are kept. The
			// response still goes out as a success with no error.
			e.printStackTrace();
		}
		OpenVideoAutoSuggestActionResponse autoSuggestResponse = new OpenVideoAutoSuggestActionResponse(this, objectParser, null, suggestedTerms);
		listener.onComplete(autoSuggestResponse);
	}

	@Override
	public void handleFailedJsonResponse(OpenVideoObjectParser objectParser, ErrorInfo error) {
		// A failed response carries the error and no term list.
		OpenVideoAutoSuggestActionResponse autoSuggestResponse = new OpenVideoAutoSuggestActionResponse(this, objectParser, error, null);
		listener.onComplete(autoSuggestResponse);
	}

	@Override
	public Map<String, String> getActionSpecificParameters() {
		Map<String, String> actionSpecificParams = new HashMap<String, String>();
		// The limit is sent as its decimal text; for example, 10 is sent as max=10.
		actionSpecificParams.put("max", String.valueOf(this.maxResults));
		return actionSpecificParams;
	}
}
