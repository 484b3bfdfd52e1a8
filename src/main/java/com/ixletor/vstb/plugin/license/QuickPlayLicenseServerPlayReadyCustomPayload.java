package com.ixletor.vstb.plugin.license;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.UrlBuilder;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.nonservice.security.Base64;
import com.ixletor.vstb.nonservice.security.QPSecure;

import org.json.JSONObject;

/**
 * Utility class for building the PlayReady ContentHeader custom payload.
 * 
 * 
 */
public class QuickPlayLicenseServerPlayReadyCustomPayload {

	public static String getCustomPayload(String playReadyAcquisitionUrlString, String serverUserAuthToken,
			String prToken) {
		String base64EncodedCustomPayload = null;

		try {
			// Extract the bParam from the acquisition url
			String bParam = extractBParam(playReadyAcquisitionUrlString);

			// Derive the custom payload
			JSONObject customPayload = new JSONObject();

			JSONObject pluginPayload = new JSONObject();

			// When the runtime flag is set, the token is Base64-decoded before it goes into the
			// payload. Otherwise it is used as given.
			pluginPayload.put(QuickPlayLicenseServerConstants.CUSTOM_PAYLOAD_UAT, LibraryManager.getInstance().getConfiguration()
					.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN_ENCODE_BASE64)
					? Base64.decodeString(serverUserAuthToken) : serverUserAuthToken);
			pluginPayload.put(QuickPlayLicenseServerConstants.CUSTOM_PAYLOAD_PTOKEN_KEY, prToken);
			pluginPayload.put(QuickPlayLicenseServerConstants.CUSTOM_PAYLOAD_BPARAM, bParam);

			customPayload.put(QuickPlayLicenseServerConstants.CUSTOM_PAYLOAD_PLUGIN_PAYLOAD, pluginPayload);

			// Creating message to sign
			String messageToSign = "\"" + QuickPlayLicenseServerConstants.CUSTOM_PAYLOAD_PLUGIN_PAYLOAD + "\":" + pluginPayload.toString();

			// Signing the message
			QPSecure quickplaySecure = new QPSecure();
			// The signed text is the quoted key, a colon and the payload's JSON, shaped like
			// "pluginPayload":{...}. Any change to pluginPayload must happen before this line, or
			// the signature will not cover it.
			String signature = quickplaySecure.signCustomData(messageToSign);
			customPayload.put(QuickPlayLicenseServerConstants.CUSTOM_PAYLOAD_PLUGIN_SIGNATURE, signature);


			// Encode customPayload
			base64EncodedCustomPayload = Base64.encodeString(customPayload.toString());

			// The payload holds the user access token, so it is not logged
			CoreManager.aLog().d("PR customDataJsonString generated");
		} catch (Exception e) {
			// Log the exception and return null so the license acquisition fails
			CoreManager.aLog().e("Exception generating custom data - will let license acquisition fail: " + e);
		}

		// Null when any step throws, including signing. A null payload makes the license
		// acquisition fail.
		return base64EncodedCustomPayload;
	}

	/**
	 * Extracts bParam from the url The bParam is an optional field
	 * 
	 * @param playReadyAcquisitionUrlString
	 * @return the bParam value, or an empty string if it is not present
	 */
	private static String extractBParam(String playReadyAcquisitionUrlString) {
		UrlBuilder urlBuilder = new UrlBuilder(playReadyAcquisitionUrlString);

		// Reads the "b" query parameter of the acquisition URL. The cast assumes parameter values
		// are Strings.
		String bParam = (String) urlBuilder.getParams().get("b");
		// An empty string keeps the bParam key in the payload, since org.json removes a key whose
		// value is null.
		bParam = bParam == null ? "" : bParam;
		return bParam;
	}



}
