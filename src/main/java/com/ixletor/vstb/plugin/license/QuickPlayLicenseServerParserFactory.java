package com.ixletor.vstb.plugin.license;

import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.plugin.license.modular.QuickPlayModularLicenseServerParser;
import com.ixletor.vstb.plugin.license.ovclassic.QuickPlayClassicLicenseServerParser;

/**
 * Factory object used to instantiate the proper parser to parse and validate the entitlementResponse from a license server.
 */
public final class QuickPlayLicenseServerParserFactory {

	/**
	 * Creates a License server's Response parser, depending on the message type.
	 * <p/>
	 * If the message type is UNDEFINED, no parser is available and null is returned.
	 * <p/>
	 * It will throw a {@link IllegalArgumentException} if the message type or the license server response is NULL.
	 * 
	 * @param messageType Message type of the License Server response
	 * @param responseObject Json Object which contains all the data from the License Server response
	 * @param requestUrl URL used to reach the License Server
	 * @return the specific license server parser, or null
	 */
	public static QuickPlayAbstractLicenseServerParser createParser(QuickPlayLicenseServerErrorMessageType messageType,
			SafeJSONObject responseObject, String requestUrl) throws IllegalArgumentException {

		// Preconditions
		if (messageType == null) {
			throw new IllegalArgumentException("Can not create instance with NULL message type");
		}

		if (responseObject == null) {
			throw new IllegalArgumentException("Can not create instance with NULL Json response");
		}

		QuickPlayAbstractLicenseServerParser serverMessageParser;

		// UNDEFINED, and any constant added to the enum later, falls to default and yields null,
		// which the processor treats as an unknown format.
		switch (messageType) {
			case CLASSIC:
				serverMessageParser = QuickPlayClassicLicenseServerParser.getNewInstance(responseObject, requestUrl);
				break;

			case MODULAR:
				serverMessageParser = QuickPlayModularLicenseServerParser.getNewInstance(responseObject, requestUrl);
				break;

			default:
				serverMessageParser = null;
				break;
		}

		// May be null, so callers must check before use.
		return serverMessageParser;
	}
}
