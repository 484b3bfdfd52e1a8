package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to search for autosuggest results.
 */
public interface AutoSuggestAction extends NetworkRequestAction {

	// empty on purpose
}
