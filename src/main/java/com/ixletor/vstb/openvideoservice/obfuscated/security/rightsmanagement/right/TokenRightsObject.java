/*
 * Rights object that reads a token string from its JSON when constructed and later derives a
 * renewal TTL and an expiry time from it. Both getters decrypt the token through QpSecurityAccess
 * on each call, parse the plaintext as JSON and read one named field as a long, falling back to
 * zero when the token is absent or any step fails.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;

import org.json.JSONObject;

public class TokenRightsObject extends BaseRightsObject {

	private static long stringKey = 8537937060865819854L;

	private String token = null;

	public TokenRightsObject(JSONObject jsonObject) {
		super(jsonObject);
		try {
			// A missing key or a null jsonObject throws here and is caught below, leaving token
			// null so both getters return 0.
			token = jsonObject.getString(decodeString(new String(new char[1])).intern());
		} catch (Exception e) {
			CoreManager.aLog();
			new StringBuilder().append(decodeString(new String(new char[1])).intern()).append(e.toString());
		}
	}

	public long getRenewalTTL() {
		return readLongField(decodeString(new String(new char[1])).intern());
	}

	public long getExpiryTime() {
		return readLongField(decodeString(new String(new char[1])).intern());
	}
	
	/**
	 * Reads a long field from the decrypted token, or 0 if it cannot be read.
	 */
	private long readLongField(String fieldName) {
		// count stays 0 unless every step succeeds; for example a field holding "3600" yields
		// 3600, while "36s" makes Long.parseLong throw and 0 comes back.
		long count = 0;
		if (token != null && !token.isEmpty()) {
			try {
				QpSecurityAccess securityAccess = QpSecurityAccess.getInstance();
				// Nothing is cached, so each getter call repeats decryption and parsing.
				String decryptedJsonString = securityAccess.decryptString(token);
				JSONObject jsonObject = JSONObjectInstrumentation.init(decryptedJsonString);
				String countString = jsonObject.getString(fieldName);
				count = Long.parseLong(countString);
			} catch (Exception e) {
				CoreManager.aLog();
				new StringBuilder().append(decodeString(new String(new char[1])).intern()).append(e.toString());
			}
		} else {
			CoreManager.aLog();
			decodeString(new String(new char[1])).intern();
		}
		return count;
	}

	/**
	 * Decodes an obfuscated string constant; the first char is the key.
	 */
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		char key = chars[0];
		// The output is one char shorter because the first char is used as the key; an empty input
		// would throw ArrayIndexOutOfBoundsException at chars[0].
		char[] result = new char[chars.length - 1];
		for (int i = 1; i < chars.length; i++) {
			// Each char is XORed with its position times the key and with stringKey, and the long
			// result is narrowed back to a char.
			result[i - 1] = (char) (int) (chars[i] ^ i * key ^ stringKey);
		}
		return new String(result);
	}

}
