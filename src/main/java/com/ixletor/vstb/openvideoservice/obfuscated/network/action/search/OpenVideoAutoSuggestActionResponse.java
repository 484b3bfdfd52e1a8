/*
 * Holds the suggested terms of one auto-suggest reply in a list of its own, so later changes to
 * the caller's list or to a returned list never reach it.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.search;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.AutoSuggestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.ArrayList;
import java.util.List;

public class OpenVideoAutoSuggestActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements AutoSuggestActionResponse {

	private List<String> suggestedTerms;

	public OpenVideoAutoSuggestActionResponse(AbstractOpenVideoNetworkRequestAction request, OpenVideoObjectParser objectParser, ErrorInfo error,
			List<String> suggestedTerms) {
		super(request, objectParser, error);

		this.suggestedTerms = new ArrayList<String>();
		// Failed responses carry no terms
		if (suggestedTerms != null) {
			this.suggestedTerms.addAll(suggestedTerms);
		}
	}

	@Override
	public List<String> getSuggestedSearchTerms() {
		// Each call returns a fresh copy, and a failed reply gives an empty list rather than null.
		return new ArrayList<String>(suggestedTerms);
	}
}
