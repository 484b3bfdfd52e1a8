/*
 * Holds string constants naming statistic events for a rights request and for its network call,
 * each with begin, complete and failed variants.
 */
package com.ixletor.vstb.plugin.statistics;

public class ProcessStatisticEvent {

	// ////////////////////////////////////////
	// |
	// | Authentication Verification
	// |
	// /////////////////////////////////////////
	public static final String AUTHENTICATION_VERIFICATION_REQUEST_BEGIN = "vstb_event_rights_request_begin";

	/**
	 * Constant names say authentication verification while the values say rights; the network call
	 * events below follow the same pattern, adding a network_call segment.
	 */
	public static final String AUTHENTICATION_VERIFICATION_REQUEST_COMPLETE = "vstb_event_rights_request_complete";

	public static final String AUTHENTICATION_VERIFICATION_REQUEST_FAILED = "vstb_event_rights_request_failed";

	// ////////////////////////////////////////
	// |
	// | Authentication Verification Network Call Events
	// |
	// /////////////////////////////////////////
	public static final String AUTHENTICATION_VERIFICATION_NETWORK_CALL_BEGIN = "vstb_event_rights_network_call_begin";

	public static final String AUTHENTICATION_VERIFICATION_NETWORK_CALL_COMPLETE = "vstb_event_rights_network_call_complete";

	public static final String AUTHENTICATION_VERIFICATION_NETWORK_CALL_FAILED = "vstb_event_rights_network_call_failed";
}
