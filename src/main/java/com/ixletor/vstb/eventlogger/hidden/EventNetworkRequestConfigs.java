package com.ixletor.vstb.eventlogger.hidden;

/**
 * Holds the names and formats used to build the upload request.
 */
public final class EventNetworkRequestConfigs {
	/*
	 * Payload configuration
	 */
	public static final String JSON_PAYLOAD_KEY_APPID  = "appID";
	/**
	 * JSON_PAYLOAD_TEMPLATE takes a key, an integer ID, a key and pre-serialized events. For
	 * example, ID 7 with "{a},{b}" gives {"appID": 7,"events": [{a},{b}]}.
	 */
	public static final String JSON_PAYLOAD_KEY_EVENTS = "events";

	// contains 2 parameters, fist one is ID and second one is an array of JSON event objects
	public static final String JSON_PAYLOAD_TEMPLATE = "{\"%s\": %d,\"%s\": [%s]}";

	/*
	 * Http Header configuration
	 */
	public static final String HTTP_HEADER_KEY_APPID  = "appID";	// Core App ID
	public static final String HTTP_HEADER_KEY_SECRET = "auth_token";

	public static final String HTTP_REQUEST_CONTENT_TYPE     = "application/json";
	public static final String HTTP_REQUEST_CONTENT_ENCODING = "gzip";

	private EventNetworkRequestConfigs() {
		// hide the constructor
	}
}
