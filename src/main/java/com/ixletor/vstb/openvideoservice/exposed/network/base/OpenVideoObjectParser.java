package com.ixletor.vstb.openvideoservice.exposed.network.base;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.model.OpenVideoBasicParser;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for the parsing of all JSON payloads.
 */
public class OpenVideoObjectParser extends OpenVideoBasicParser {

	/**
	 * The original JSON message, assumed to be valid.
	 */
	private final String mJsonString;

	private final JSONObject mJSONObject;
	
	private int mActionId;

	/**
	 * Returns whether this JSON string is an object carrying a non-zero {@code systemTime}.
	 * <p>
	 * Note: this is not a full validation, but only checks that the JSON string seems to have the proper format. 
	 * 
	 * @param jsonString The string to verify.
	 * @return <code>true</code> if it is a valid JSON string, <code>false</code> otherwise.
	 */
	public static boolean isValidJsonResponse(String jsonString) {
		boolean result = false;

		try {
			// A missing, zero or non-numeric systemTime falls back to 0, so such input returns
			// false even when the JSON parses.
			long serverTime = JSONObjectInstrumentation.init(jsonString).optLong("systemTime", 0);
			if (serverTime != 0) {
				result = true;
			}
		} catch (JSONException e) {
			CoreManager.aLog().e(false, "Invalid JSON Response for: " + jsonString  + " due to " + e);				
		}
		return result;
	}

	/**
	 * Determines if input {@code jsonObjectString} is a well-formed JSON string and
	 * can be parsed as a JSONObject or JSONArray.
	 * <p>
	 * Note: this is <em>not</em> a verification of the JSON, but only verifies that
	 * the JSON string can be parsed as a JSONObject or JSONArray.
	 *
	 * @param jsonObjectString The string to verify.
	 * @return <code>true</code> if it can be parsed as a JSONObject or JSONArray, <code>false</code> otherwise.
	 */
	public static boolean isValidJsonObjectString(String jsonObjectString){
		Boolean result = false;
		try {
			// The object form is tried first and the array form only if that fails, so "[1,2]"
			// returns true.
			JSONObjectInstrumentation.init(jsonObjectString);
			result = true;
		} catch (JSONException e) {
		}
		if( !result ) {
			try {
				JSONArrayInstrumentation.init(jsonObjectString);
				result = true;
			} catch (JSONException e) {
			}
		}
		return result;
	}

	/**
	 * Create a new instance populated with the specified JSON.
	 * 
	 * @param jsonString The JSON string to hold as a field. Since this
	 * 			field is initialized as a final it is assumed that the
	 * 			caller has already validated this string.
	 * @throws JSONException if the input JSON is invalid
	 */
	public OpenVideoObjectParser(String jsonString) throws JSONException {
		super(jsonString);
		mJsonString = jsonString;
		// The string must parse as a JSON object. A bare array throws here even though
		// isValidJsonObjectString accepts it.
		mJSONObject = new JSONObject(jsonString);
	}

	/**
	 * Create a new instance populated with the specified JSON and action id.
	 * 
	 * @param jsonString The JSON string to hold as a field. Since this
	 * 			field is initialized as a final it is assumed that the
	 * 			caller has already validated this string.
	 * @param actionId An unique identifier of the action
	 * @throws JSONException if the input JSON is invalid
	 */
	public OpenVideoObjectParser(String jsonString, int actionId) throws JSONException {
		this(jsonString);
		// With the one-argument constructor the action id stays 0.
		mActionId = actionId;
	}

	public String getJsonString() {
		return mJsonString;
	}

	/**
	 * Get the JSON object associated with this parser
	 * 
	 * @return The JSON object that can be used to work with the OpenVideo JSON API.
	 */
	public JSONObject getJSONObject() {
		return mJSONObject;
	}

	/**
	 * Gets an optional string associated with a key. It returns <code>null</code>
	 * if there is no such key, or if its value is not a string.
	 * 
	 * @param key A key string.
	 * @return An object instance or <code>null</code> if there is no object at that key.
	 */
	public String getOptString(String key) {
		String result = null;

		if (mJSONObject == null) {
			CoreManager.aLog().e(false, "Could not return a string, the JSON object is null");
		} else {
			result = mJSONObject.optString(key, null);
		}		
		return result;
	}	

	public int getStatus() {
		// A response without "status" counts as a failure, so getServerErrorInfo reports an error
		// for it.
		return mJSONObject.optInt("status", OpenVideoServerResponseCode.QPOV_RESPONSE_FAILURE.getValue());
	}	

	public String getMessage() {
		return mJSONObject.optString("msg", null);
	}	

	@Override	
	public OpenVideoServerErrorInfo getServerErrorInfo() {
		OpenVideoServerErrorInfo errorInfo = null;

		final int status = getStatus();

		// Null is returned only when status equals the success code.
		if (status != OpenVideoServerResponseCode.QPOV_RESPONSE_SUCCESS.getValue()) {
			// The description falls back from "errorMessage" to "msg" to a generated text. For
			// example, status 42 with neither field gives "Unexpected server error with code: 42".
			String errorMessage = mJSONObject.optString("errorMessage", null);
			if (StringUtils.isEmpty(errorMessage)) {
				// With no default given, a missing "msg" yields an empty string, which the check
				// below also treats as absent.
				errorMessage = mJSONObject.optString("msg");

				if (StringUtils.isEmpty(errorMessage)) {
					errorMessage = "Unexpected server error with code: " + status;
				}
			}			

			// This may stay null. Only the developer-facing description gets a fallback.
			String userErrorMessage = mJSONObject.optString("userErrorMessage", null);

			errorInfo = 
					new OpenVideoServerErrorInfo.Builder(OpenVideoServerResponseCode.getOVResponseCode(status))
			.setErrorDescription(errorMessage).setUserErrorDescription(userErrorMessage)
			.setResponse(mJsonString).build();
		}

		return errorInfo;
	}	

	public int getApiVersion() {
		return mJSONObject.optInt("apiVersion", 0);
	}

	/**
	 * Server time in milliseconds since epoch.
	 * 
	 * @return The server time in milliseconds since epoch.
	 */
	public long getServerTime() {
		// A missing or non-numeric "systemTime" yields 0.
		return mJSONObject.optLong("systemTime");
	}

	/*
	 * The "payload" field is an array of objects. We return an empty array
	 * here if the payload pair cannot be found.
	 */ 
	public JSONArray getPayload() {
		// This empty array is returned when "payload" is missing or is not an array. The failure
		// is logged, not thrown.
		JSONArray payload = new JSONArray();
		try {
			payload = mJSONObject.getJSONArray("payload");
		} catch (Exception e) {
			CoreManager.aLog().e(false, e);
		}
		return payload;
	}

	/**
	 * Get the JSON object for this parser's payload.
	 * <p>
	 * The common convention in the OV API is that the {@code payload} field
	 * contains an array of 1 object, so this is the most likely scenario.
	 * If the array contains other than 1 object this method returns {@code null}. 
	 * 
	 * @return The payload JSON object if there is exactly 1 in the array, {@code null} otherwise.
	 */ 
	public JSONObject getPayloadJsonObject() {

		final JSONArray payloadArray = getPayload();

		/* 
		 * Convention is to have only one item in the Payload array. 
		 */
		if (payloadArray != null && payloadArray.length() == 1) {
			// Even with exactly one element, the result is null if that element is not a JSON
			// object.
			return payloadArray.optJSONObject(0);
		}

		return null;
	}
}
