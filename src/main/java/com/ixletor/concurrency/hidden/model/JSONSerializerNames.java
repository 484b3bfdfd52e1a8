/*
 * JSON key names shared by the request, response and record models, referenced from Gson
 * @SerializedName so each wire name is defined in one place.
 */
package com.ixletor.concurrency.hidden.model;

public interface JSONSerializerNames {
	public static final String REQUEST_DEVICE_ID = "deviceId";
	public static final String REQUEST_PROPERTIES = "properties";

	public static final String REQUEST_CONTENT_ID = "contentId";
	public static final String REQUEST_OFFSET = "offset";
	
	public static final String RESPONSE_HEADER = "header";
	public static final String RESPONSE_DATA = "data";
	
	/**
	 * RESPONSE_ERROR_CODE holds the same "code" string, and RESPONSE_DEVICE_ID and
	 * RESPONSE_PROPERTIES repeat request keys; changing one constant does not change its twin.
	 */
	public static final String RESPONSE_CODE = "code";
	public static final String RESPONSE_MESSAGE = "message";
	public static final String RESPONSE_TIMESTAMP = "timestamp";
	
	public static final String RESPONSE_PROPERTIES = "properties";
	
	public static final String RESPONSE_ERRORS = "errors";
	
	public static final String RESPONSE_DEVICE_ID = "deviceId";
	public static final String RESPONSE_ERROR_CODE = "code";
	public static final String RESPONSE_ERROR_DESCRIPTION = "description";
}
