package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import java.util.List;

/**
 * This interface contains the response to an {@link AutoSuggestAction}.
 */
public interface AutoSuggestActionResponse extends NetworkRequestActionResponse {
	/**
	 * Retrieve the list of suggested search terms.
	 *
	 * @return A list of suggested search terms
	 */
	public List<String> getSuggestedSearchTerms();
}
