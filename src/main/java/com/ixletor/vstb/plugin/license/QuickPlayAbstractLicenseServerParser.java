package com.ixletor.vstb.plugin.license;

import com.ixletor.core.config.exposed.util.SafeJSONObject;

/**
 * This abstract Class contains the common operation and validation for all the parsers, and provide a common interface
 * to public classes of the plugin.
 * <p/>
 * Every parser must generate an Error Info Object, with the proper data, to be return to the library and in order to
 * support that functionality they all must implement the method {@link #getProxyLicenseServerError()} Because each
 * protocol has different structure for their server responses, the structure of the returned Error Object will be
 * defined by the particular implementation.
 */
public abstract class QuickPlayAbstractLicenseServerParser {

	/** Contains the JSON Object with the data from the Response */
	private SafeJSONObject responseObject;

	private String requestUrl;

	/**
	 * Construct a Response parser using the JSON Object passed as a parameter.
	 * <p/>
	 * An {@link IllegalArgumentException} will be thrown if the JSON object argument is NULL.
	 * 
	 * @param responseObject JSON object containing the License Server's Response
	 * @param requestUrl URL used to reach the License Server
	 * @throws IllegalArgumentException Error happens when passing a NULL JSON response
	 */
	public QuickPlayAbstractLicenseServerParser(SafeJSONObject responseObject, String requestUrl)
			throws IllegalArgumentException {
		// Rejecting null here lets getResponseString and the value getters use responseObject
		// without checks. requestUrl may still be null.
		if (responseObject == null) {
			throw new IllegalArgumentException("Input Response can not be null");
		}

		// Keep the Response's Json Object
		this.responseObject = responseObject;
		this.requestUrl = requestUrl;
	}


	/**
	 * Returns the JSON String: its Root Object's String version.
	 * 
	 * @return returns the Json String from the root object
	 */
	public final String getResponseString() {
		return responseObject.toString();
	}


	/**
	 * Return the status code of the license server response
	 * 
	 * @return status code
	 */
	public abstract int getStatusCode();

	/**
	 * Parse the response JSON object and extract all the data related with a Proxy License Server Error.
	 * 
	 * @return Service Error Object containing the data generated with the server Error response parsing
	 */
	public abstract QuickPlayLicenseServerErrorInfo getProxyLicenseServerError();

	/**
	 * Creates an Error with the UNEXPECTED RESPONSE error code.
	 * 
	 * @param statusCode HTTP status code of the network response
	 * @param reponseData data received from License Server
	 * @param responseUrl URL of the response
	 * 
	 * @return QuickPlayLicenseServerErrorInfo
	 */
	public static QuickPlayLicenseServerErrorInfo createUnexpectedResponseErrorInfo(int statusCode, String reponseData,
			String responseUrl) {
		// Differs from createUnknownResponseErrorInfo only in the description text. Both use the
		// HTTP status as the error code.
		return buildErrorInfo(statusCode, "Unexpected License Server response", reponseData, responseUrl);

	}

	/**
	 * Creates an Error with the UNKNOWN RESPONSE error code.
	 * 
	 * @param statusCode HTTP status code of the network response
	 * @param reponseData data received from License Server
	 * @param responseUrl URL of the response
	 * 
	 * @return QuickPlayLicenseServerErrorInfo
	 */
	public static QuickPlayLicenseServerErrorInfo createUnknownResponseErrorInfo(int statusCode, String reponseData,
			String responseUrl) {
		return buildErrorInfo(statusCode, "Unknown License Server response", reponseData, responseUrl);
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	/**
	 * @return the string value associated with the given key.
	 */
	public String getStringValue(String key) {
		return responseObject.getSafeString(key);
	}

	/**
	 * @return the int value associated with the given key. If the key is not present, the default value is returned.
	 */
	public int getIntValue(String key, int defaultValue) {
		return responseObject.optInt(key, defaultValue);
	}

	/**
	 * The raw status becomes the error code, so a 503 response yields error code 503 in the proxy
	 * license domain. The description and the user description get the same text. The response and
	 * the URL are stored as given and may be null.
	 */
	private static QuickPlayLicenseServerErrorInfo buildErrorInfo(int statusCode, String errorText, String response, String requestUrl) {

		QuickPlayLicenseServerErrorInfo.Builder errorInfoBuilder = new QuickPlayLicenseServerErrorInfo.Builder(statusCode);
		errorInfoBuilder.setErrorDescription(errorText);
		errorInfoBuilder.setUserErrorDescription(errorText);
		errorInfoBuilder.setResponse(response);
		errorInfoBuilder.setRequestUrl(requestUrl);

		return errorInfoBuilder.build();
	}

}
